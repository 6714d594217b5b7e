/*
 * Gives a draw-type adapter the ViewGroup for its ad.
 */
package com.wj.mobads.manager.center.draw;

import android.view.ViewGroup;

import com.wj.mobads.manager.itf.BaseAdapterEvent;

public interface DrawSetting extends BaseAdapterEvent {

    ViewGroup getAdContainer();
}
