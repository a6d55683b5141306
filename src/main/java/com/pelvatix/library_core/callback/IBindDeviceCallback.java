package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.BindDeviceRes;

/**
 * Delivers the bind result of a device.
 */
public interface IBindDeviceCallback {

    /**
     * 结果回调
     */
    void onSuccess(BindDeviceRes.DeviceBindInfo info);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
