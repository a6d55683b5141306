package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.manager.deviceControl.model.AutoMaintenanceStatusModel;

/**
 * Delivers the auto-maintenance settings read from the platform.
 */
public interface IAutoMaintenanceStatusCallback {

    /**
     * 结果回调
     */
    void onSuccess(AutoMaintenanceStatusModel model);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
