/*
 * Stand-in for FastBle's BleScanCallback (com.clj.fastble, not served by Maven Central): not the
 * library itself, only the members this project calls. BleManager calls it on the main thread.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /** Once per device that matches the scan rule, the first time it is seen in this scan. */
    public abstract void onScanning(BleDevice bleDevice);

    /** At the scan time-out or cancelScan, with every device onScanning reported. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);

    /** Every advertisement that matches the scan rule, repeats included. */
    public void onLeScan(BleDevice bleDevice) {
    }
}
