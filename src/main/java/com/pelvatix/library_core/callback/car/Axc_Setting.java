package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.Setting;

/**
 * Vehicle (car) call result: the platform answer, or an error code and message.
 */
public interface Axc_Setting {

    void onSuccess(Setting res);

    void onError(int code, String msg);
}
