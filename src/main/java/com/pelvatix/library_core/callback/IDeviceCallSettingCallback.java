package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetDeviceCallSettingListRes;

/**
 * Delivers the call list of a screen camera.
 */
public interface IDeviceCallSettingCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetDeviceCallSettingListRes.DeviceCallSettingList list);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
