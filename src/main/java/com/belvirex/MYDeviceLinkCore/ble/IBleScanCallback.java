/*
 * Reports a scan's start, each device found, the final device list, or a failure.
 */
package com.belvirex.MYDeviceLinkCore.ble;

import java.util.List;

public interface IBleScanCallback {
    void onScanStarted(boolean success);

    void onDeviceFound(IBleDevice device);

    void onScanFinished(List<IBleDevice> devices);

    void onScanFailed(int errorCode, String errorMsg);
}
