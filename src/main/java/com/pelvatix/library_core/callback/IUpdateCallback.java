package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetCurrentVersionRes;

/**
 * Delivers the latest app version.
 */
public interface IUpdateCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetCurrentVersionRes.AppVersion appVersion);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
