package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.MsgLists;

/**
 * Vehicle (car) call result: the platform answer, or an error code and message.
 */
public interface CaxcMsgList {

    void onSuccess(MsgLists res);

    void onError(int code, String msg);
}
