/*
 * Stand-in for WifiUtils (com.thanosfisherman.wifiutils), not the real library: the builder steps of
 * a connect.
 */
package com.thanosfisherman.wifiutils;

import android.net.wifi.ScanResult;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener;

public interface WifiConnectorBuilder {
    void start();

    interface WifiUtilsBuilder {
        WifiSuccessListener connectWith(String ssid, String password);

        WifiSuccessListener connectWithScanResult(ScanResult scanResult, String password);

        void cancelAutoConnect();

        void disconnect(DisconnectionSuccessListener listener);

        boolean isWifiConnected(String ssid);

        void destroy();
    }

    interface WifiSuccessListener {
        WifiSuccessListener setTimeout(long timeoutMillis);

        WifiConnectorBuilder onConnectionResult(ConnectionSuccessListener listener);
    }
}
