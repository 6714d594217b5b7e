package com.wj.richmob.entity;

/**
 * The local config file: {logType, baseUrl}.
 */
public class RichConfigEntity {

    private boolean logType;
    private String baseUrl;

    public boolean isLogType() { return logType; }

    public String getBaseUrl() { return baseUrl; }
}
