package com.pelvatix.library_core.callback;

/**
 * Delivers a text result.
 */
public interface IStringCallback {

    /**
     * 结果回调
     */
    void onSuccess(String value);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
