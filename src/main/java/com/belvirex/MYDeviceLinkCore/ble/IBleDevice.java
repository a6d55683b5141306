/*
 * Describes one scanned device; BelvirexBleManager keys its connections by getMac and connects
 * through getDevice.
 */
package com.belvirex.MYDeviceLinkCore.ble;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的配网蓝牙设备：名称、MAC、设备 ID（广播名中 "-" 之后的部分，没有时为名称）。
 */
public interface IBleDevice {
    String getName();

    String getMac();

    String getDeviceId();

    BluetoothDevice getDevice();
}
