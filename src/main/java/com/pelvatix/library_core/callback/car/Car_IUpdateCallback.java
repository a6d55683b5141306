package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.GetCurrentVersionRes;

/**
 * Vehicle (car) call result: the platform answer, or an error code and message.
 */
public interface Car_IUpdateCallback {

    void onSuccess(GetCurrentVersionRes res);

    void onError(int code, String msg);
}
