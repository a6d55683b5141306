package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetPushFlagRes;

/**
 * Delivers the push switch of a device.
 */
public interface IDevicePushFlagCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetPushFlagRes.PushFlagInfo info);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
