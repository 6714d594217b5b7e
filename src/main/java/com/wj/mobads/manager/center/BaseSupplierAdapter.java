/*
 * Base class for supplier adapters. Subclasses do the SDK work in doLoadAD, doShowAD and doDestroy
 * and report back through the handle methods, which update a status and forward to the
 * BaseAdapterEvent center. Calling show while a load is running only marks the ad to be shown when
 * handleSucceed arrives.
 */
package com.wj.mobads.manager.center;

import android.app.Activity;

import com.wj.mobads.manager.AdsConstant;
import com.wj.mobads.manager.itf.AdCoreAction;
import com.wj.mobads.manager.itf.BaseAdapterEvent;
import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.manager.model.SdkSupplier;

import java.lang.ref.SoftReference;

/**
 * 渠道适配器父类：加载/展示状态，事件上报给 BaseAdapterEvent
 */
public abstract class BaseSupplierAdapter implements AdCoreAction {
    /**
     * Built per instance from the runtime subclass name; a subclass Foo gives "[Foo] ".
     */
    public String TAG = "[" + getClass().getSimpleName() + "] ";
    public SdkSupplier sdkSupplier;
    private final SoftReference<Activity> softActivity;
    private final BaseAdapterEvent baseListener;
    /**
     * A load call moves it from DEFAULT to LOADING or NEED_SHOW, and the handle methods then set
     * LOAD_SUCCESS or LOAD_FAILED.
     */
    private int adStatus = AdsConstant.AD_STATUS_DEFAULT;

    public BaseSupplierAdapter(SoftReference<Activity> activity, BaseAdapterEvent listener) {
        softActivity = activity;
        baseListener = listener;
        // Taken from the center at construction; BaseAdCenter.loadOnly assigns it again
        // afterwards.
        if (listener != null) {
            sdkSupplier = listener.getSupplierInf();
        }
    }

    public abstract void doLoadAD();

    public abstract void doShowAD();

    public abstract void doDestroy();

    public abstract int getECPM();

    public Activity getActivity() {
        // Null when no reference was given or the activity has been collected.
        return softActivity == null ? null : softActivity.get();
    }

    public String getAppID() {
        return sdkSupplier == null ? null : sdkSupplier.appId;
    }

    public String getAppKey() {
        return sdkSupplier == null ? null : sdkSupplier.appSecret;
    }

    /** 同一appID已初始化时可跳过初始化 */
    public boolean canOptInit() {
        return true;
    }

    @Override
    public void loadOnly() {
        adStatus = AdsConstant.AD_STATUS_LOADING;
        load();
    }

    @Override
    public void loadAndShow() {
        adStatus = AdsConstant.AD_STATUS_NEED_SHOW;
        load();
    }

    private void load() {
        // An exception while starting the load becomes a 9901 failure carrying the exception text,
        // so the center still hears of it.
        try {
            doLoadAD();
        } catch (Throwable e) {
            e.printStackTrace();
            handleFailed(AdError.parseErr("9901", String.valueOf(e)));
        }
    }

    /** 加载中调用则在加载成功后展示 */
    @Override
    public void show() {
        // LOADING is only upgraded to NEED_SHOW, which defers the show to handleSucceed; DEFAULT,
        // NEED_SHOW and LOAD_FAILED are ignored.
        if (adStatus == AdsConstant.AD_STATUS_LOADING) {
            adStatus = AdsConstant.AD_STATUS_NEED_SHOW;
        } else if (adStatus == AdsConstant.AD_STATUS_LOAD_SUCCESS) {
            try {
                doShowAD();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroy() {
        try {
            doDestroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void handleSucceed() {
        // needShow is read before the status becomes LOAD_SUCCESS, and the show call at the end
        // then finds LOAD_SUCCESS and runs doShowAD. Swapping these two lines would lose a pending
        // show.
        boolean needShow = adStatus == AdsConstant.AD_STATUS_NEED_SHOW;
        adStatus = AdsConstant.AD_STATUS_LOAD_SUCCESS;
        // Listener errors are swallowed so a pending show still happens.
        try {
            if (baseListener != null) baseListener.adapterDidSucceed(sdkSupplier);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (needShow) show();
    }

    public void handleFailed(String code, String msg) {
        handleFailed(AdError.parseErr(code, msg));
    }

    public void handleFailed(int code, String msg) {
        handleFailed(new AdError(String.valueOf(code), msg));
    }

    public void handleFailed(AdError error) {
        // Once the status is LOAD_FAILED, a later show call does nothing.
        adStatus = AdsConstant.AD_STATUS_LOAD_FAILED;
        try {
            if (baseListener != null) baseListener.adapterDidFailed(error, sdkSupplier);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void handleExposure() {
        try {
            if (baseListener != null) baseListener.adapterDidExposure(sdkSupplier);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void handleClick() {
        try {
            if (baseListener != null) baseListener.adapterDidClicked(sdkSupplier);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
