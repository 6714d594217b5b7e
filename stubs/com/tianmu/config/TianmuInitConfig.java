/* Stand-in for the Tianmu ad SDK's init settings (com.tianmu.config.TianmuInitConfig): only the members the project calls. */
package com.tianmu.config;

public class TianmuInitConfig {
    private String appId;
    private boolean debug;

    public static class Builder {
        private final TianmuInitConfig config = new TianmuInitConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public TianmuInitConfig build() {
            return config;
        }
    }
}
