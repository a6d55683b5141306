package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.alarmMessage.MessageModel;
import java.util.List;

/**
 * Delivers alarm messages from the local cache.
 */
public interface ILocalMessageListCallback {

    /**
     * 结果回调
     */
    void onSuccess(List<MessageModel> messages);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
