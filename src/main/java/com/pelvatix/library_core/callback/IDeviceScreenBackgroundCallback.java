package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetDeviceScreenBackgroundRes;

/**
 * Delivers the screen-saver background images.
 */
public interface IDeviceScreenBackgroundCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetDeviceScreenBackgroundRes.DeviceScreenImageList list);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
