package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.cloud.GetDeviceIsCloudNewRes;

/**
 * Delivers whether the device has never had a cloud package.
 */
public interface IDeviceIsCloudNewCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetDeviceIsCloudNewRes.CloudNewInfo info);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
