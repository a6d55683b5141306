package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.CaxTravels;

/**
 * Vehicle (car) call result: the platform answer, or an error code and message.
 */
public interface Axc_Travels {

    void onSuccess(CaxTravels res);

    void onError(int code, String msg);
}
