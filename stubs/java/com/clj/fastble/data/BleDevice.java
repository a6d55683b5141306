/*
 * Stand-in for FastBle's BleDevice (com.clj.fastble, not served by Maven Central): not the library
 * itself, only the members this project calls. A scanned device and its advertisement record.
 */
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice device;
    private final byte[] scanRecord;

    public BleDevice(BluetoothDevice device, byte[] scanRecord) {
        this.device = device;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device != null ? device.getName() : null;
    }

    public String getMac() {
        return device != null ? device.getAddress() : null;
    }

    /** The raw advertisement bytes (advertising data and scan response). */
    public byte[] getScanRecord() {
        return scanRecord;
    }
}
