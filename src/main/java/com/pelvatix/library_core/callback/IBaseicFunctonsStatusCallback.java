package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.manager.deviceControl.model.BasicFunctionsStatusModel;

/**
 * Delivers the basic-function settings (flip, watermark, dormancy, ...).
 */
public interface IBaseicFunctonsStatusCallback {

    /**
     * 结果回调
     */
    void onSuccess(BasicFunctionsStatusModel model);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
