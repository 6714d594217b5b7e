/*
 * One callback, onAdCloseDismess, for the host of a reward ad.
 */
package com.wj.richmob.helper.listener;

public interface ImageRewardLoadListener {

    void onAdCloseDismess();
}
