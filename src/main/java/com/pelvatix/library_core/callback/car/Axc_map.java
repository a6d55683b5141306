package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.Maps;

/**
 * Vehicle (car) call result: the platform answer, or an error code and message.
 */
public interface Axc_map {

    void onSuccess(Maps res);

    void onError(int code, String msg);
}
