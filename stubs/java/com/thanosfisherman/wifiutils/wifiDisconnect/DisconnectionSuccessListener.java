/*
 * Stand-in for WifiUtils (com.thanosfisherman.wifiutils), not the real library: disconnect result.
 */
package com.thanosfisherman.wifiutils.wifiDisconnect;

public interface DisconnectionSuccessListener {
    void success();

    void failed(DisconnectionErrorCode errorCode);
}
