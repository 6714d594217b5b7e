/*
 * Error value holding a string code and a readable message. parseErr turns a known code into its
 * fixed message.
 */
package com.wj.mobads.manager.model;

/**
 * 广告错误信息
 */
public class AdError {
    public String code;
    public String msg;

    public AdError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static AdError parseErr(String code) {
        return parseErr(code, "");
    }

    /**
     * Unknown codes map to the generic message, and a non-empty extra is appended after a space.
     * For example, code 9903 with extra "t1" gives msg "广告未就绪 t1". A null code throws, because a
     * switch on a String dereferences it.
     */
    public static AdError parseErr(String code, String extra) {
        String msg;
        switch (code) {
            case "9901": msg = "平台初始化失败或结果为空"; break;
            case "9902": msg = "处理成功回调时异常"; break;
            case "9903": msg = "广告未就绪"; break;
            case "9904": msg = "视频播放错误"; break;
            case "9915": msg = "渲染失败或激励视频错误"; break;
            case "9917": msg = "天目广告失败"; break;
            case "9918": msg = "配置请求失败"; break;
            case "9919": msg = "所有渠道均未获取到广告"; break;
            case "9920": msg = "HuYu 无广告"; break;
            default: msg = "未知错误"; break;
        }
        if (extra != null && !extra.isEmpty()) msg = msg + " " + extra;
        return new AdError(code, msg);
    }

    @Override
    public String toString() {
        return code + ":" + msg;
    }
}
