package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.manager.deviceControl.model.MotionAndPersonDetectStatusModel;

/**
 * Delivers the motion and person detection settings.
 */
public interface IMotionAndPersonDetectStatusCallback {

    /**
     * 结果回调
     */
    void onSuccess(MotionAndPersonDetectStatusModel model);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
