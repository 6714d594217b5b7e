/* Stand-in for the host's interface (com.lt.plugin): a plug-in the host initialises with the Application. */
package com.lt.plugin;

import android.app.Application;

public interface IPluginApplicationInit {
    void init(Application application);
}
