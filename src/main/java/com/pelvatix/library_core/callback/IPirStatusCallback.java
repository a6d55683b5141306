package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.manager.deviceControl.model.PirStatusModel;

/**
 * Delivers the PIR settings.
 */
public interface IPirStatusCallback {

    /**
     * 结果回调
     */
    void onSuccess(PirStatusModel model);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
