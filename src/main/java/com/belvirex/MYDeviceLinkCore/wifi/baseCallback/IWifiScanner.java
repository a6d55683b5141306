/*
 * Scans Wi-Fi with an asynchronous callback, keeps the last results for getCachedWifiList, and
 * filters lists with a predicate from the caller.
 */
package com.belvirex.MYDeviceLinkCore.wifi.baseCallback;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * 扫描周围的 Wi-Fi。
 */
public interface IWifiScanner {

    void scanWifiList(WifiScanCallback callback);

    void stopScanning();

    List<ScanResult> getCachedWifiList();

    void clearCache();

    /**
     * In WifiScannerImpl, a null list returns null and a null filter returns a copy.
     */
    List<ScanResult> filterWifiList(List<ScanResult> scanResults, WifiFilter filter);

    interface WifiScanCallback {
        void onScanSuccess(List<ScanResult> scanResults);

        void onScanFailed(int errorCode, String errorMsg);
    }

    /** 保留 accept 返回 true 的热点 */
    interface WifiFilter {
        boolean accept(ScanResult scanResult);
    }
}
