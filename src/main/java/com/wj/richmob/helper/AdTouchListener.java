package com.wj.richmob.helper;

/**
 * Events from an ad view (splash, interstitial, native) to the ad that owns it.
 */
public interface AdTouchListener {

    void touchEvent(boolean click);

    void skipEvent();

    void vedioReflux(String msg);

    void start();

    void end();
}
