package com.wj.richmob.entity;

/**
 * Answer of a conversion click URL: {ret, data:{dstlink, clickid}}.
 */
public class DownloadEntity {

    private int ret;
    private DataBean data;

    public int getRet() { return ret; }

    public DataBean getData() { return data; }

    public static class DataBean {
        private String dstlink, clickid;

        public String getDstlink() { return dstlink; }
        public String getClickid() { return clickid; }
    }
}
