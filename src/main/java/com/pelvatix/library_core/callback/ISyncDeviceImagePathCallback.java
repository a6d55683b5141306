package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.deviceImagePath.SyncDeviceImagePathRes;

/**
 * Delivers the device model pictures changed since a time.
 */
public interface ISyncDeviceImagePathCallback {

    /**
     * 结果回调
     */
    void onSuccess(SyncDeviceImagePathRes.Data data);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
