/*
 * Stand-in for WifiUtils (com.thanosfisherman.wifiutils), not the real library: connects to a Wi-Fi
 * network through Android's WifiManager (add the network, enable it, then wait until the connection
 * info shows the SSID or the timeout passes) and disconnects through it.
 */
package com.thanosfisherman.wifiutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener;

@SuppressLint("MissingPermission")
public final class WifiUtils implements WifiConnectorBuilder.WifiUtilsBuilder {

    public interface Logger {
        void log(int priority, String tag, String message);
    }

    private static final long POLL_MS = 250;
    private static final long DEFAULT_TIMEOUT_MS = 30_000;
    private static volatile Logger logger;

    private final WifiManager wifiManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingPoll;

    private WifiUtils(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiConnectorBuilder.WifiUtilsBuilder withContext(Context context) {
        return new WifiUtils(context);
    }

    public static void forwardLog(Logger newLogger) {
        logger = newLogger;
    }

    private static void log(String message) {
        Logger l = logger;
        if (l != null) l.log(android.util.Log.DEBUG, "WifiUtils", message);
    }

    private static String unquote(String ssid) {
        return ssid == null ? "" : ssid.replace("\"", "");
    }

    @Override
    public WifiConnectorBuilder.WifiSuccessListener connectWith(String ssid, String password) {
        return new Connect(ssid, password);
    }

    @Override
    public WifiConnectorBuilder.WifiSuccessListener connectWithScanResult(ScanResult scanResult, String password) {
        // Only the SSID of the scan result is used. The library reads the scan result's
        // capabilities to choose the security type, while here any non-empty password is taken as
        // WPA-PSK.
        return new Connect(scanResult == null ? "" : scanResult.SSID, password);
    }

    @Override
    public void cancelAutoConnect() {
        Runnable poll = pendingPoll;
        pendingPoll = null;
        if (poll != null) handler.removeCallbacks(poll);
    }

    @Override
    public void disconnect(DisconnectionSuccessListener listener) {
        if (wifiManager == null) {
            listener.failed(DisconnectionErrorCode.COULD_NOT_GET_WIFI_MANAGER);
        } else if (wifiManager.disconnect()) {
            listener.success();
        } else {
            listener.failed(DisconnectionErrorCode.COULD_NOT_DISCONNECT);
        }
    }

    @Override
    public boolean isWifiConnected(String ssid) {
        if (wifiManager == null) return false;
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null && unquote(info.getSSID()).equals(unquote(ssid));
    }

    @Override
    public void destroy() {
        cancelAutoConnect();
    }

    private final class Connect implements WifiConnectorBuilder.WifiSuccessListener, WifiConnectorBuilder {
        private final String ssid;
        private final String password;
        private long timeoutMs = DEFAULT_TIMEOUT_MS;
        private ConnectionSuccessListener listener;

        Connect(String ssid, String password) {
            this.ssid = ssid;
            this.password = password;
        }

        @Override
        public WifiSuccessListener setTimeout(long timeoutMillis) {
            timeoutMs = timeoutMillis;
            return this;
        }

        @Override
        public WifiConnectorBuilder onConnectionResult(ConnectionSuccessListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void start() {
            if (wifiManager == null || (!wifiManager.isWifiEnabled() && !wifiManager.setWifiEnabled(true))) {
                if (listener != null) listener.failed(ConnectionErrorCode.COULD_NOT_ENABLE_WIFI);
                return;
            }
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + unquote(ssid) + "\"";
            if (password == null || password.isEmpty()) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            }
            // On Android 10 and later, the library connects through a network request. This stub
            // always calls addNetwork, which on those versions gives -1 for apps that target them,
            // so start then reports COULD_NOT_CONNECT.
            int networkId = wifiManager.addNetwork(config);
            if (networkId < 0 || !wifiManager.enableNetwork(networkId, true)) {
                if (listener != null) listener.failed(ConnectionErrorCode.COULD_NOT_CONNECT);
                return;
            }
            log("connecting to " + ssid);
            long deadline = System.currentTimeMillis() + timeoutMs;
            cancelAutoConnect();
            Runnable poll = new Runnable() {
                @Override
                public void run() {
                    if (pendingPoll != this) return;
                    if (isWifiConnected(ssid)) {
                        pendingPoll = null;
                        if (listener != null) listener.success();
                    } else if (System.currentTimeMillis() >= deadline) {
                        pendingPoll = null;
                        if (listener != null) listener.failed(ConnectionErrorCode.TIMEOUT_OCCURRED);
                    } else {
                        handler.postDelayed(this, POLL_MS);
                    }
                }
            };
            pendingPoll = poll;
            handler.post(poll);
        }
    }
}
