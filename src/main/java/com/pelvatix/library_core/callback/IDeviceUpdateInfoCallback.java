package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetDeviceSoftInfoRes;

/**
 * Delivers the firmware versions of a device.
 */
public interface IDeviceUpdateInfoCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetDeviceSoftInfoRes info);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
