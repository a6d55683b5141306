/*
 * Stand-in for WifiUtils (com.thanosfisherman.wifiutils), not the real library: why a disconnect failed.
 */
package com.thanosfisherman.wifiutils.wifiDisconnect;

public enum DisconnectionErrorCode {
    COULD_NOT_GET_WIFI_MANAGER, COULD_NOT_DISCONNECT
}
