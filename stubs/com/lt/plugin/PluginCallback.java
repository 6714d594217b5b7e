/* Stand-in for the host's result callback (com.lt.plugin): the host hands one to each plug-in call. */
package com.lt.plugin;

import org.json.JSONObject;

public interface PluginCallback {
    void callback(JSONObject result);
}
