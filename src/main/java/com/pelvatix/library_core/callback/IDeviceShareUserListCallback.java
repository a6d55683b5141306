package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetSharedListRes;

/**
 * Delivers the users a device is shared with.
 */
public interface IDeviceShareUserListCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetSharedListRes.SharedUserInfoList list);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
