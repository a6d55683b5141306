/*
 * Drives one device through Wi-Fi provisioning as a chain of asynchronous steps: join the device's
 * access point, ask the device for its platform identity over the CGI service, push the target
 * network credentials to it, poll until the device reports it is ready, then bind it to the
 * account. Each step starts the next from its success handler. Outcomes go to the
 * ProvisioningCallback stored by startProvisioning, and failures carry a numeric code.
 * mCurrentState is shared by all steps: updateState changes it and notifies the callback, and
 * cancelProvisioning sets CANCELLED so that pending UID and send handlers stop early.
 */
package com.belvirex.MYDeviceLinkCore.wifi.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvirex.MYDeviceLinkCore.wifi.BelvirexWifiManager;
import com.belvirex.MYDeviceLinkCore.wifi.bean.AddDeviceBean;
import com.belvirex.MYDeviceLinkCore.wifi.bean.SendData2DeviceBean;
import com.belvirex.MYDeviceLinkCore.wifi.bean.WifiBean;
import com.belvirex.MYDeviceLinkCore.wifi.bussinessCallback.IDeviceApConnector;
import com.belvirex.MYDeviceLinkCore.wifi.bussinessCallback.IDeviceProvisioning;
import com.belvirex.androidmysdk.cgi.CgiSettingService;
import com.belvirex.androidmysdk.cgi.ICgiSettingService;
import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;
import com.belvirex.androidmysdk.cgi.bean.DeviceWifi;
import com.belvirex.androidmysdk.cgi.bean.SetupWifiInfoResult;
import com.belvirex.androidmysdk.cgi.listener.PlatformResultListener;
import com.belvirex.androidmysdk.cgi.listener.SendWifiInfoResultListener;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.service.PublicService;
import com.belvirex.service.device.AccessProgress;
import com.belvirex.service.device.BingDeviceListener;
import com.belvirex.service.device.BoundInfo;
import com.belvirex.service.device.DeviceBindParams;
import com.belvirex.service.device.QueryProgressListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Random;

/**
 * 设备配网实现类
 * 
 * 负责具体设备的配网和激活流程
 */
public class DeviceProvisioningImpl implements IDeviceProvisioning {

    private static final String TAG = "DeviceProvisioningImpl";

    // 设备认证进度值
    private static final String PROGRESS_0 = "0";
    /**
     * With PROGRESS_0 these are compared against AccessProgress.getProgress(). Only "0" stops
     * polling and starts binding; "1" and "2" only pick the text passed to onAccessProgressUpdate.
     */
    private static final String PROGRESS_1 = "1";
    private static final String PROGRESS_2 = "2";

    /**
     * CGI client used for both device-side calls, the platform-info request and the Wi-Fi
     * credential push; it is created once per instance.
     */
    private final ICgiSettingService mCgiSettingService = new CgiSettingService();
    /**
     * Cleared on cancel, which leaves it reusable, but disposed for good in cleanup.
     */
    private CompositeDisposable mCompositeDisposable;
    private BelvirexWifiManager mWifiManager;
    /**
     * Main-looper handler that most listener results are posted to, so state changes and callback
     * calls happen on the main thread. It also schedules the 2000 ms UID retries.
     */
    private Handler mHandler;
    /**
     * Number of retries after the first UID request. With 3 the device is asked up to four times
     * (counts 3, 2, 1, 0) before the flow fails with 2008.
     */
    private int mGetUidRetryCount = 3;
    /**
     * Count of the UID attempt in progress. getDeviceUid overwrites the 0 set by
     * startProvisioning, and the null-response path reuses it to continue the same countdown.
     */
    private int mCurrentRetryCount = 0;

    /**
     * Set by startProvisioning and nulled by cleanup; every use in this class is guarded by a null
     * check.
     */
    private ProvisioningCallback mCallback;
    private ProvisioningConfig mConfig;
    /**
     * Starts as IDLE and after construction is written only by updateState. Its CANCELLED value is
     * what the asynchronous handlers test to abandon the flow.
     */
    private ProvisioningState mCurrentState;

    // 轮询相关变量
    private Handler mQueryProgressHandler;
    /**
     * Polling task that re-reads mCurrentTutkid and mCurrentId2Id when it runs, so it does nothing
     * once stopQueryDeviceAccessProgress has cleared them or the flag.
     */
    private Runnable mQueryProgressRunnable;
    /**
     * Gate checked before every re-post of the polling task. Clearing it ends the loop once any
     * query already in flight returns.
     */
    private boolean mIsQueryingProgress = false;
    private String mCurrentTutkid;
    private String mCurrentId2Id;

    /**
     * Read by isLockDoorDevice when the bound device is named, so it must be set before binding to
     * have an effect.
     */
    private String mDeviceName; // 设备名称，用于判断是否为锁门设备

    /**
     * The Context argument is not stored. The instance keeps only the Wi-Fi manager, a fresh
     * disposable container and a main-thread handler, and starts in IDLE.
     */
    public DeviceProvisioningImpl(Context context, BelvirexWifiManager wifiManager) {
        this.mWifiManager = wifiManager;
        this.mCurrentState = ProvisioningState.IDLE;
        this.mCompositeDisposable = new CompositeDisposable();
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Rejects a null config (2001) or a target network without an SSID (2002) before touching any
     * field, so a bad call leaves an earlier flow's config and callback in place. The callback may
     * itself be null here.
     */
    @Override
    public void startProvisioning(ProvisioningConfig config, ProvisioningCallback callback) {
        if (config == null) {
            LogUtils.e(TAG, "配网配置为空");
            if (callback != null) {
                callback.onProvisioningFailed(2001, "配网配置为空");
            }
            return;
        }

        // 验证必要参数
        if (config.getTargetWifi() == null || TextUtils.isEmpty(config.getTargetWifi().getSsid())) {
            LogUtils.e(TAG, "目标WiFi信息为空");
            if (callback != null) {
                callback.onProvisioningFailed(2002, "目标WiFi信息为空");
            }
            return;
        }

        // Config and callback are stored only after validation passes; everything after
        // toConnectCamera runs asynchronously.
        this.mConfig = config;
        this.mCallback = callback;
        this.mCurrentRetryCount = 0;

        toConnectCamera();
    }

    /**
     * A finished flow keeps SUCCESS rather than becoming CANCELLED. Setting CANCELLED first makes
     * pending UID and send handlers return early. Polling is then stopped, the disposable
     * container is cleared but kept usable, and any access-point connection attempt is cancelled
     * through the Wi-Fi manager.
     */
    @Override
    public void cancelProvisioning() {
        LogUtils.d(TAG, "取消配网流程");
        if (mCurrentState != ProvisioningState.SUCCESS) {
            updateState(ProvisioningState.CANCELLED);
        }

        // 停止查询设备进度
        stopQueryDeviceAccessProgress();

        // 取消所有异步操作
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
        }

        // 取消WiFi连接
        mWifiManager.cancelConnect();
    }

    @Override
    public ProvisioningState getProvisioningState() {
        return mCurrentState;
    }

    /**
     * Cancels first so the CANCELLED state change still reaches the callback, then disposes the
     * container permanently and drops the callback, config and device name.
     */
    public void cleanup() {
        cancelProvisioning();

        // 清理资源
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }

        this.mCallback = null;
        this.mConfig = null;
        this.mDeviceName = null;
    }

    /**
     * 设置设备名称，用于判断是否为锁门设备
     */
    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    /**
     * 启动配网流程
     */
    private void toConnectCamera() {
        // Skips the access-point connection when the phone is already on the device's network and
        // goes straight to the UID step.
        LogUtils.d(TAG, "启动配网流程，设备AP: " + mConfig.getDeviceApSsid());
        updateState(ProvisioningState.CONNECTING_AP);

        // 检查当前是否已连接到设备AP
        if (mWifiManager.isConnectedToDeviceAp(mConfig.getDeviceApSsid())) {
            LogUtils.d(TAG, "已连接到设备AP，直接进入下一步");
            nextStep();
        } else {
            LogUtils.d(TAG, "未连接到设备AP，开始连接");
            connectToDeviceAp();
        }
    }

    /**
     * 连接到设备AP
     */
    private void connectToDeviceAp() {
        // Sets CONNECTING_AP again. When called from toConnectCamera, updateState ignores the
        // repeat, so the callback sees that state only once.
        updateState(ProvisioningState.CONNECTING_AP);
        // All four outcomes are re-posted to mHandler. Each failure calls both
        // onDeviceApConnectFailed and onProvisioningFailed: with the manager's own code, with 2004
        // on timeout, or with 2003 when the user must join the network by hand.
        mWifiManager.connectToDeviceAp(mConfig.getDeviceApSsid(), 3, new IDeviceApConnector.DeviceApConnectCallback() {
            @Override
            public void onConnectSuccess() {
                mHandler.post(() -> {
                    LogUtils.i(TAG, "连接设备AP成功: " + mConfig.getDeviceApSsid());
                    updateState(ProvisioningState.CONNECTED_AP);
                    if (mCallback != null) {
                        mCallback.onDeviceApConnected();
                    }
                    // 进入下一步
                    nextStep();
                });
            }

            @Override
            public void onConnectFailed(int errorCode, String errorMsg) {
                mHandler.post(() -> {
                    LogUtils.e(TAG, "连接设备AP失败: " + errorMsg);
                    updateState(ProvisioningState.FAILED);
                    if (mCallback != null) {
                        mCallback.onDeviceApConnectFailed(errorMsg);
                        mCallback.onProvisioningFailed(errorCode, "连接设备AP失败: " + errorMsg);
                    }
                });
            }

            @Override
            public void onConnectTimeout() {
                mHandler.post(() -> {
                    LogUtils.e(TAG, "连接设备AP超时");
                    updateState(ProvisioningState.FAILED);
                    if (mCallback != null) {
                        mCallback.onDeviceApConnectFailed("连接设备AP超时");
                        mCallback.onProvisioningFailed(2004, "连接设备AP超时");
                    }
                });
            }

            @Override
            public void onNeedManualConnect() {
                mHandler.post(() -> {
                    LogUtils.i(TAG, "需要手动连接设备AP: " + mConfig.getDeviceApSsid());
                    updateState(ProvisioningState.FAILED);
                    if (mCallback != null) {
                        mCallback.onDeviceApConnectFailed("需要手动连接设备AP");
                        mCallback.onProvisioningFailed(2003, "需要手动连接设备AP");
                    }
                });
            }
        });
    }

    /**
     * 下一步：获取设备UID
     */
    private void nextStep() {
        // 确保已连接到设备AP
        if (mWifiManager.isConnectedToDeviceAp(mConfig.getDeviceApSsid())) {
            // The connection is re-checked on both entry paths, so the CGI requests below are only
            // issued while on the device's access point; otherwise the flow ends with 2005.
            updateState(ProvisioningState.GETTING_UID);
            if (mCallback != null) {
                mCallback.onProgressUpdate(50, "正在获取设备信息...");
            }
            // Starts the UID request with the full retry budget.
            getDeviceUid(mGetUidRetryCount);
        } else {
            LogUtils.w(TAG, "未连接到设备AP，无法获取设备UID");
            updateState(ProvisioningState.FAILED);
            if (mCallback != null) {
                mCallback.onProvisioningFailed(2005, "未连接到设备AP");
            }
        }
    }

    /**
     * 获取设备UID
     */
    private void getDeviceUid(int count) {
        // A retry scheduled before cancellation still fires after 2000 ms; this check turns it
        // into a no-op.
        if (mCurrentState == ProvisioningState.CANCELLED) {
            return;
        }
        if (mConfig == null || mConfig.getTargetWifi() == null) {
            LogUtils.e(TAG, "目标WiFi信息为空，无法获取设备UID");
            updateState(ProvisioningState.FAILED);
            if (mCallback != null) {
                mCallback.onProvisioningFailed(2006, "目标WiFi信息为空");
            }
            return;
        }

        WifiBean targetWifi = mConfig.getTargetWifi();
        // Recorded so that handleGetDeviceUidResponse can continue the same retry countdown on a
        // null response.
        mCurrentRetryCount = count;

        // 创建设备WiFi信息
        DeviceWifi deviceWifi = new DeviceWifi(targetWifi.getSsid(), targetWifi.getBssid(), targetWifi.getPwd());

        LogUtils.d(TAG, "获取设备UID " + targetWifi.getSsid());

        // 调用CGI服务获取设备UID
        mCgiSettingService.getDevicePlatformInfo(null, deviceWifi, "0", "1", new PlatformResultListener() {
            @Override
            public void onSuccess(DevicePlatformInfo devicePlatformInfo) {
                // Copies the platform fields into the bean that the send and polling steps read
                // from.
                SendData2DeviceBean bean = new SendData2DeviceBean();
                bean.setResult(devicePlatformInfo.getResult());
                bean.setTutkid(devicePlatformInfo.getTutkid());
                bean.setId2_id(devicePlatformInfo.getId2_id());
                bean.setFirmware_solution(devicePlatformInfo.getFirmware_solution());
                bean.setUid(devicePlatformInfo.getUid());
                bean.setId2(devicePlatformInfo.getId2());
                bean.setPk(devicePlatformInfo.getPk());
                bean.setDn(devicePlatformInfo.getDn());
                bean.setToken(devicePlatformInfo.getToken());
                bean.setIsAliBinocularJudgeSubDev(devicePlatformInfo.isAliBinocularJudgeSubDev());
                bean.setPwderr(devicePlatformInfo.getPwderr());
                bean.setBle_keep_on(devicePlatformInfo.getBle_keep_on());
                // Overwrites the uid set above with the tutkid, so getUid() on this bean returns
                // the tutkid. That is the value sendWifiConfigToDevice sends to the device.
                bean.setUid(devicePlatformInfo.getTutkid());

                handleGetDeviceUidResponse(bean);
            }

            @Override
            public void onFailure() {
                LogUtils.e(TAG, "获取设备UID失败");
                // Passes the count of the failed attempt; the failure handler decides whether
                // another attempt follows.
                handleGetDeviceUidFailure(count);
            }
        });
    }

    /**
     * 处理获取设备UID响应
     */
    private void handleGetDeviceUidResponse(SendData2DeviceBean sendData2DeviceBean) {
        if (mCurrentState == ProvisioningState.CANCELLED) {
            return;
        }
        LogUtils.d(TAG, "handleGetDeviceUidResponse: " + new Gson().toJson(sendData2DeviceBean));
        // Any non-null bean counts as a UID success and moves the state to GOT_UID. A null bean
        // goes to the retry path with the recorded count.
        if (sendData2DeviceBean != null) {
            LogUtils.i(TAG, "获取设备UID成功: " + sendData2DeviceBean.getId2_id());
            updateState(ProvisioningState.GOT_UID);
            // onDeviceUidSuccess is reported before the firmware check. An ALI device with a
            // non-success result therefore gets a success call followed by onDeviceUidFailed and
            // code 2007.
            if (mCallback != null) {
                mCallback.onProgressUpdate(80, "已获取设备信息");

                mCallback.onDeviceUidSuccess(sendData2DeviceBean);
            }

            // ========== 固件方案检查 ==========
            String solution = sendData2DeviceBean.getFirmware_solution();
            if (!TextUtils.isEmpty(solution)) {
                // Only ALI and ALI_STR, compared ignoring case, require result to equal "success";
                // any other or empty solution skips the check. Example: solution "ali" with result
                // "fail" ends with 2007, while solution "OTHER" with the same result continues to
                // the send step.
                if ("ALI".equalsIgnoreCase(solution) || "ALI_STR".equalsIgnoreCase(solution)) {
                    // 阿里方案必须检查result是否为成功
                    if (!"success".equalsIgnoreCase(sendData2DeviceBean.getResult())) {
                        LogUtils.w(TAG, "阿里固件配网失败: " + sendData2DeviceBean.getResult());
                        updateState(ProvisioningState.FAILED);
                        if (mCallback != null) {
                            mCallback.onDeviceUidFailed("配网失败: " + sendData2DeviceBean.getResult(), false);

                            mCallback.onProvisioningFailed(2007,
                                    "配网失败: " + sendData2DeviceBean.getResult());
                        }
                        return;
                    }
                }
            }
            // ========== 固件方案检查结束 ==========

            LogUtils.i(TAG, "设备信息: UID=" + sendData2DeviceBean.getUid() + ", " + "ID2="
                    + sendData2DeviceBean.getId2() + ", " + "PK=" + sendData2DeviceBean.getPk() + ", " + "DN="
                    + sendData2DeviceBean.getDn());

            sendWifiConfigToDevice(sendData2DeviceBean);

        } else {
            LogUtils.e(TAG, "获取设备UID响应为空");
            handleGetDeviceUidFailure(mCurrentRetryCount);
        }
    }

    /**
     * 处理获取设备UID失败
     */
    private void handleGetDeviceUidFailure(int count) {
        if (mCurrentState == ProvisioningState.CANCELLED) {
            return;
        }
        // Example with the default budget: the first request uses count 3, and each failure
        // retries after 2000 ms with the count minus one. Attempts run with 3, 2, 1 and 0, and a
        // failure at 0 ends in FAILED with 2008. Each retry is announced through onDeviceUidFailed
        // with the retrying flag set to true.
        if (count > 0) {
            LogUtils.d(TAG, "获取设备UID失败，剩余重试次数: " + (count - 1));
            if (mCallback != null) {
                mCallback.onDeviceUidFailed("获取设备信息失败，正在重试...", true);
            }
            // 延迟重试
            mHandler.postDelayed(() -> {
                getDeviceUid(count - 1);
            }, 2000);
        } else {
            LogUtils.e(TAG, "获取设备UID失败，已达到最大重试次数");
            updateState(ProvisioningState.FAILED);
            if (mCallback != null) {
                mCallback.onDeviceUidFailed("获取设备信息失败，请检查网络连接", false);
                mCallback.onProvisioningFailed(2008, "获取设备信息失败，已达到最大重试次数");
            }
        }
    }

    /**
     * 发送WiFi配置到设备
     */
    private void sendWifiConfigToDevice(SendData2DeviceBean sendData2DeviceBean) {
        // Fails with 2009 when the config or its target network has been cleared since the UID
        // step.
        if (mConfig == null || mConfig.getTargetWifi() == null) {
            LogUtils.e(TAG, "目标WiFi信息为空，无法发送WiFi配置");
            updateState(ProvisioningState.FAILED);
            if (mCallback != null) {
                mCallback.onProvisioningFailed(2009, "目标WiFi信息为空");
            }
            return;
        }

        updateState(ProvisioningState.SENDING_CONFIG);
        if (mCallback != null) {
            mCallback.onProgressUpdate(90, "正在发送WiFi配置到设备...");
        }

        // Sends the bean's uid (which holds the tutkid), the target SSID and password, and the
        // user id from the config. Both outcomes go to the handlers below without re-posting to
        // mHandler.
        mCgiSettingService.sendWifiInfoToDevice(null, sendData2DeviceBean.getUid(), mConfig.getTargetWifi().getSsid(),
                mConfig.getTargetWifi().getPwd(), mConfig.getUserId(), "CN", "admin123",
                new SendWifiInfoResultListener() {
                    @Override
                    public void onSuccess(SetupWifiInfoResult setupWifiInfoResult) {
                        handleSendWifiConfigResponse(setupWifiInfoResult, sendData2DeviceBean);
                    }

                    @Override
                    public void onFailure() {
                        handleSendWifiConfigFailure();
                    }
                });
    }

    /**
     * 处理发送WiFi配置成功响应
     */
    private void handleSendWifiConfigResponse(SetupWifiInfoResult response, SendData2DeviceBean sendData2DeviceBean) {
        if (mCurrentState == ProvisioningState.CANCELLED) {
            return;
        }
        LogUtils.d(TAG, "handleSendWifiConfigResponse: " + new Gson().toJson(response));
        // Success requires a non-null response whose result equals "success" ignoring case.
        // Anything else fails with 2010, quoting the response's result text, or a generic message
        // when the response is null.
        if (response != null && "success".equalsIgnoreCase(response.getResult())) {
            LogUtils.i(TAG, "发送WiFi配置成功");

            // The success report, the onProvisioningSuccess call and the start of polling all sit
            // inside this callback check. With no callback, none of them run and the state stays
            // SENDING_CONFIG.
            if (mCallback != null) {
                mCallback.onProgressUpdate(90, "WiFi配置发送成功，开始查询设备认证进度");

                AddDeviceBean addDeviceBean = new AddDeviceBean();
                addDeviceBean.setWifi(mConfig.getTargetWifi());
                addDeviceBean.setSendto(sendData2DeviceBean);
                addDeviceBean.setCipher(mConfig.getTargetWifi().getsNewStaCipher());
                // onProvisioningSuccess fires here, before the device's access progress is
                // confirmed and before binding. The binding outcome is reported separately later.
                mCallback.onProvisioningSuccess(addDeviceBean);

                // 开始轮询查询设备认证进度
                String tutkid = sendData2DeviceBean.getTutkid();
                String id2_id = sendData2DeviceBean.getId2_id();

                // Polling needs both identifiers. If either is empty, the flow ends with 2012 even
                // though onProvisioningSuccess has already been called.
                if (!TextUtils.isEmpty(tutkid) && !TextUtils.isEmpty(id2_id)) {
                    LogUtils.d(TAG, "开始查询设备认证进度, tutkid: " + tutkid + ", id2_id: " + id2_id);
                    updateState(ProvisioningState.QUERYING_PROGRESS);
                    startQueryDeviceAccessProgress(tutkid, id2_id);
                } else {
                    LogUtils.e(TAG, "设备信息不完整，无法查询认证进度");
                    updateState(ProvisioningState.FAILED);
                    if (mCallback != null) {
                        mCallback.onProvisioningFailed(2012, "设备信息不完整，无法查询认证进度");
                    }
                }
            }
        } else {
            String errorMsg = response != null ? response.getResult() : "未知错误";
            LogUtils.e(TAG, "发送WiFi配置失败: " + errorMsg);
            updateState(ProvisioningState.FAILED);
            if (mCallback != null) {
                mCallback.onProvisioningFailed(2010, "发送WiFi配置失败: " + errorMsg);
            }
        }
    }

    /**
     * 处理发送WiFi配置失败
     */
    private void handleSendWifiConfigFailure() {
        // Reached when the send request itself fails, as opposed to returning a non-success
        // result. It ends the flow with 2011 and makes no retry.
        if (mCurrentState == ProvisioningState.CANCELLED) {
            return;
        }
        LogUtils.e(TAG, "发送WiFi配置失败");
        updateState(ProvisioningState.FAILED);
        if (mCallback != null) {
            mCallback.onProvisioningFailed(2011, "发送WiFi配置失败，请检查网络连接");
        }
    }

    /**
     * 开始查询设备访问进度
     */
    private void startQueryDeviceAccessProgress(String tutkId, String id2Id) {
        // 停止之前的查询
        stopQueryDeviceAccessProgress();

        // 保存当前查询的参数
        this.mCurrentTutkid = tutkId;
        // The stop call above must come before these assignments, because
        // stopQueryDeviceAccessProgress nulls both ids and clears the flag.
        this.mCurrentId2Id = id2Id;
        this.mIsQueryingProgress = true;

        // 初始化Handler和Runnable
        if (mQueryProgressHandler == null) {
            // Created lazily on first use and kept afterwards. removeCallbacks in the stop method
            // acts only when this handler and the runnable both exist.
            mQueryProgressHandler = new Handler(Looper.getMainLooper());
        }

        // A new runnable replaces the old one on each start; the old one was already removed from
        // the queue by the stop above.
        mQueryProgressRunnable = new Runnable() {
            @Override
            public void run() {
                if (mIsQueryingProgress && mCurrentTutkid != null && mCurrentId2Id != null) {
                    queryDeviceAccessProgress(mCurrentTutkid, mCurrentId2Id);
                }
            }
        };

        // 立即开始查询
        queryDeviceAccessProgress(tutkId, id2Id);
    }

    /**
     * 停止查询设备访问进度
     */
    private void stopQueryDeviceAccessProgress() {
        // Clearing the flag first means a query already in flight will not re-post the runnable
        // when its result arrives. removeCallbacks only drops a post that is still waiting.
        mIsQueryingProgress = false;
        if (mQueryProgressHandler != null && mQueryProgressRunnable != null) {
            mQueryProgressHandler.removeCallbacks(mQueryProgressRunnable);
        }
        this.mCurrentTutkid = null;
        this.mCurrentId2Id = null;
    }

    /**
     * 查询设备访问进度
     */
    private void queryDeviceAccessProgress(String tutkId, String id2Id) {
        LogUtils.d(TAG, "开始查询设备进度 tutkid " + tutkId + " id2_id " + id2Id);
        // The first call comes straight from startQueryDeviceAccessProgress and later ones from
        // the runnable. There is no attempt limit, so polling runs until progress "0" arrives or
        // stop is called. Results are re-posted to mHandler.
        PublicService.getDeviceInfoService().queryDeviceAccessProgress(null, tutkId, id2Id,
                new QueryProgressListener() {
                    @Override
                    public void onSuccess(AccessProgress accessProgress) {
                        mHandler.post(() -> {
                            String progress = accessProgress.getProgress();
                            LogUtils.d(TAG, "设备进度查询结果: " + progress);
                            // progress结果说明：
                            // 0:全部完成(可以绑定)
                            // 1:设备认证未完成
                            // 2:设备认证完成，设备未上线
                            if (PROGRESS_0.equals(progress)) {
                                // 停止轮询
                                stopQueryDeviceAccessProgress();

                                // Polling is stopped before binding starts, so no further query is
                                // scheduled while the bind request runs.
                                updateState(ProvisioningState.BINDING_DEVICE);
                                if (mCallback != null) {
                                    mCallback.onProgressUpdate(95, "设备认证完成，开始绑定");
                                    mCallback.onAccessProgressUpdate(progress, "全部完成(可以绑定)");
                                    mCallback.onDeviceReadyForBinding(tutkId, id2Id);
                                }
                                // 直接绑定设备
                                bindDevice(tutkId, id2Id);
                            } else {
                                // Any code other than "1" or "2" is reported with an empty
                                // description and still keeps polling. Example: progress "2"
                                // reports the not-yet-online text, then queries again after 2000
                                // ms.
                                String progressDesc = "";
                                if (PROGRESS_1.equals(progress)) {
                                    progressDesc = "设备认证未完成";
                                } else if (PROGRESS_2.equals(progress)) {
                                    progressDesc = "设备认证完成但未上线";
                                }

                                if (mCallback != null) {
                                    mCallback.onAccessProgressUpdate(progress, progressDesc);
                                }

                                // 继续轮询
                                if (mIsQueryingProgress && mQueryProgressHandler != null
                                        && mQueryProgressRunnable != null) {
                                    mQueryProgressHandler.postDelayed(mQueryProgressRunnable, 2000);
                                }
                            }

                        });
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        mHandler.post(() -> {
                            LogUtils.e(TAG, "查询设备进度失败: " + errorCode + " - " + errorMsg);
                            // A failed query is reported through onQueryProgressFailed without
                            // changing state. The same 2000 ms poll is re-posted while the flag is
                            // set.
                            if (mCallback != null) {
                                mCallback.onQueryProgressFailed(errorCode, errorMsg);
                            }

                            // 即使失败也继续轮询
                            if (mIsQueryingProgress && mQueryProgressHandler != null
                                    && mQueryProgressRunnable != null) {
                                mQueryProgressHandler.postDelayed(mQueryProgressRunnable, 2000);
                            }
                        });
                    }
                });
    }

    /**
     * 绑定设备
     */
    private void bindDevice(String tutkId, String id2Id) {

        // The name is a fixed prefix plus four random letters or digits. The prefix means camera
        // by default and smart door lock when isLockDoorDevice matches; a camera name might end in
        // "a7Q2".
        String sMINEDevName = "摄像头" + getStringRandom(4); // 摄像头的名称
        if (isLockDoorDevice()) {
            sMINEDevName = "智能门锁" + getStringRandom(4); // 门锁的名称
        }
        // Uses the same tutkid and id2_id that the progress query confirmed as ready.
        DeviceBindParams deviceBindParams = new DeviceBindParams(tutkId,id2Id,"","0", sMINEDevName);

        PublicService.getDeviceInfoService().bindDevice(null, deviceBindParams, new BingDeviceListener() {
            @Override
            public void onSuccess(BoundInfo boundInfo) {
                // Only this path sets SUCCESS, and that state then keeps cancelProvisioning from
                // overwriting it with CANCELLED.
                mHandler.post(() -> {
                    LogUtils.i(TAG, "绑定成功");
                    updateState(ProvisioningState.SUCCESS);
                    if (mCallback != null) {
                        mCallback.onProgressUpdate(100, "配网完成（绑定成功）");
                        mCallback.onDeviceBindSuccess(boundInfo);
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // A binding failure ends the flow with 2013 through both the bind-specific and the
                // general failure callbacks; it is not retried.
                mHandler.post(() -> {
                    LogUtils.e(TAG, "绑定失败: " + errorCode + " - " + errorMsg);
                    updateState(ProvisioningState.FAILED);
                    if (mCallback != null) {
                        mCallback.onDeviceBindFailed(errorCode, errorMsg);
                        mCallback.onProvisioningFailed(2013, "绑定失败: " + errorCode + " - " + errorMsg);
                    }
                });
            }
        });
    }

    /**
     * 根据设备名称前缀判断是否为门锁设备
     */
    private boolean isLockDoorDevice() {
        // A null or empty name is never a lock. Otherwise only the case-sensitive prefixes "MQA-"
        // and "MQAA-" match, and the second is checked separately because "MQAA-" does not begin
        // with "MQA-".
        if (!TextUtils.isEmpty(mDeviceName)) {
            if (mDeviceName.startsWith("MQA-") || mDeviceName.startsWith("MQAA-")) {
                return true;
            }
        }
        return false;
    }

    /**
     *
     * 生成随机数字和字母,
     */
    private String getStringRandom(int length) {
        // Builds the result by string concatenation; a length of 0 or less returns an empty
        // string.
        String val = "";
        Random random = new Random();
        // 参数length，表示生成几位随机数
        for (int i = 0; i < length; i++) {
            // Each character is a letter or a digit with equal chance.
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            // 输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) {
                // 输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                // temp is 65 ('A') or 97 ('a'), so adding 0 to 25 yields an upper- or lower-case
                // letter. For example, temp 97 and a draw of 2 give 'c'.
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                // Appends a digit from 0 to 9 as text.
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    private void updateState(ProvisioningState newState) {
        // Only real changes are logged and sent to onStateChanged. Repeated calls with the same
        // state, such as toConnectCamera followed by connectToDeviceAp, notify only once.
        if (this.mCurrentState != newState) {
            ProvisioningState oldState = this.mCurrentState;
            this.mCurrentState = newState;
            LogUtils.d(TAG, "配网状态变化: " + oldState + " -> " + newState);
            if (mCallback != null) {
                mCallback.onStateChanged(newState);
            }
        }
    }
}
