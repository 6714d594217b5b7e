/*
 * Log verbosity levels, each holding a number running from -1 for custom and 0 for none up to 10
 * for the most output.
 */
package com.wj.mobads.manager.model;

public enum LogLevel {
    /**
     * 自定义日志输出级别
     */
    CUSTOM(-1),
    /**
     * 禁止输出日志
     */
    NONE(0),
    /**
     * 输出少量信息
     */
    DEFAULT(1),
    /**
     * 输出普通信息
     */
    SIMPLE(2),
    /**
     * 输出详细信息
     */
    HIGH(3),
    /**
     * 输出开发信息
     */
    MAX(10);

    public int level;

    LogLevel(int level) {
        this.level = level;
    }
}
