package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;

/**
 * Delivers a device list.
 */
public interface IDeviceListCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetDeviceListRes.DeviceListModel deviceListModel);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
