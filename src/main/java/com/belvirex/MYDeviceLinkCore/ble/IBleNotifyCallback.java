/*
 * Confirms notification setup, then receives every notified value as raw bytes.
 */
package com.belvirex.MYDeviceLinkCore.ble;

public interface IBleNotifyCallback {
    void onNotifyEnabled();

    void onNotifyEnableFailed(int errorCode, String errorMsg);

    void onCharacteristicChanged(byte[] data);
}
