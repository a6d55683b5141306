package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.alarmMessage.MessageListModel;

/**
 * Delivers a batch of alarm messages from the alarm host.
 */
public interface IMessageListCallback {

    /**
     * 结果回调
     */
    void onSuccess(MessageListModel messages);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
