/*
 * Inputs a reward request needs: slot id, listener and host activity.
 */
package com.wj.richmob.common;

import android.app.Activity;

public interface IRewordParameter {

    String getAdSlotId();

    IRewardVideoAdListener getRewardListener();

    Activity getRewordAct();
}
