/* Stand-in for the Kuaishou ad SDK's init settings (com.kwad.sdk.api.SdkConfig): only the members the project calls. */
package com.kwad.sdk.api;

public class SdkConfig {
    private String appId;
    private boolean showNotification;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            config.showNotification = showNotification;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
