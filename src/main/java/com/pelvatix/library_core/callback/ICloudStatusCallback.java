package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.cloud.GetCloudStatusRes;

/**
 * Delivers the device's cloud status.
 */
public interface ICloudStatusCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetCloudStatusRes.CloudStatus status);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
