/*
 * Interface for driving one ad: loading, showing, destroying, and reporting a bidding result back
 * as either failure or success.
 */
package com.wj.mobads.manager.itf;

/**
 * 广告管理对外接口
 */
public interface AdCoreAction {

    /** 当前广告仅仅获取缓存 **/
    void loadOnly();

    /** 当前广告获取新数据 **/
    void loadAndShow();

    /** 当前广告直接显示 **/
    void show();

    void destroy();

     void biddingFailed(String sdkTag, int winPrice, int reason, String adnId) ;

     void biddingSuccess(long revenue,long rate);
}
