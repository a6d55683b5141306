/*
 * Joins and leaves the device's access point, with single-attempt and retrying connects; the
 * callbacks tell failure, timeout and the case where the user must connect by hand apart.
 */
package com.belvirex.MYDeviceLinkCore.wifi.bussinessCallback;

import android.net.wifi.ScanResult;

/**
 * 连接设备的 AP 热点（JA- / JAA- 开头的开放热点）。
 */
public interface IDeviceApConnector {

    void connectToDeviceAp(String apSsid, DeviceApConnectCallback callback);

    void connectToDeviceApWithRetry(String apSsid, int maxRetryCount, DeviceApConnectCallback callback);

    /**
     * The same retrying connect, keyed by a scan result instead of an SSID.
     */
    void connectToDeviceApWithRetry(ScanResult scanResult, int maxRetryCount, DeviceApConnectCallback callback);

    void disconnectDeviceAp(DisconnectCallback callback);

    boolean isConnectedToDeviceAp(String apSsid);

    void setActivityResumed(boolean isResumed);

    /**
     * Only onRetryStateChanged has an empty default, so implementers may skip it.
     */
    interface DeviceApConnectCallback {
        void onConnectSuccess();

        void onConnectFailed(int errorCode, String errorMsg);

        void onConnectTimeout();

        /** 系统不允许自动连接时，需要用户到设置里手动连接 */
        void onNeedManualConnect();

        /** 重试进度：第几次、最多几次、剩余等待时间(毫秒) */
        default void onRetryStateChanged(int retryCount, int maxRetryCount, long remaining) {
        }
    }

    interface DisconnectCallback {
        void onDisconnectSuccess();

        void onDisconnectFailed(String errorMsg);
    }
}
