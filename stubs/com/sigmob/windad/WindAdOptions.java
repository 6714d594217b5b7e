/* Stand-in for the Sigmob ad SDK's start options (com.sigmob.windad.WindAdOptions): app id and app key. */
package com.sigmob.windad;

public class WindAdOptions {
    private final String appId, appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
