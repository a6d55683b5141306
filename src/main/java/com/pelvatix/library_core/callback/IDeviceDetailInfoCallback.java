package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;

/**
 * Delivers one device's details.
 */
public interface IDeviceDetailInfoCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetDeviceListRes.CameraModel device);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
