/*
 * Stand-in for the host's plug-in base (com.lt.plugin.PluginBase): only the members the project
 * calls. What the host would pass to the page it keeps in EVENTS and prints.
 */
package com.lt.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PluginBase {

    /** Each event the plug-in reported, as "type event data". */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public void reportEvent(String type, String event, Object data) {
        String line = type + " " + event + " " + data;
        EVENTS.add(line);
        System.out.println("host event: " + line);
    }

    public void notifySuccess(PluginCallback callback) {
        ResultHelper.send(0, "", callback);
    }

    public void notifyFailure(String message, PluginCallback callback) {
        ResultHelper.send(1, message, callback);
    }
}
