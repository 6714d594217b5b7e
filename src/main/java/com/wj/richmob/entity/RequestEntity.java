/*
 * Outgoing ad-request model built with setters only. Nested beans cover the app, the impression
 * slot, the device, the network and the location. A field whose setter is never called keeps its
 * Java default of 0, 0.0 or null.
 */
package com.wj.richmob.entity;

/**
 * The ad request. JsonUtil writes the fields by name, so each field name is its wire key.
 */
public class RequestEntity {

    private String reqId;
    private String version;
    private AppBean app;
    private ImpBean imp;
    private DeviceBean device;
    private NetworkBean network;
    /**
     * The field is named geo even though its type is GpsBean, so its key is geo.
     */
    private GpsBean geo;

    public void setReqId(String reqId) { this.reqId = reqId; }
    public void setVersion(String version) { this.version = version; }
    public void setApp(AppBean app) { this.app = app; }
    public void setImp(ImpBean imp) { this.imp = imp; }
    public void setDevice(DeviceBean device) { this.device = device; }
    public void setNetwork(NetworkBean network) { this.network = network; }
    public void setGeo(GpsBean geo) { this.geo = geo; }

    public static class AppBean {
        /**
         * appVersion is an int, so a dotted version name cannot go here and a numeric version code
         * is needed.
         */
        private int appVersion;
        private String appName, packageName;

        public void setAppVersion(int appVersion) { this.appVersion = appVersion; }
        public void setAppName(String appName) { this.appName = appName; }
        public void setPackageName(String packageName) { this.packageName = packageName; }
    }

    /**
     * Describes the requested slot: id, width, height, a dp value, type and rtbPrice, with every
     * number a plain int.
     */
    public static class ImpBean {
        private String id;
        /**
         * dp is an int, so a fractional density must be rounded by the caller before setDp.
         */
        private int w, h, dp, type, rtbPrice;

        public void setId(String id) { this.id = id; }
        public void setW(int w) { this.w = w; }
        public void setH(int h) { this.h = h; }
        public void setDp(int dp) { this.dp = dp; }
        public void setType(int type) { this.type = type; }
        public void setRtbPrice(int rtbPrice) { this.rtbPrice = rtbPrice; }
    }

    public static class DeviceBean {
        /**
         * Device strings are stored as given, with no trimming or validation here.
         */
        private String ua, oaid, os, osv, make, model, ip, bootMark, upgradeMark;
        /**
         * These screen width and height values are separate from the impression's w and h.
         */
        private int w, h;

        public void setUa(String ua) { this.ua = ua; }
        public void setOaid(String oaid) { this.oaid = oaid; }
        public void setOs(String os) { this.os = os; }
        public void setOsv(String osv) { this.osv = osv; }
        public void setMake(String make) { this.make = make; }
        public void setModel(String model) { this.model = model; }
        public void setIp(String ip) { this.ip = ip; }
        public void setBootMark(String bootMark) { this.bootMark = bootMark; }
        public void setUpgradeMark(String upgradeMark) { this.upgradeMark = upgradeMark; }
        public void setW(int w) { this.w = w; }
        public void setH(int h) { this.h = h; }
    }

    public static class NetworkBean {
        private int connectionType;

        public void setConnectionType(int connectionType) { this.connectionType = connectionType; }
    }

    public static class GpsBean {
        /**
         * ts is a long, so values beyond the int range still fit.
         */
        private double lat, lon;
        private long ts;
        private int type;
        private String country;

        public void setLat(double lat) { this.lat = lat; }
        public void setLon(double lon) { this.lon = lon; }
        public void setTs(long ts) { this.ts = ts; }
        public void setType(int type) { this.type = type; }
        public void setCountry(String country) { this.country = country; }
    }
}
