package com.pelvatix.library_core.callback.car;

/**
 * Vehicle (car) call result: the platform answer, or an error code and message.
 */
public interface Axc_IPhoneInfoCallback {

    void onSuccess();

    void onError(int code, String msg);
}
