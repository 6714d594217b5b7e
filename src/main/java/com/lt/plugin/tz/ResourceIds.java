/*
 * Integer resource ids kept as constants for the plugin. Tz.showSplash passes p_tz_bottom to
 * Resources.getBoolean and hands the result to SplashActivityBase.launch. The other fields are
 * plain compile-time constants.
 */
package com.lt.plugin.tz;

public final class ResourceIds {
    /**
     * Declared blank and assigned in the static block, so it is not a constant variable under Java
     * rules. Callers read the field at run time instead of having the literal inlined into their
     * own code.
     */
    public static final int p_tz_bottom;
    public static final int abc_action_bar_embed_tabs = 0x7f030000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f030001;
    public static final int m3_sys_typescale_body_large_text_all_caps = 0x7f030004;
    public static final int m3_sys_typescale_body_medium_text_all_caps = 0x7f030005;
    public static final int m3_sys_typescale_body_small_text_all_caps = 0x7f030006;
    public static final int m3_sys_typescale_display_large_text_all_caps = 0x7f030007;
    public static final int m3_sys_typescale_display_medium_text_all_caps = 0x7f030008;
    public static final int m3_sys_typescale_display_small_text_all_caps = 0x7f030009;
    public static final int m3_sys_typescale_headline_large_text_all_caps = 0x7f03000a;
    public static final int m3_sys_typescale_headline_medium_text_all_caps = 0x7f03000b;
    public static final int m3_sys_typescale_headline_small_text_all_caps = 0x7f03000c;
    public static final int m3_sys_typescale_label_large_text_all_caps = 0x7f03000d;
    public static final int m3_sys_typescale_label_medium_text_all_caps = 0x7f03000e;
    public static final int m3_sys_typescale_label_small_text_all_caps = 0x7f03000f;
    public static final int m3_sys_typescale_title_large_text_all_caps = 0x7f030010;
    public static final int m3_sys_typescale_title_medium_text_all_caps = 0x7f030011;
    public static final int m3_sys_typescale_title_small_text_all_caps = 0x7f030012;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f030013;
    public static final int statusBarDarkText = 0x7f030015;

    static {
        p_tz_bottom = 0x7f030014;
    }
}
