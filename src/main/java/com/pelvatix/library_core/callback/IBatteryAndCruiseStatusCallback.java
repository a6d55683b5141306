package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndCruiseStatusModel;

/**
 * Delivers battery and cruise settings.
 */
public interface IBatteryAndCruiseStatusCallback {

    /**
     * 结果回调
     */
    void onSuccess(BatteryAndCruiseStatusModel model);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
