/*
 * Reports one GATT connection's stages, from connecting through service discovery to disconnect;
 * BelvirexBleManager calls it both from its own methods and from GATT callback threads.
 */
package com.belvirex.MYDeviceLinkCore.ble;

import android.bluetooth.BluetoothGatt;

/** 蓝牙连接与服务发现的回调 */
public interface IBleConnectCallback {
    void onConnecting();

    void onConnectSuccess(IBleDevice bleDevice, BluetoothGatt gatt, int status);

    void onConnectFailure(IBleDevice bleDevice, int errorCode, String errorMsg);

    void onDisconnecting(IBleDevice bleDevice, BluetoothGatt gatt);

    /**
     * isActiveDisConnected is true only after BelvirexBleManager.disconnect.
     */
    void onDisconnected(IBleDevice bleDevice, BluetoothGatt gatt, int status, boolean isActiveDisConnected);

    void onServiceDiscoverySucceed(IBleDevice bleDevice, BluetoothGatt gatt, int status);

    void onServiceDiscoveryFailed(IBleDevice bleDevice, BluetoothGatt gatt, String errorMsg);
}
