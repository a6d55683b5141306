package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.manager.deviceControl.model.ScrSaverOptStatusModel;

/**
 * Delivers the screen-saver settings.
 */
public interface IScrSaverOptStatusCallback {

    /**
     * 结果回调
     */
    void onSuccess(ScrSaverOptStatusModel model);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
