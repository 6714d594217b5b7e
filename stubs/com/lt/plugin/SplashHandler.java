/* Stand-in for the host's interface (com.lt.plugin): a plug-in that can show the splash. */
package com.lt.plugin;

public interface SplashHandler {
    boolean showSplash(ActivityBase activity);
}
