package com.pelvatix.library_core.callback;

/**
 * Delivers the firmware upgrade status of a device.
 */
public interface IDeviceUpdateStatusCallback {

    /**
     * 结果回调
     */
    void onSuccess(int status);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
