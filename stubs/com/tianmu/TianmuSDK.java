/* Stand-in for the Tianmu ad SDK's entry point (com.tianmu.TianmuSDK): only the members the project calls. */
package com.tianmu;

import android.content.Context;

import com.tianmu.config.TianmuInitConfig;

public class TianmuSDK {
    private static final TianmuSDK INSTANCE = new TianmuSDK();
    private TianmuInitConfig config;

    public static TianmuSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, TianmuInitConfig config) {
        this.config = config;
    }
}
