/*
 * Stand-in for WifiUtils (com.thanosfisherman.wifiutils), not the real library: connect result.
 */
package com.thanosfisherman.wifiutils.wifiConnect;

public interface ConnectionSuccessListener {
    void success();

    void failed(ConnectionErrorCode errorCode);
}
