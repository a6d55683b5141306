/*
 * Answers one setMtu request: the granted MTU, or an error code and message.
 */
package com.belvirex.MYDeviceLinkCore.ble;

public interface IBleMtuCallback {
    void onMtuChanged(int mtu);

    void onMtuSetFailed(int errorCode, String errorMsg);
}
