package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.RefreshTokenRes;

/**
 * Delivers the refreshed token.
 */
public interface IRefreshTokenCallback {

    /**
     * 结果回调
     */
    void onSuccess(RefreshTokenRes.RefreshTokenModel model);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
