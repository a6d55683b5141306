package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndPowerThresholdStatusModel;

/**
 * Delivers battery model and power thresholds.
 */
public interface IBatteryAndPowerThresholdCallback {

    /**
     * 结果回调
     */
    void onSuccess(BatteryAndPowerThresholdStatusModel model);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
