package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.alarmMessage.LastMessageModel;

/**
 * Delivers the latest alarm message of a device.
 */
public interface ILastMessageCallback {

    /**
     * 结果回调
     */
    void onSuccess(LastMessageModel model);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
