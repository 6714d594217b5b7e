/*
 * A single process-wide instance, created on the first getInstance call, holds debug and log
 * settings, a splash auto-close value, and six init flags, each paired with a last...AID string;
 * callers read and write these fields directly.
 */
package com.wj.mobads.manager;

import com.wj.mobads.manager.model.LogLevel;

/**
 * 广告管理类，保存全局状态
 */
public class AdsManger {
    private static volatile AdsManger instance;

    /**
     * Double-checked locking: because the field is volatile, a thread that skips the lock still
     * sees a fully built instance.
     */
    public static AdsManger getInstance() {
        if (instance == null) {
            synchronized (AdsManger.class) {
                if (instance == null) instance = new AdsManger();
            }
        }
        return instance;
    }

    public boolean debug = false;
    public LogLevel logLevel = LogLevel.DEFAULT;
    public int splashPlusAutoClose = 0;

    public boolean hasTmInit = false;
    public String lastTmAID = "";
    public boolean hasSIGInit = false;
    public String lastSIGAID = "";
    public boolean hasHuYuInit = false;
    public String lastHuYuAID = "";
    public boolean hasBzInit = false;
    public String lastBzAID = "";
    public boolean hasBDInit = false;
    public String lastBDAID = "";
    public boolean hasKSInit = false;
    public String lastKSAID = "";
}
