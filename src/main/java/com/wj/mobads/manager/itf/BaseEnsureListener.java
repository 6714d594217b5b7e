package com.wj.mobads.manager.itf;

/**
 * 基础的ensure回调
 */
public interface BaseEnsureListener {

    /**
     * 确认事件 如dialog等
     */
    void ensure();
}
