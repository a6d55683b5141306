package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.AlarmDetails;

/**
 * Vehicle (car) call result: the platform answer, or an error code and message.
 */
public interface Axc_AlarmDetail {

    void onSuccess(AlarmDetails res);

    void onError(int code, String msg);
}
