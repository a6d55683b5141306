package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.RealGpss;

/**
 * Vehicle (car) call result: the platform answer, or an error code and message.
 */
public interface Car_getRealGps {

    void onSuccess(RealGpss res);

    void onError(int code, String msg);
}
