package com.pelvatix.library_core.callback;

import java.util.ArrayList;

/**
 * Delivers a list of integers (days with records, per-channel states).
 */
public interface IIntArrayListCallback {

    /**
     * 结果回调
     */
    void onSuccess(ArrayList<Integer> value);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
