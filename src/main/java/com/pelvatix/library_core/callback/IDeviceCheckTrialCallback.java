package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.cloud.GetDeviceCheckTrialRes;

/**
 * Delivers whether the device can take a trial cloud package.
 */
public interface IDeviceCheckTrialCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetDeviceCheckTrialRes.TrialInfo trialInfo);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
