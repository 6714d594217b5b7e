/*
 * Holds named int constants in one final class, with no methods and no instance state. Most fields
 * are initialized inline. Four are blank finals that the static block at the end assigns.
 * Inline-initialized fields are compile-time constants, so javac copies their values into every
 * class that reads them, and changing one needs those classes recompiled. The four assigned in the
 * static block are instead read from this class when it is initialized. Across the file the values
 * are distinct and rise in declaration order, with gaps.
 */
package com.lt.plugin;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java gives it a
 * default one, but nothing in it depends on an instance.
 */
public final class DrawableIds {
    /**
     * This run through abc_vector_test uses consecutive values, one higher per line, from
     * 2131165190 to 2131165268. Adding a field in the middle would need a value that does not
     * collide with its neighbours.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_voice_search_api_material = 2131165223;
    public static final int abc_item_background_holo_dark = 2131165224;
    public static final int abc_item_background_holo_light = 2131165225;
    public static final int abc_list_divider_material = 2131165226;
    public static final int abc_list_divider_mtrl_alpha = 2131165227;
    public static final int abc_list_focused_holo = 2131165228;
    public static final int abc_list_longpressed_holo = 2131165229;
    public static final int abc_list_pressed_holo_dark = 2131165230;
    public static final int abc_list_pressed_holo_light = 2131165231;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
    public static final int abc_list_selector_background_transition_holo_light = 2131165233;
    public static final int abc_list_selector_disabled_holo_dark = 2131165234;
    public static final int abc_list_selector_disabled_holo_light = 2131165235;
    public static final int abc_list_selector_holo_dark = 2131165236;
    public static final int abc_list_selector_holo_light = 2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
    public static final int abc_popup_background_mtrl_mult = 2131165239;
    public static final int abc_ratingbar_indicator_material = 2131165240;
    public static final int abc_ratingbar_material = 2131165241;
    public static final int abc_ratingbar_small_material = 2131165242;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
    public static final int abc_seekbar_thumb_material = 2131165248;
    public static final int abc_seekbar_tick_mark_material = 2131165249;
    public static final int abc_seekbar_track_material = 2131165250;
    public static final int abc_spinner_mtrl_am_alpha = 2131165251;
    public static final int abc_spinner_textfield_background_material = 2131165252;
    public static final int abc_star_black_48dp = 2131165253;
    public static final int abc_star_half_black_48dp = 2131165254;
    public static final int abc_switch_thumb_material = 2131165255;
    public static final int abc_switch_track_mtrl_alpha = 2131165256;
    public static final int abc_tab_indicator_material = 2131165257;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165258;
    public static final int abc_text_cursor_material = 2131165259;
    public static final int abc_text_select_handle_left_mtrl = 2131165260;
    public static final int abc_text_select_handle_middle_mtrl = 2131165261;
    public static final int abc_text_select_handle_right_mtrl = 2131165262;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165263;
    public static final int abc_textfield_default_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_material = 2131165267;
    public static final int abc_vector_test = 2131165268;
    /**
     * The sequence skips here: 2131165268 is followed by 2131165271, so 2131165269 and 2131165270
     * are not used by any field. Code must not work out one constant from another by adding
     * offsets.
     */
    public static final int avd_hide_password = 2131165271;
    public static final int avd_show_password = 2131165272;
    /**
     * Another jump, from 2131165272 to 2131165296. Values only rise and are not contiguous across
     * groups.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165296;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165297;
    public static final int btn_checkbox_unchecked_mtrl = 2131165298;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165299;
    public static final int btn_radio_off_mtrl = 2131165300;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165301;
    public static final int btn_radio_on_mtrl = 2131165302;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165303;
    public static final int design_fab_background = 2131165310;
    public static final int design_ic_visibility = 2131165311;
    public static final int design_ic_visibility_off = 2131165312;
    public static final int design_password_eye = 2131165313;
    public static final int design_snackbar_background = 2131165314;
    /**
     * These two entries are 2131165352 and 2131165359, seven apart, so adjacent fields can be far
     * apart in value.
     */
    public static final int ic_clock_black_24dp = 2131165352;
    public static final int ic_keyboard_black_24dp = 2131165359;
    public static final int ic_m3_chip_check = 2131165362;
    public static final int ic_m3_chip_checked_circle = 2131165363;
    public static final int ic_m3_chip_close = 2131165364;
    public static final int ic_mtrl_checked_circle = 2131165380;
    public static final int ic_mtrl_chip_checked_black = 2131165381;
    public static final int ic_mtrl_chip_checked_circle = 2131165382;
    public static final int ic_mtrl_chip_close_circle = 2131165383;
    /**
     * A blank final with no initializer. The static block below gives it 2131165384, which fits
     * the rising order between 2131165383 above and 2131165868 below. Because that assignment is
     * not a constant expression, this field cannot be used as a case label in a switch. Readers
     * get its value when the class is initialized.
     */
    public static final int ic_nav_back;
    /**
     * The values jump from 2131165384 to 2131165868 here. From this line down to md_transparent
     * they run consecutively again.
     */
    public static final int m3_appbar_background = 2131165868;
    public static final int m3_popupmenu_background_overlay = 2131165869;
    public static final int m3_radiobutton_ripple = 2131165870;
    public static final int m3_selection_control_ripple = 2131165871;
    public static final int m3_tabs_background = 2131165872;
    public static final int m3_tabs_line_indicator = 2131165873;
    public static final int m3_tabs_rounded_line_indicator = 2131165874;
    public static final int m3_tabs_transparent_background = 2131165875;
    public static final int material_cursor_drawable = 2131165876;
    public static final int material_ic_calendar_black_24dp = 2131165877;
    public static final int material_ic_clear_black_24dp = 2131165878;
    public static final int material_ic_edit_black_24dp = 2131165879;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165880;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165881;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165882;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165883;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165884;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165885;
    public static final int md_btn_selected = 2131165886;
    public static final int md_btn_selected_dark = 2131165887;
    public static final int md_btn_selector = 2131165888;
    public static final int md_btn_selector_dark = 2131165889;
    public static final int md_btn_selector_ripple = 2131165890;
    public static final int md_btn_selector_ripple_dark = 2131165891;
    public static final int md_btn_shape = 2131165892;
    public static final int md_item_selected = 2131165893;
    public static final int md_item_selected_dark = 2131165894;
    /**
     * A separate constant from ic_nav_back and plg_ic_back, with its own value 2131165895. The
     * three similar names do not share a value.
     */
    public static final int md_nav_back = 2131165895;
    public static final int md_selector = 2131165896;
    public static final int md_selector_dark = 2131165897;
    public static final int md_transparent = 2131165898;
    /**
     * The value goes from 2131165898 to 2131165901, skipping two. From here through plg_ic_close
     * they are consecutive again.
     */
    public static final int mtrl_dialog_background = 2131165901;
    public static final int mtrl_dropdown_arrow = 2131165902;
    public static final int mtrl_ic_arrow_drop_down = 2131165903;
    public static final int mtrl_ic_arrow_drop_up = 2131165904;
    public static final int mtrl_ic_cancel = 2131165905;
    public static final int mtrl_ic_error = 2131165906;
    public static final int mtrl_navigation_bar_item_background = 2131165907;
    public static final int mtrl_popupmenu_background = 2131165908;
    public static final int mtrl_popupmenu_background_overlay = 2131165909;
    public static final int mtrl_tabs_default_indicator = 2131165910;
    public static final int navigation_empty_icon = 2131165911;
    public static final int notification_action_background = 2131165912;
    public static final int notification_bg = 2131165913;
    public static final int notification_bg_low = 2131165914;
    public static final int notification_bg_low_normal = 2131165915;
    public static final int notification_bg_low_pressed = 2131165916;
    public static final int notification_bg_normal = 2131165917;
    public static final int notification_bg_normal_pressed = 2131165918;
    public static final int notification_icon_background = 2131165919;
    public static final int notification_template_icon_bg = 2131165920;
    public static final int notification_template_icon_low_bg = 2131165921;
    public static final int notification_tile_bg = 2131165922;
    public static final int notify_panel_notification_icon_bg = 2131165923;
    /**
     * The plg_ entries, 2131165924 and 2131165925, are the last inline values before the jump to
     * 2131165974 at splash_bottom.
     */
    public static final int plg_ic_back = 2131165924;
    public static final int plg_ic_close = 2131165925;

    /**
     * This and the next two fields are blank finals assigned in the static block, in the order
     * 2131165974, 2131165975, 2131165976. They are not compile-time constants, so other classes
     * see whatever the block stores.
     */
    public static final int splash_bottom;
    public static final int splash_bottomx;
    public static final int splash_top;
    /**
     * Unlike the three fields just above, this one is initialized inline, so it is a compile-time
     * constant. Its value 2131165977 follows splash_top's 2131165976 directly.
     */
    public static final int splash_topx = 2131165977;
    /**
     * The last four constants continue consecutively from splash_topx, 2131165978 through
     * 2131165981, and end the sequence.
     */
    public static final int test_custom_background = 2131165978;
    public static final int test_level_drawable = 2131165979;
    public static final int tooltip_frame_dark = 2131165980;
    public static final int tooltip_frame_light = 2131165981;

    static {
        // Java requires each blank final here to be assigned exactly once by the end of this
        // block. Leaving one out, or assigning one twice, is a compile error. The assignments run
        // once, when the class is first initialized, before any reader can see these fields. The
        // order of the four lines does not matter because none reads another.
        ic_nav_back = 2131165384;
        // This line and the next two fill the splash_ blank finals so their values stay in rising
        // order just below splash_topx's 2131165977.
        splash_bottom = 2131165974;
        splash_bottomx = 2131165975;
        splash_top = 2131165976;
    }

}
