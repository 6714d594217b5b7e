/*
 * Full-screen activity that takes an ad id from the "k_extra" intent extra and asks the ad SDK to
 * load a content page, with this activity as the listener. On success the SDK's fragment is placed
 * into the container view. On failure, or when the extra is empty or absent, the activity shows a
 * toast where applicable and finishes.
 */
package com.lt.plugin.tz;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lt.plugin.GeneralFullscreenActivityBase;
import com.lt.plugin.PluginUtils;
import com.wj.mobads.AdSdkContent;
import com.wj.mobads.listener.OnAdContentListener;
import com.wj.mobads.manager.model.AdError;

public class ContentVideoActivity extends GeneralFullscreenActivityBase implements OnAdContentListener {

    @Override
    public void onAdFailed(@Nullable AdError e) {
        PluginUtils.showToast(this, e == null ? "加载失败" : e.code + ":" + e.msg);
        finish();
    }

    @Override
    public void onSuccess(@NonNull Fragment adFragment) {
        // Committing with state loss allowed means a callback that arrives after the activity has
        // saved its state does not throw; that transaction may simply not be restored.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.container, adFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String adId = getIntent().getStringExtra("k_extra");
        // Tz.contentVideo puts the ad id under this same key, so both sides must change together.
        if (TextUtils.isEmpty(adId)) {
            finish();
            return;
        }
        AdSdkContent adContent = new AdSdkContent(this, adId, this);
        adContent.loadContentPage();
    }
}
