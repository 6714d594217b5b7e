/*
 * Two callbacks, successAd and rtbPrice, the latter carrying an integer price.
 */
package com.wj.richmob.helper.listener;

public interface SelfApiListener {

    void successAd();

    void rtbPrice(int price);
}
