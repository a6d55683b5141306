/*
 * Receives Bluetooth LE scan events: start failure, each found device (which may be null) with its
 * ScanResult, completion and exceptions.
 */
package com.dratebex.yunshi.core

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult

interface BleScanListener {
    fun scanStartFailed()

    fun onPeripheralFound(device: BluetoothDevice?, scanRecord: ScanResult)

    fun scanCompleted()

    fun onFailure(e: Exception)
}
