package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.Obtains;

/**
 * Vehicle (car) call result: the platform answer, or an error code and message.
 */
public interface Axc_getInfo {

    void onSuccess(Obtains res);

    void onError(int code, String msg);
}
