package com.pelvatix.library_core.callback;

/**
 * Reports that a call succeeded, or its error code and message.
 */
public interface IResultCallback {

    /**
     * 结果回调
     */
    void onSuccess();

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
