/*
 * Receives scan start status, each found device with a names string, and scan end.
 */
package com.pelvatix.library_ble;

import com.clj.fastble.data.BleDevice;

public interface BleScanCallbackPro {
    void onScanStarted(boolean success);

    void onScanning(BleDevice result,String names);

    void onScanFinished();
}
