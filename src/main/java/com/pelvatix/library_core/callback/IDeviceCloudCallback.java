package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.cloud.GetDevicesCloudRes;

/**
 * Delivers the cloud packages of several devices.
 */
public interface IDeviceCloudCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetDevicesCloudRes.DevicesCloudInfo info);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
