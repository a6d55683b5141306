package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetBindDeviceInfoRes;

/**
 * Delivers the bind state of a device.
 */
public interface IDeviceBindCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetBindDeviceInfoRes.DeviceBindInfo info);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
