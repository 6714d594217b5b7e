/*
 * Callbacks an interstitial ad reports to its owner: load success or failure, bid price, show,
 * click and dismissal.
 */
package com.wj.richmob.interstitial;

public interface InterstitialParentIBiz {


    public void onSuccess();

    public void onRtbPrice(int rtbPrice);
    /**
     * 没有广告
     *
     * @param e 错误原因
     */
    public void onFailed(String e);

    public void onShow();

    /**
     * 广告被点击
     */
    public void onClicked();

    /**
     * 广告被关闭
     */
    public void onDismiss();


}
