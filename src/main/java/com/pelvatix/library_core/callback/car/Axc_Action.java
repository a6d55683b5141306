package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.Actions;

/**
 * Vehicle (car) call result: the platform answer, or an error code and message.
 */
public interface Axc_Action {

    void onSuccess(Actions res);

    void onError(int code, String msg);
}
