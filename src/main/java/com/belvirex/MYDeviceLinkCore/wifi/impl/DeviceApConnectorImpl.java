/*
 * Connects the phone to a device's Wi-Fi access point through the WifiUtils builder, either by
 * SSID or by ScanResult, and reports the outcome to a DeviceApConnectCallback. Each request saves
 * its SSID and callback, resets a shared retry counter and starts an attempt. A reported success
 * is checked again one second later against the live connection. Each failure either schedules
 * another attempt on the main-thread Handler after a fixed delay, with a once-a-second countdown
 * sent to the callback, or ends with a timeout or failure callback. Disconnecting, cancelling or
 * cleanup clear the pending Handler tasks and the saved request state, and the last two also
 * cancel WifiUtils auto-connect.
 */
package com.belvirex.MYDeviceLinkCore.wifi.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belvirex.MYDeviceLinkCore.wifi.bussinessCallback.IDeviceApConnector;
import com.belvirex.MYDeviceLinkCore.wifi.util.IPUtil;
import com.belvirex.sdk.logger.LogUtils;
import com.thanosfisherman.wifiutils.WifiConnectorBuilder;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 设备AP连接器实现 - 直接使用 WifiUtils 实现
 */
public class DeviceApConnectorImpl implements IDeviceApConnector {

    private static final String TAG = "MYSDK-LINK_DeviceApConnectorImpl";

    /** 错误码：无效的SSID */
    private static final int ERROR_CODE_INVALID_SSID = 2001;

    /** 错误码：连接失败 */
    private static final int ERROR_CODE_CONNECT_FAILED = 2002;

    /** 错误码：超时 */
    private static final int ERROR_CODE_TIMEOUT = 2003;

    /** 错误码：正在重试 */
    private static final int ERROR_CODE_CONNECT_RETRYING = 2004;

    /**
     * Wait between a failed attempt and the next one; each retry also copies it into
     * mTotalRetryDelay so the countdown can work out how much time is left.
     */
    private final int RETRY_DELAY_MS = 20000;

    /** Application Context */
    private final Context mContext;

    /**
     * Compared from index 1 of the SSID the platform reports, just after its leading quote; the
     * check below also needs this prefix because "JAA-" does not start with "JA-".
     */
    public static String START_WITH_JA = "JA-";

    public static String START_WITH_JAA = "JAA-";
    /** WifiUtils 构建器（由外部提供） */
    private WifiConnectorBuilder.WifiUtilsBuilder mWifiUtils;

    /** 主线程 Handler */
    private final Handler mHandler;

    /** 当前连接的设备 AP SSID */
    private String mCurrentApSsid;

    /** 当前连接的最大重试次数 */
    private int mCurrentMaxRetryCount = 0;

    /** 当前连接回调（用于重试时复用） */
    private DeviceApConnectCallback mCurrentCallback;

    /** 连接重试次数计数器 */
    private final AtomicInteger mConnectRetryCount = new AtomicInteger(0);


    /** 当前的Activity引用（用于显示倒计时提示） */
    private WeakReference<Activity> mActivityRef;

    /** 倒计时Dialog提示 */
    private Dialog mRetryReminderDialog;

    /** 倒计时Runnable */
    private RetryCountdownRunnable mRetryCountdownRunnable;

    /** Activity是否处于可见状态 */
    private boolean mIsActivityResumed = true;

    /** 重连开始时间（毫秒） */
    private long mRetryStartTime = 0;

    /** 重连总延迟时间（毫秒） */
    private long mTotalRetryDelay = 0;

    /**
     * 构造函数
     *
     * @param context          应用上下文
     * @param wifiUtilsBuilder WifiUtils 构建器
     */
    public DeviceApConnectorImpl(Context context, WifiConnectorBuilder.WifiUtilsBuilder wifiUtilsBuilder) {
        // Only the application context is kept, so this long-lived connector holds no Activity; it
        // is used just to reach WifiManager.
        this.mContext = context.getApplicationContext();
        this.mWifiUtils = wifiUtilsBuilder;
        // Every delayed task (verification, retry, countdown tick) goes through this main-looper
        // Handler, which is why removeCallbacksAndMessages(null) in disconnect, cancel and cleanup
        // stops all of them at once.
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void connectToDeviceAp(String apSsid, DeviceApConnectCallback callback) {
        // A retry count of zero means a single attempt with the 20000 ms fallback timeout; a
        // failure then goes straight to onConnectFailed.
        connectToDeviceApWithRetry(apSsid, 0, callback);
    }

    @Override
    public void connectToDeviceApWithRetry(String apSsid, int maxRetryCount, DeviceApConnectCallback callback) {
        LogUtils.i(TAG, "[连接热点] 连接入口 ssid=" + apSsid + " maxRetry=" + maxRetryCount);

        // 参数校验
        if (apSsid == null || apSsid.isEmpty()) {
            // An empty SSID is rejected before any saved state is touched, so a request already in
            // progress keeps its SSID and callback.
            if (callback != null) {
                callback.onConnectFailed(ERROR_CODE_INVALID_SSID, "AP SSID is empty");
            }
            return;
        }


        // 保存当前连接信息
        mCurrentApSsid = apSsid;
        // The SSID and callback saved here are what a pending retry compares against; a newer
        // request with a different callback object makes an older retry report "连接已取消" instead of
        // reconnecting.
        mCurrentMaxRetryCount = maxRetryCount;
        mCurrentCallback = callback;

        // 重置重试计数（新连接请求）
        mConnectRetryCount.set(0);

        // 发起连接
        connectToDeviceApInternal(apSsid, maxRetryCount, callback);
    }

    /**
     * 内部连接方法
     */
    private void connectToDeviceApInternal(String apSsid, int maxRetryCount, DeviceApConnectCallback callback) {
        // Only forwards to connect(String, ...); a retry calls connect directly, so the saved
        // state and counter are not reset on later attempts.
        connect(apSsid, maxRetryCount, callback);
    }

    /**
     * 连接到WiFi
     */
    private void connect(String ssid, int maxRetryCount, DeviceApConnectCallback callback) {
        // Read only for the log line; the counter is raised in handleConnectFailure, so this shows
        // how many failures came before this attempt.
        final int currentRetry = mConnectRetryCount.get();

        // 计算超时时间
        long timeoutMs = (maxRetryCount * 1000L) + (maxRetryCount * 20000L);
        // The timeout grows by 21000 ms per allowed retry, for example 3 retries give 63000 ms;
        // only a retry count of zero falls back to 20000 ms.
        if (timeoutMs == 0) {
            timeoutMs = 20000;
        }

        LogUtils.d(TAG, "[连接热点] connect(ssid) 发起 ssid=" + ssid + " retry=" + currentRetry + " timeout=" + timeoutMs);

        // The result arrives at exactly one of the two listener methods below; start() must come
        // last, after the timeout and listener are set on the builder.
        mWifiUtils.connectWith(ssid, "")
                .setTimeout(timeoutMs)
                .onConnectionResult(new ConnectionSuccessListener() {
                    @Override
                    public void success() {
                        LogUtils.i(TAG, "[连接热点] connect(ssid) success 待验证 ssid=" + ssid);

                        // 验证连接
                        mHandler.postDelayed(() -> {
                            // The library's success is not taken at face value: after one second,
                            // isConnectedToDeviceAp checks that the live connection really is this
                            // SSID, and a mismatch counts as a failure.
                            if (isConnectedToDeviceAp(ssid)) {
                                LogUtils.i(TAG, "[连接热点] connect(ssid) 验证通过 回调成功");
                                // 连接成功，重置重试计数
                                mConnectRetryCount.set(0);
                                if (callback != null) {
                                    callback.onConnectSuccess();
                                }
                                // 取消自动重连
                                if (mWifiUtils != null) {
                                    // Auto-connect is cancelled only once the connection is
                                    // verified, so the established link is kept but no further
                                    // connection request remains pending.
                                    mWifiUtils.cancelAutoConnect();
                                }
                            } else {
                                handleConnectFailure(ssid, maxRetryCount, callback,
                                        ERROR_CODE_CONNECT_FAILED, "连接验证失败");
                            }
                        }, 1000);
                    }

                    @Override
                    public void failed(ConnectionErrorCode connectionErrorCode) {
                        LogUtils.w(TAG, "[连接热点] connect(ssid) failed ssid=" + ssid + " error=" + connectionErrorCode);
                        // Library errors are all mapped to ERROR_CODE_CONNECT_FAILED; the
                        // library's own code survives only inside the message text.
                        handleConnectFailure(ssid, maxRetryCount, callback,
                                ERROR_CODE_CONNECT_FAILED, "连接失败: " + connectionErrorCode.toString());
                    }
                }).start();
    }

    /**
     * 处理连接失败（用于ScanResult连接方式）
     */
    private void handleConnectFailure(ScanResult scanResult, int maxRetryCount,
                                      DeviceApConnectCallback callback, int errorCode, String message) {
        // The SSID is used only for logging here; the retry itself reuses the whole ScanResult.
        String ssid = scanResult != null ? scanResult.SSID : "null";
        LogUtils.w(TAG, "[连接热点] 处理失败(ScanResult) ssid=" + ssid + " code=" + errorCode + " msg=" + message);
        // With no callback this variant returns before counting, so nothing is retried and nothing
        // is reported.
        if (callback == null) {
            return;
        }

        // The counter is raised before the check; with maxRetryCount 2, the first and second
        // failures schedule retries 1/2 and 2/2, and the third gives 3 > 2 and reports a timeout.
        int currentRetry = mConnectRetryCount.incrementAndGet();
        if (maxRetryCount > 0 && currentRetry <= maxRetryCount) {
            LogUtils.i(TAG, "[连接热点] 将在"+RETRY_DELAY_MS+"ms后第" + currentRetry + "/" + maxRetryCount + "次重试");

            // 记录重连开始时间和总延迟时间
            mRetryStartTime = System.currentTimeMillis();
            mTotalRetryDelay = RETRY_DELAY_MS;

            // 通知 Activity 进入重连状态
            if (!isActivityVisible()) {
                // Sent through onConnectFailed with the retrying code, and only when no visible
                // Activity is registered; a visible Activity relies on the countdown updates
                // instead.
                callback.onConnectFailed(ERROR_CODE_CONNECT_RETRYING,
                        String.format("正在进行第 %d/%d 次重连，如果看到系统连接失败弹窗，请点击取消。",
                                currentRetry, maxRetryCount));
            }

            // 启动倒计时提示
            startRetryCountdown(callback, currentRetry, maxRetryCount);

            // Runs after RETRY_DELAY_MS on the main thread; the countdown stops first, so no tick
            // fires after the new attempt starts.
            mHandler.postDelayed(() -> {
                stopRetryCountdown(); // 停止倒计时显示
                // 检查是否还是当前连接
                if (mCurrentCallback == callback && !TextUtils.isEmpty(mCurrentApSsid)) {
                    LogUtils.i(TAG, "[连接热点] 开始第" + currentRetry + "次重试(ScanResult) ssid=" + ssid);
                    // Calls connect directly rather than the public entry, so the retry counter
                    // keeps its value across attempts.
                    connect(scanResult, maxRetryCount, callback);
                } else {
                    LogUtils.w(TAG, "[连接热点] 回调失效或SSID已清空 取消重试");
                    if (callback != null) {
                        callback.onConnectFailed(ERROR_CODE_CONNECT_FAILED, "连接已取消");
                    }
                }
            }, RETRY_DELAY_MS);
        } else {
            // 停止倒计时提示
            stopRetryCountdown();
            
            // 重置计数，准备新的连接
            mConnectRetryCount.set(0);
            // 达到最大重试次数或不需要重试，通知回调
            if (callback != null) {
                // 判断是否超时
                if (maxRetryCount > 0 && currentRetry > maxRetryCount) {
                    // This branch is reached only when retries were configured and all of them
                    // were used up; with zero retries the else branch reports the original error
                    // instead.
                    LogUtils.w(TAG, "[连接热点] 达到最大重试次数 回调超时 ssid=" + ssid);
                    callback.onConnectTimeout();
                } else {
                    // Reached when maxRetryCount is zero or less: the first failure is final and
                    // the caller gets the original error code and message.
                    LogUtils.e(TAG, "[连接热点] 不再重试 回调失败 ssid=" + ssid + " code=" + errorCode);
                    callback.onConnectFailed(errorCode, message);
                }
            }
        }
    }

    /**
     * 处理连接失败（用于SSID连接方式）
     */
    private void handleConnectFailure(String ssid, int maxRetryCount,
                                      DeviceApConnectCallback callback, int errorCode, String message) {
        LogUtils.w(TAG, "[连接热点] 处理失败(SSID) ssid=" + ssid + " code=" + errorCode + " msg=" + message);
        // Unlike the ScanResult variant, the counter is raised and retries are scheduled even when
        // the callback is null.
        int currentRetry = mConnectRetryCount.incrementAndGet();

        // Same counting as the ScanResult variant: maxRetryCount 1 allows one retry, and the
        // second failure brings the count to 2, which ends in a timeout.
        if (maxRetryCount > 0 && currentRetry <= maxRetryCount) {
            LogUtils.i(TAG, "[连接热点] 将在"+RETRY_DELAY_MS+"ms后第" + currentRetry + "/" + maxRetryCount + "次重试");

            // 记录重连开始时间和总延迟时间
            mRetryStartTime = System.currentTimeMillis();
            mTotalRetryDelay = RETRY_DELAY_MS;

            // 启动倒计时提示
            startRetryCountdown(callback, currentRetry, maxRetryCount);

            // Unlike the ScanResult variant, no retrying notice goes to the callback here; only
            // the countdown updates report the retry.
            mHandler.postDelayed(() -> {
                stopRetryCountdown(); // 停止倒计时显示
                // 检查是否还是当前连接
                if (mCurrentCallback == callback && !TextUtils.isEmpty(mCurrentApSsid)) {
                    LogUtils.i(TAG, "[连接热点] 开始第" + currentRetry + "次重试(SSID) ssid=" + ssid);
                    // Retries by SSID with the same maxRetryCount, so each retry attempt gets the
                    // same timeout as the first.
                    connect(ssid, maxRetryCount, callback);
                } else {
                    LogUtils.w(TAG, "[连接热点] 回调失效或SSID已清空 取消重试");
                    if (callback != null) {
                        callback.onConnectFailed(ERROR_CODE_CONNECT_FAILED, "连接已取消");
                    }
                }
            }, RETRY_DELAY_MS);
        } else {
            // 停止倒计时提示
            stopRetryCountdown();
            
            // 重置计数，准备新的连接
            mConnectRetryCount.set(0);
            // 达到最大重试次数或不需要重试，通知回调
            if (callback != null) {
                // 判断是否超时
                if (maxRetryCount > 0 && currentRetry > maxRetryCount) {
                    LogUtils.w(TAG, "[连接热点] 达到最大重试次数 回调超时 ssid=" + ssid);
                    // 重试失败，取消系统的自动重连请求
                    if (mWifiUtils != null) {
                        // In this variant auto-connect is cancelled before the timeout is
                        // reported, so no connection request from the failed attempts remains
                        // pending.
                        mWifiUtils.cancelAutoConnect();
                    }
                    callback.onConnectTimeout();
                } else {
                    LogUtils.e(TAG, "[连接热点] 不再重试 回调失败 ssid=" + ssid + " code=" + errorCode);
                    // The counter was already cleared above, so a following request starts
                    // counting from zero.
                    callback.onConnectFailed(errorCode, message);
                }
            }
        }
    }

    /**
     * 连接到WiFi（ScanResult方式）
     */
    private void connect(ScanResult scanResult, int maxRetryCount, DeviceApConnectCallback callback) {
        // Like the SSID variant, this value only feeds the log line.
        final int currentRetry = mConnectRetryCount.get();
        final String ssid = scanResult.SSID;

        // Reports a failure without touching the retry counter, so this case is never retried.
        if (mWifiUtils == null) {
            LogUtils.e(TAG, "[连接热点] connect(ScanResult) WifiUtils未设置");
            if (callback != null) {
                callback.onConnectFailed(ERROR_CODE_CONNECT_FAILED, "WifiUtilsBuilderProvider is null");
            }
            return;
        }

        // 计算超时时间
        long timeoutMs = (maxRetryCount * 1000L) + (maxRetryCount * 20000L);
        // Same formula as the SSID variant: 21000 ms per allowed retry, and 20000 ms when no
        // retries are allowed.
        if (timeoutMs == 0) {
            timeoutMs = 20000;
        }

        LogUtils.d(TAG, "[连接热点] connect(ScanResult) 发起 ssid=" + ssid + " retry=" + currentRetry + " timeout=" + timeoutMs);

        // Connects from the scan result itself; the verification and failure paths send the same
        // ScanResult back through handleConnectFailure so a retry can use it again.
        mWifiUtils.connectWithScanResult(scanResult, "")
                .setTimeout(timeoutMs)
                .onConnectionResult(new ConnectionSuccessListener() {
                    @Override
                    public void success() {
                        LogUtils.i(TAG, "[连接热点] connect(ScanResult) success 待验证 ssid=" + ssid);

                        // 验证连接
                        mHandler.postDelayed(() -> {
                            // The check uses the SSID taken from the scan result, with the same
                            // one-second delay as the SSID path.
                            if (isConnectedToDeviceAp(ssid)) {
                                LogUtils.i(TAG, "[连接热点] connect(ScanResult) 验证通过 回调成功");
                                // 连接成功，重置重试计数
                                mConnectRetryCount.set(0);
                                if (callback != null) {
                                    callback.onConnectSuccess();
                                }
                                // 取消自动重连
                                if (mWifiUtils != null) {
                                    mWifiUtils.cancelAutoConnect();
                                }
                            } else {
                                // A failed verification goes through the ScanResult failure
                                // handler, so it counts toward the retry limit like a library
                                // failure.
                                handleConnectFailure(scanResult, maxRetryCount, callback,
                                        ERROR_CODE_CONNECT_FAILED, "连接验证失败");
                            }
                        }, 1000);
                    }

                    @Override
                    public void failed(ConnectionErrorCode connectionErrorCode) {
                        LogUtils.w(TAG, "[连接热点] connect(ScanResult) failed ssid=" + ssid + " error=" + connectionErrorCode);
                        handleConnectFailure(scanResult, maxRetryCount, callback,
                                ERROR_CODE_CONNECT_FAILED, "连接失败: " + connectionErrorCode.toString());
                    }
                }).start();
    }

    /**
     * 连接到设备AP（ScanResult方式）
     *
     * @param scanResult        待连接的WiFi扫描结果
     * @param maxRetryCount     最大重试次数
     * @param callback          连接结果回调
     */
    @Override
    public void connectToDeviceApWithRetry(ScanResult scanResult, int maxRetryCount, DeviceApConnectCallback callback) {
        // The SSID is read from the scan result before the emptiness check below.
        String ssid = scanResult.SSID;
        LogUtils.i(TAG, "[连接热点] 连接入口(ScanResult) ssid=" + ssid + " maxRetry=" + maxRetryCount);

        // 参数校验
        if (TextUtils.isEmpty(ssid)) {
            if (callback != null) {
                callback.onConnectFailed(ERROR_CODE_INVALID_SSID, "AP SSID is empty");
            }
            return;
        }


        // 保存当前连接信息
        mCurrentApSsid = ssid;
        mCurrentMaxRetryCount = maxRetryCount;
        // Saved exactly as in the SSID entry; a pending retry from an earlier request sees a
        // different callback object and cancels itself.
        mCurrentCallback = callback;

        // 重置重试计数（新连接请求）
        mConnectRetryCount.set(0);

        // 发起连接
        connectToDeviceApInternal(scanResult, maxRetryCount, callback);
    }

    /**
     * 内部连接方法（ScanResult方式）
     */
    private void connectToDeviceApInternal(ScanResult scanResult, int maxRetryCount, DeviceApConnectCallback callback) {
        // Only forwards to connect(ScanResult, ...); retries bypass it.
        connect(scanResult, maxRetryCount, callback);
    }

    /**
     * 断开设备AP连接
     */
    @Override
    public void disconnectDeviceAp(DisconnectCallback callback) {
        LogUtils.i(TAG, "[连接热点] 断开入口 ssid=" + mCurrentApSsid);
        try {
            // Clearing every Handler task first stops pending verifications, retries and countdown
            // ticks, so none of them fires after the disconnect starts.
            mHandler.removeCallbacksAndMessages(null);

            // 重置连接状态
            mConnectRetryCount.set(0);
            // Clearing the SSID and callback also makes any retry runnable still running see a
            // mismatch and report cancellation.
            mCurrentApSsid = null;
            mCurrentCallback = null;

            if (mWifiUtils != null) {
                // The result is reported asynchronously through the listener; this method returns
                // before the disconnect finishes.
                mWifiUtils.disconnect(new DisconnectionSuccessListener() {
                    @Override
                    public void success() {
                        LogUtils.i(TAG, "[连接热点] 断开成功");
                        if (callback != null) {
                            callback.onDisconnectSuccess();
                        }
                    }

                    @Override
                    public void failed(DisconnectionErrorCode errorCode) {
                        LogUtils.e(TAG, "[连接热点] 断开失败 errorCode=" + errorCode);
                        if (callback != null) {
                            callback.onDisconnectFailed("断开失败: " + errorCode.toString());
                        }
                    }
                });
            } else {
                // With no WifiUtils builder the state is still reset, but the disconnect is
                // reported as failed.
                LogUtils.e(TAG, "[连接热点] 断开失败 WifiUtils未设置");
                if (callback != null) {
                    callback.onDisconnectFailed("WifiUtilsBuilderProvider is null");
                }
            }
        } catch (Exception e) {
            // Any exception thrown above ends in onDisconnectFailed with its message, so the
            // caller always gets some result when a callback is given.
            LogUtils.e(TAG, "[连接热点] 断开异常 " + e.getMessage());
            if (callback != null) {
                callback.onDisconnectFailed(e.getMessage());
            }
        }
    }

    /**
     * 检查是否已连接到指定设备AP
     * 分两步验证:
     * 1. 使用 WifiUtils 的 isWifiConnected 检查WiFi连接状态
     * 2. 使用 getSSID() 检查当前WiFi的SSID
     */
    @Override
    public boolean isConnectedToDeviceAp(String apSsid) {
        // An empty target can never match, so it returns false without querying the system.
        if (TextUtils.isEmpty(apSsid)) {
            return false;
        }
        if (mWifiUtils == null) {
            return false;
        }

        // 第一步:使用 WifiUtils 检查WiFi连接状态
        boolean basicWifiConnected = mWifiUtils.isWifiConnected(apSsid);

        // 第二步:使用 WifiManager 检查当前WiFi的SSID
        // 检查 SSID 是否包含目标设备 AP 名称(处理带引号的情况)
        if (isBelvirexDeviceAP()) {
            // When the current network passes the prefix check, the SSID comparison decides alone
            // and overrides the WifiUtils result.
            String getSsid = getSSID();
            if (!TextUtils.isEmpty(getSsid)) {
                // Quotes are stripped before matching, and the current SSID must equal the
                // target exactly.
                String currentSsid = getSsid.replace("\"", "");
                // 判断当前连接的 SSID 是否与目标 AP 匹配
                return currentSsid.equals(apSsid.replace("\"", ""));
            }
        }

        // 如果不是设备AP或无法获取 SSID，只能依赖 WifiUtils 的结果
        return basicWifiConnected;
    }

    /**
     * 设置当前Activity（用于显示倒计时提示）
     *
     * @param activity 当前Activity
     */
    public void setActivity(Activity activity) {
        // Registering an Activity marks it as resumed at once; passing null clears both the
        // reference and the resumed flag.
        if (activity != null) {
            this.mActivityRef = new WeakReference<>(activity);
            this.mIsActivityResumed = true;
        } else {
            this.mActivityRef = null;
            this.mIsActivityResumed = false;
        }
    }

    @Override
    public void setActivityResumed(boolean isResumed) {
        // Only updates the flag; it has no effect unless an Activity is also registered and still
        // alive.
        this.mIsActivityResumed = isResumed;
    }

    /**
     * 启动倒计时提示
     */
    private void startRetryCountdown(DeviceApConnectCallback callback, int currentRetry, int maxRetryCount) {
        // 停止之前的倒计时
        stopRetryCountdown();

        // 创建新的倒计时Runnable
        mRetryCountdownRunnable = new RetryCountdownRunnable(this, callback, currentRetry, maxRetryCount);
        // Posted with no delay, so the first tick reports almost the full 20000 ms right away.
        if (mHandler != null) {
            mHandler.post(mRetryCountdownRunnable);
        }
    }

    /**
     * 停止倒计时提示
     */
    private void stopRetryCountdown() {
        // Removing the runnable and clearing the field together stop the tick chain; the runnable
        // also checks the field, so a tick already running stops on its own.
        if (mRetryCountdownRunnable != null && mHandler != null) {
            mHandler.removeCallbacks(mRetryCountdownRunnable);
            mRetryCountdownRunnable = null;
        }
        // 关闭Dialog提示
        dismissRetryReminderDialog();
    }

    /**
     * 关闭重连提示Dialog
     */
    private void dismissRetryReminderDialog() {
        // The field is cleared only when the dialog was showing; an exception from dismiss is
        // swallowed so teardown continues.
        if (mRetryReminderDialog != null && mRetryReminderDialog.isShowing()) {
            try {
                mRetryReminderDialog.dismiss();
            } catch (Exception e) {
                // 忽略异常
            }
            mRetryReminderDialog = null;
        }
    }

    /**
     * 检查Activity是否可见
     */
    private boolean isActivityVisible() {
        // Visible only when an Activity was registered, has not been garbage-collected, and was
        // last reported as resumed.
        if (mActivityRef == null) {
            return false;
        }
        Activity activity = mActivityRef.get();
        if (activity == null) {
            return false;
        }
        // 使用 setActivityResumed 方法设置的状态
        return mIsActivityResumed;
    }

    /**
     * 取消连接
     */
    public void cancelConnect() {
        LogUtils.i(TAG, "[连接热点] 取消连接 ssid=" + mCurrentApSsid);
        // Removes every pending task, including a scheduled retry, so the callback gets no "连接已取消"
        // from this path and gets no further result at all.
        mHandler.removeCallbacksAndMessages(null);

        // 停止倒计时提示
        stopRetryCountdown();
        
        // 关闭提示Dialog
        dismissRetryReminderDialog();

        // 取消自动连接
        if (mWifiUtils != null) {
            // Cancels any connection request the library still holds, unlike disconnectDeviceAp,
            // which asks the library to disconnect instead.
            mWifiUtils.cancelAutoConnect();
        }

        // 重置状态
        mConnectRetryCount.set(0);
        mCurrentApSsid = null;
        mCurrentCallback = null;

        // 清理Activity引用
        if (mActivityRef != null) {
            // The Activity reference is dropped here, so countdown notices fall back to the
            // not-visible path until setActivity is called again.
            mActivityRef.clear();
            mActivityRef = null;
        }
    }

    /**
     * 释放所有资源
     */
    public void cleanup() {
        LogUtils.i(TAG, "[连接热点] cleanup ssid=" + mCurrentApSsid);
        // 移除所有延时任务
        if (mHandler != null) {
            // Same teardown as cancelConnect, plus the resumed flag goes back to its starting
            // value of true.
            mHandler.removeCallbacksAndMessages(null);
        }

        // 停止倒计时提示
        stopRetryCountdown();
        
        // 关闭提示Dialog
        dismissRetryReminderDialog();

        // 清理Activity引用
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }

        // 重置所有状态
        mCurrentApSsid = null;
        mCurrentCallback = null;
        mConnectRetryCount.set(0);
        // Restores the initial value, although isActivityVisible still returns false until a new
        // Activity is registered.
        mIsActivityResumed = true;

        // 取消WifiUtils自动连接
        if (mWifiUtils != null) {
            mWifiUtils.cancelAutoConnect();
        }
    }

    /**
     * 倒计时Runnable（静态内部类，避免内存泄漏）
     */
    public static class RetryCountdownRunnable implements Runnable {
        /**
         * Both the connector and the callback are held weakly, so a pending tick on the main
         * Handler keeps neither of them alive.
         */
        private final WeakReference<DeviceApConnectorImpl> mConnectorRef;
        private final WeakReference<DeviceApConnectCallback> mCallbackRef;
        private final int mRetryCount;
        private final int mMaxRetryCount;

        /**
         * The retry numbers are fixed at creation; the remaining time is read fresh from the
         * connector on every tick.
         */
        public RetryCountdownRunnable(DeviceApConnectorImpl connector,
                                      DeviceApConnectCallback callback, int retryCount, int maxRetryCount) {
            this.mConnectorRef = new WeakReference<>(connector);
            this.mCallbackRef = new WeakReference<>(callback);
            this.mRetryCount = retryCount;
            this.mMaxRetryCount = maxRetryCount;
        }

        @Override
        public void run() {
            DeviceApConnectorImpl connector = mConnectorRef.get();
            DeviceApConnectCallback callback = mCallbackRef.get();

            // Stops without rescheduling when either side has been collected, or when a newer
            // countdown has replaced this one.
            if (connector == null || callback == null ||
                    connector.mRetryCountdownRunnable != this) {
                return;
            }

            // 计算剩余时间（毫秒）
            long elapsed = System.currentTimeMillis() - connector.mRetryStartTime;
            // The time left comes from the wall clock rather than from counting ticks; for
            // example, 3200 ms after the retry was scheduled it reports 16800 ms of the 20000 ms
            // delay.
            long remaining = connector.mTotalRetryDelay - elapsed;

            // Ticks continue only while time remains; the retry runnable also stops the countdown
            // when it fires, so whichever comes first ends it.
            if (remaining > 0) {
                try {
                    // 通知回调刷新倒计时（包含毫秒数，用于精确进度条）
                    callback.onRetryStateChanged(mRetryCount, mMaxRetryCount, remaining);
                } catch (Exception e) {
                    // 防止异常中断
                }

                // 继续倒计时
                if (connector.mHandler != null) {
                    // Reposts itself every 1000 ms, so a 20000 ms delay gives about 20 updates.
                    connector.mHandler.postDelayed(this, 1000);
                }
            } else {
                // 倒计时结束，清理状态
                connector.stopRetryCountdown();
            }
        }
    }

    /**
     * dp转px
     */
    private int dpToPx(Activity activity, int dp) {
        // Scales by the screen density; 12 dp at density 3.0 gives 36 px.
        final float scale = activity.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

    /**
     * 创建圆角背景
     */
    private Drawable createRoundedBackground(Activity activity) {
        // Builds a white shape whose 12 dp corner radius is converted with the Activity's own
        // density.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xFFFFFFFF); // 白色背景
        shape.setCornerRadius(dpToPx(activity, 12)); // 12dp圆角
        return shape;
    }

    private WifiInfo getWifiInfo() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // The WifiManager is looked up again on every call rather than cached.
        return wifiManager.getConnectionInfo();
    }

    /**
     * 返回当前WIFI连接的IP
     */
    public int getIPAddress() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // With no connection info this returns 0, which the prefix check treats as no address.
        if (wifiInfo == null) {
            return 0;
        }
        return wifiInfo.getIpAddress();
    }

    public String getSSID() {
        // Queries WifiManager twice and returns "" when there is no connection info; the value
        // normally carries the platform's surrounding quotes, which is why callers strip them or
        // match from index 1.
        if (getWifiInfo() != null) {
            return getWifiInfo().getSSID();
        } else {
            return "";
        }

    }

    public boolean isBelvirexDeviceAP() {
        // Every condition must hold: Wi-Fi enabled, a nonzero IP address, a non-empty SSID, and
        // one of the two prefixes found right after the opening quote, for example "JA-..."
        // wrapped in quotes matches at index 1.
        return ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()
                && !IPUtil.intToIp(getIPAddress()).equals("0.0.0.0")
                && !TextUtils.isEmpty(getSSID())
                && (getSSID().startsWith(START_WITH_JA, 1) || getSSID().startsWith(START_WITH_JAA, 1)
        );
    }
}
