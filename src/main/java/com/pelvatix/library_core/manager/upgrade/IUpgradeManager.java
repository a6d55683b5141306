package com.pelvatix.library_core.manager.upgrade;

import com.pelvatix.library_core.callback.IDeviceUpdateInfoCallback;
import com.pelvatix.library_core.callback.IDeviceUpdateStatusCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IUpdateCallback;

/**
 * Firmware and app version checks.
 */
public interface IUpgradeManager {
    /**
     * 获取设备升级信息
     */
    void getDeviceSoft(String uid, IDeviceUpdateInfoCallback callback);

    /**
     * 获取设备升级状态
     */
    void getDeviceUpdateStatus(String uid, IDeviceUpdateStatusCallback callback);

    /**
     * 获取最新app版本, appId小于0时不带appId
     */
    void getLastedAppVersion(String type, int appId, IUpdateCallback callback);

    /**
     * 设备升级
     */
    void setDeviceUpdate(String uid, IResultCallback callback);
}
