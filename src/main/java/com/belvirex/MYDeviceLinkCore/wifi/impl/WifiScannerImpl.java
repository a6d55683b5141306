/*
 * Runs one Wi-Fi scan at a time through the system WifiManager and keeps the last results.
 * scanWifiList checks location permission, stores the callback, registers the results receiver
 * once, arms a timeout and asks for a scan. The broadcast, the timeout or a refused startScan all
 * end in finish, which reads the system results, refreshes the cache and answers the stored
 * callback once. Most methods synchronize on the single shared instance.
 */
package com.belvirex.MYDeviceLinkCore.wifi.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.belvirex.MYDeviceLinkCore.wifi.baseCallback.IWifiScanner;
import com.belvirex.sdk.logger.LogUtils;
import com.thanosfisherman.wifiutils.WifiConnectorBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用系统 WifiManager 扫描 Wi-Fi：发起扫描后等待 SCAN_RESULTS_AVAILABLE，结果缓存到下一次扫描或 clearCache。
 * 没有定位权限时直接失败。
 */
@SuppressLint("MissingPermission")
public class WifiScannerImpl implements IWifiScanner {
    private static final String TAG = "MYSDK-LINK_WifiScannerImpl";
    public static final int ERROR_NO_PERMISSION = 1;
    public static final int ERROR_SCAN_FAILED = 2;
    /**
     * The longest wait for the results broadcast; after it, finish answers with whatever results
     * the system holds.
     */
    private static final long SCAN_TIMEOUT_MS = 15_000;

    private static volatile WifiScannerImpl instance;

    private final Context context;
    /**
     * A main-looper handler, so the timeout runs finish on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<ScanResult> cachedWifiList = new ArrayList<>();
    /**
     * Only one scan is pending at a time: a second scanWifiList replaces this callback, and the
     * first is never answered.
     */
    private WifiScanCallback pendingCallback;
    private boolean receiverRegistered;
    private WeakReference<Activity> activityRef;
    private WifiConnectorBuilder.WifiUtilsBuilder wifiUtils;

    private final Runnable timeout = () -> finish(false);

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Fires for every results broadcast, including scans that other apps started; with
            // nothing pending it only refreshes the cache.
            finish(intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
        }
    };

    private WifiScannerImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WifiScannerImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiScannerImpl.class) {
                if (instance == null) instance = new WifiScannerImpl(context);
            }
        }
        return instance;
    }

    /** 与设备 AP 连接共用的 WifiUtils 构建器 */
    public void setWifiUtilsBuilderProvider(WifiConnectorBuilder.WifiUtilsBuilder builder) {
        this.wifiUtils = builder;
    }

    public void setActivity(Activity activity) {
        activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    @Override
    public synchronized void scanWifiList(WifiScanCallback callback) {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) callback.onScanFailed(ERROR_NO_PERMISSION, "location permission not granted");
            return;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Stored before startScan so that a refusal, which calls finish synchronously, still finds
        // it.
        pendingCallback = callback;
        if (!receiverRegistered) {
            context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            receiverRegistered = true;
        }
        // Armed again on each call so an older timeout cannot end this scan early.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, SCAN_TIMEOUT_MS);
        // A refused request, as when the system throttles scans, is answered right away with the
        // system's last results.
        if (wifiManager == null || !wifiManager.startScan()) {
            LogUtils.w(TAG, "startScan refused, using the last results");
            finish(false);
        }
    }

    private synchronized void finish(boolean updated) {
        handler.removeCallbacks(timeout);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A null result leaves the cache as it was and reports ERROR_SCAN_FAILED; an empty list
        // counts as a success with no entries.
        List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
        if (results != null) cachedWifiList = new ArrayList<>(results);
        // Taken and cleared so a later broadcast or timeout cannot answer the same caller twice.
        WifiScanCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null) return;
        if (results == null) {
            callback.onScanFailed(ERROR_SCAN_FAILED, "no scan results");
        } else {
            callback.onScanSuccess(Collections.unmodifiableList(new ArrayList<>(cachedWifiList)));
        }
    }

    @Override
    public synchronized void stopScanning() {
        // Drops only the callback and the timeout; the receiver stays registered, so later results
        // still refresh the cache.
        handler.removeCallbacks(timeout);
        pendingCallback = null;
    }

    /** 权限申请结果：授权后若有等待中的扫描则重新扫描 */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        WifiScanCallback callback = pendingCallback;
        // Any denied entry stops here; an empty result array passes and starts a new scan if one
        // is pending.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        if (callback != null) scanWifiList(callback);
    }

    @Override
    public synchronized List<ScanResult> getCachedWifiList() {
        return new ArrayList<>(cachedWifiList);
    }

    @Override
    public synchronized void clearCache() {
        cachedWifiList = new ArrayList<>();
    }

    @Override
    public List<ScanResult> filterWifiList(List<ScanResult> scanResults, WifiFilter filter) {
        if (scanResults == null) return null;
        if (filter == null) return new ArrayList<>(scanResults);
        List<ScanResult> out = new ArrayList<>();
        for (ScanResult r : scanResults) {
            if (filter.accept(r)) out.add(r);
        }
        return out;
    }

    public synchronized void cleanup() {
        stopScanning();
        // Clearing the flag lets a later scanWifiList register the receiver again.
        if (receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        activityRef = null;
    }
}
