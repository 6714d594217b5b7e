/*
 * Full-screen video callbacks: base events plus cached, completed and skipped notices.
 */
package com.wj.mobads.manager.center.full;

import com.wj.mobads.manager.itf.BaseADListener;

public interface FullScreenVideoListener extends BaseADListener {

    void onVideoCached();

    void onVideoComplete();

    void onVideoSkipped();
}
