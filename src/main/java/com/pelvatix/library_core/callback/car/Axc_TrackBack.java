package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.TrackBacks;

/**
 * Vehicle (car) call result: the platform answer, or an error code and message.
 */
public interface Axc_TrackBack {

    void onSuccess(TrackBacks res);

    void onError(int code, String msg);
}
