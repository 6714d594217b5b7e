package com.wj.richmob.helper.listener;

/**
 * Called on the main thread.
 */
public interface RichDownLoadListener {

    void startLoad();

    void failedLoad();

    void successLoad(String path);
}
