package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;

/**
 * Delivers the parameters the device last uploaded to the platform.
 */
public interface IDeviceUploadParamCallback {

    /**
     * 结果回调
     */
    void onSuccess(IpcTransmitForPostRes.DeviceUploadParam deviceUploadParam);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
