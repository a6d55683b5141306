package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.systemMessage.SystemMessageModel;
import java.util.ArrayList;

/**
 * Delivers a page of system messages.
 */
public interface ISystemMessageListCallback {

    /**
     * 结果回调
     */
    void onSuccess(ArrayList<SystemMessageModel> messages);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
