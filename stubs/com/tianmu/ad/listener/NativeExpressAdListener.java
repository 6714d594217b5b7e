/* Stand-in for the Tianmu ad SDK's native express listener (com.tianmu.ad.listener.NativeExpressAdListener). */
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.NativeExpressAdInfo;
import com.tianmu.ad.error.TianmuError;

import java.util.List;

public interface NativeExpressAdListener {
    void onAdFailed(TianmuError error);

    void onAdReceive(List<NativeExpressAdInfo> list);

    void onAdClick(NativeExpressAdInfo info);

    void onAdClose(NativeExpressAdInfo info);

    void onAdExpose(NativeExpressAdInfo info);

    void onRenderFailed(NativeExpressAdInfo info, TianmuError error);
}
