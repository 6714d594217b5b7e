/*
 * Stand-in for the host app builder's Application (com.lt.app.App): only the members the project
 * calls. It keeps the activity in front so that dialogs open on it.
 */
package com.lt.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class App extends Application {

    private static App instance;
    private Activity current;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { current = a; }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { current = a; }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { if (current == a) current = null; }
        });
    }

    /** The activity in front, or the application when none is. */
    public Context getCurrentContext() {
        return current != null ? current : this;
    }
}
