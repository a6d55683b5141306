package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.cloud.GetCurrentDevicePackageRes;

/**
 * Delivers the device's current cloud packages.
 */
public interface CurrentCloudCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetCurrentDevicePackageRes.CurrentCloudPackageInfo info);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
