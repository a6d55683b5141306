package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.manager.deviceControl.model.CameraSDStatusAndSdStorageModel;

/**
 * Delivers the SD card status, storage mode and sizes.
 */
public interface ICameraSDStatusAndSdStorageModelCallback {

    /**
     * 结果回调
     */
    void onSuccess(CameraSDStatusAndSdStorageModel model);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
