/*
 * Response model of the ad server: a status code and one ad. The fields have only getters, so
 * whatever fills them writes them directly. Any key left unfilled keeps its Java default (0 for
 * numbers, null for strings, lists and objects), so readers must check for null.
 */
package com.wj.richmob.entity;

import java.util.List;

/**
 * The ad server's answer. JsonUtil fills the fields by name, so each field name is its wire key.
 */
public class ApiEntity {

    private int code;
    private WxadBean ad;

    public int getCode() { return code; }

    public WxadBean getAd() { return ad; }

    /**
     * One ad's creative, click targets and app-disclosure data. Its Video and Monitor parts are
     * separate static classes.
     */
    public static class WxadBean {
        private int rtbPrice;
        private int interactionType;
        /**
         * URLs and texts stay raw strings, and no parsing or checks happen here.
         */
        private String clickAdUrl, downloadUrl, deeplink, packageName, title, desc, iconUrl;
        private List<String> imgUrls;
        private String appName, appDevComName, appVersion, appFunctionality;
        private List<String> appPrivacyUrls, appPermissionUrls;
        private Video video;
        /**
         * This is a list, so one ad can carry several Monitor groups.
         */
        private List<Monitor> monitors;

        public int getRtbPrice() { return rtbPrice; }
        public int getInteractionType() { return interactionType; }
        public String getClickAdUrl() { return clickAdUrl; }
        public String getDownloadUrl() { return downloadUrl; }
        public String getDeeplink() { return deeplink; }
        public String getPackageName() { return packageName; }
        public String getTitle() { return title; }
        public String getDesc() { return desc; }
        public String getIconUrl() { return iconUrl; }
        public List<String> getImgUrls() { return imgUrls; }
        public String getAppName() { return appName; }
        public String getAppDevComName() { return appDevComName; }
        public String getAppVersion() { return appVersion; }
        public String getAppFunctionality() { return appFunctionality; }
        public List<String> getAppPrivacyUrls() { return appPrivacyUrls; }
        public List<String> getAppPermissionUrls() { return appPermissionUrls; }
        public Video getVideo() { return video; }
        public List<Monitor> getMonitors() { return monitors; }
    }

    /**
     * Video creative data: source URL, duration, skip point, end-card image URLs and button label.
     */
    public static class Video {
        private String url;
        private int duration;
        private int skipSeconds;
        private List<String> endImgUrl;
        private String buttonText;

        public String getUrl() { return url; }
        public int getDuration() { return duration; }
        public int getSkipSeconds() { return skipSeconds; }
        public List<String> getEndImgUrl() { return endImgUrl; }
        public String getButtonText() { return buttonText; }
    }

    /**
     * Tracking entry that groups a list of URLs under a numeric type.
     */
    public static class Monitor {
        private int type;
        private List<String> urls;

        public int getType() { return type; }
        public List<String> getUrls() { return urls; }
    }
}
