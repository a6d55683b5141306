/*
 * Stand-in for WifiUtils (com.thanosfisherman.wifiutils), not the real library: why a connect failed.
 */
package com.thanosfisherman.wifiutils.wifiConnect;

public enum ConnectionErrorCode {
    COULD_NOT_ENABLE_WIFI, COULD_NOT_CONNECT, TIMEOUT_OCCURRED, USER_CANCELLED
}
