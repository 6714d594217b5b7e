/*
 * Contract for a loaded native ad: attach a callback sink, then attach its container group.
 */
package com.wj.richmob.nativeexpress;

import android.view.ViewGroup;

public interface AfterGetNativeIBiz {

    //特定监听
    void setListener(NativeParentIBiz iBiz);

    void addParentGroup(ViewGroup group);
}
