package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.capabilitySet.DeviceCapabilitySet;

/**
 * Delivers the capability set of a device.
 */
public interface IDeviceCapabilityCallback {

    /**
     * 结果回调
     */
    void onSuccess(DeviceCapabilitySet capabilitySet);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
