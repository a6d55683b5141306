package com.pelvatix.library_core.callback;

/**
 * Delivers an integer result.
 */
public interface IIntCallback {

    /**
     * 结果回调
     */
    void onSuccess(int value);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
