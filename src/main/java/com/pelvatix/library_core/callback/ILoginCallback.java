package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.login.User;

/**
 * Delivers the signed-in user.
 */
public interface ILoginCallback {

    /**
     * 结果回调
     */
    void onSuccess(User user);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
