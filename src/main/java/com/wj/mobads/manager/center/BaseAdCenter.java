/*
 * Shared engine behind each ad type. setData picks one supplier from the rule JSON, and loadOnly
 * builds that supplier's adapter through the subclass's createAdapter. The adapter reports back
 * through the BaseAdapterEvent methods, which post a track and forward each event to the listener
 * on the main looper. setData must run before loadOnly, or loadOnly reports failure 9901. show and
 * the bidding calls do nothing until loadOnly has created an adapter.
 */
package com.wj.mobads.manager.center;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.wj.mobads.AdInitConfig;
import com.wj.mobads.AdSdkHttp;
import com.wj.mobads.entity.ActionKeyEnum;
import com.wj.mobads.manager.AdsConstant;
import com.wj.mobads.manager.itf.BaseADListener;
import com.wj.mobads.manager.itf.BaseAdapterEvent;
import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.manager.model.SdkRule;
import com.wj.mobads.manager.model.SdkSupplier;
import com.wj.mobads.manager.utils.BigDecimalUtil;
import com.wj.mobads.manager.utils.WJLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Random;

/**
 * 各类广告的公共部分：解析渠道配置，按渠道创建适配器，把适配器事件与统计转到主线程的监听
 */
public abstract class BaseAdCenter<L extends BaseADListener> implements BaseAdapterEvent {
    public boolean loadFinish = false;
    public boolean loadSuccess = false;
    /**
     * Held softly so the center does not keep the activity alive; get() may return null once the
     * activity is collected.
     */
    protected final SoftReference<Activity> softActivity;
    protected final L listener;
    protected SdkSupplier supplier;
    protected BaseSupplierAdapter adapter;
    /**
     * Set by the first close that is delivered and never reset, so each center passes on at most
     * one onAdClose.
     */
    private boolean closed = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseAdCenter(Activity activity, L listener) {
        this.softActivity = new SoftReference<>(activity);
        this.listener = listener;
    }

    /** 该渠道在本广告类型下的适配器，没有则返回 null */
    protected abstract BaseSupplierAdapter createAdapter(String tag, SoftReference<Activity> activity);

    /** 解析 AdInitConfig.getRuleSingleData 的数据，按比例选中规则，取其第一个渠道 */
    public void setData(String json) {
        // Cleared first, so a failed or unmatched parse leaves no choice from an earlier call in
        // place.
        supplier = null;
        try {
            JSONObject data = new JSONObject(json);
            ArrayList<SdkSupplier> suppliers = new ArrayList<>();
            JSONArray sa = data.getJSONArray("suppliers");
            for (int i = 0; i < sa.length(); i++) {
                JSONObject o = sa.getJSONObject(i);
                SdkSupplier s = new SdkSupplier();
                s.tag = o.optString("tag");
                s.mediaAdId = o.optString("mediaAdId");
                s.adspotId = o.optString("adspotId");
                s.bidding = o.optInt("bidding");
                s.priceFloor = o.optInt("priceFloor");
                // Keeps the timeout SdkSupplier already had when the field is absent.
                s.timeout = o.optLong("timeout", s.timeout);
                s.platformNotify = o.optInt("platformNotify");
                s.id = o.optString("id");
                s.adType = o.optString("adType");
                s.index = o.optInt("index");
                s.appId = o.optString("appId");
                s.appSecret = o.optString("appSecret");
                suppliers.add(s);
            }
            JSONArray ra = data.getJSONArray("rules");
            // A draw in 0..99 selects the rule whose band holds it.
            int random = new Random().nextInt(100);
            double limit = AdsConstant.DEFAULT_PERCENT;
            for (int i = 0; i < ra.length(); i++) {
                JSONObject o = ra.getJSONObject(i);
                SdkRule rule = new SdkRule();
                rule.tag = o.optString("tag");
                rule.percent = o.optDouble("percent", AdsConstant.DEFAULT_PERCENT);
                // Each rule covers [low, high), both cast to int from the same running total, so
                // bands touch without gaps. From an integral start S, percents 33.5 and 66.5 give
                // [S, S+33) and [S+33, S+100), so a draw of S+33 falls to the second rule.
                rule.lowLimit = (int) limit;
                limit = BigDecimalUtil.add(limit, rule.percent);
                rule.highLimit = (int) limit;
                JSONArray sort = o.optJSONArray("sort");
                // sort lists supplier index values in priority order. Every supplier whose index
                // equals an entry is appended, so an entry with no match adds nothing and a
                // duplicated index adds each match.
                for (int j = 0; sort != null && j < sort.length(); j++) {
                    rule.sort.add(sort.getInt(j));
                    for (SdkSupplier s : suppliers) {
                        if (s.index == sort.getInt(j)) rule.sortedSuppliers.add(s);
                    }
                }
                // Only the first rule whose band holds the draw and that has a matched supplier
                // counts, and its first sorted supplier is taken. A draw outside all bands, or in
                // a band with no matched supplier, leaves supplier null.
                if (supplier == null && random >= rule.lowLimit && random < rule.highLimit
                        && rule.sortedSuppliers.size() > 0) {
                    supplier = rule.sortedSuppliers.get(0);
                }
            }
        } catch (Throwable e) {
            WJLog.e("setData error: " + e);
        }
    }

    public void loadOnly() {
        // A fresh empty SdkSupplier is passed so the listener still gets a non-null supplier with
        // the 9901 failure.
        if (supplier == null) {
            final SdkSupplier empty = new SdkSupplier();
            post(() -> listener.onAdFailed(AdError.parseErr("9901", "no supplier"), empty));
            return;
        }
        supplier.rewardTime = System.currentTimeMillis();
        track(ActionKeyEnum.ACT_KEY21, null, "");
        // Reset first, so show and bidding calls cannot reach an earlier load's adapter when
        // creation fails or throws.
        adapter = null;
        // A throwing constructor is handled like an unsupported tag: the adapter stays null and
        // the failure below is posted.
        try {
            adapter = createAdapter(supplier.tag, softActivity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (adapter == null) {
            WJLog.e(AdsConstant.NOT_SUPPORT_SUPPLIER_TIPS + " " + supplier);
            post(() -> listener.onAdFailed(new AdError("9901", AdsConstant.NOT_SUPPORT_SUPPLIER_TIPS), supplier));
            return;
        }
        adapter.sdkSupplier = supplier;
        adapter.loadOnly();
    }

    public void show() {
        if (adapter != null) adapter.show();
    }

    public void biddingSuccess(int price, long rate) {
        if (adapter != null) adapter.biddingSuccess(price, rate);
    }

    public void biddingFailed(String tag, int winPrice, int reason, String adnId) {
        if (adapter != null) adapter.biddingFailed(tag, winPrice, reason, adnId);
    }

    @Override
    public SdkSupplier getSupplierInf() {
        return supplier;
    }

    @Override
    public void adapterDidSucceed(SdkSupplier s) {
        // For bidding suppliers, the adapter's eCPM is copied into price before the success track
        // and callback.
        if (supplier.bidding == AdsConstant.AD_BIDDING && adapter != null) {
            supplier.price = adapter.getECPM();
        }
        track(ActionKeyEnum.ACT_KEY22, null, "");
        // Callbacks pass this center's supplier, not the one the adapter reported.
        post(() -> listener.onAdSucceed(supplier));
    }

    @Override
    public void adapterDidFailed(AdError error, SdkSupplier s) {
        post(() -> listener.onAdFailed(error, supplier));
    }

    @Override
    public void adapterDidExposure(SdkSupplier s) {
        track(ActionKeyEnum.ACT_KEY23, null, "");
        post(listener::onAdExposure);
    }

    @Override
    public void adapterDidClicked(SdkSupplier s) {
        track(ActionKeyEnum.ACT_KEY24, null, "");
        post(listener::onAdClicked);
    }

    public void adapterDidClosed(SdkSupplier s) {
        // The closed check runs inside the posted task, so it runs only on the main thread, and a
        // repeated close report, such as a banner dislike followed by a close, is dropped.
        post(() -> {
            if (!closed) {
                closed = true;
                listener.onAdClose();
            }
        });
    }

    protected void track(ActionKeyEnum key, SdkSupplier s, String mediaData) {
        // Uses the chosen supplier's mediaAdId and adspotId for every event, so supplier must be
        // set; s and mediaData ride along with the request.
        AdSdkHttp.INSTANCE.httpRequest(AdInitConfig.Companion.getAppId(), supplier.mediaAdId,
                supplier.adspotId, key.getCode(), "1", s, mediaData);
    }

    /** 回调统一投递到主线程，保证在前端遍历加载列表之后到达 */
    protected void post(Runnable r) {
        // handler.post always queues, so even a report made on the main thread reaches the
        // listener only after the current task ends.
        handler.post(r);
    }
}
