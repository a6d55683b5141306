package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetDeviceIsWarehousingStatusRes;

/**
 * Delivers whether a device is registered (warehoused) on the platform.
 */
public interface IDeviceIsWarehousingModelCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetDeviceIsWarehousingStatusRes.DeviceIsWarehousingModel model);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
