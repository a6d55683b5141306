/*
 * Drives provisioning of a 4G device after its code is scanned. start4GProvisioning validates the
 * uid and password, stores the config and callback, and hands off to startBindProcess. That method
 * switches to QUERYING_PROGRESS and polls the access-progress service on the main looper, 2
 * seconds after each reply. When progress reports "0", polling stops, the state becomes
 * BINDING_DEVICE and bindDevice submits the bind request, which ends in SUCCESS or FAILED. Service
 * replies are posted through mHandler, so state and callbacks are touched on the main thread;
 * cancelProvisioning and cleanup stop the polling.
 */
package com.belvirex.MYDeviceLinkCore.wifi.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belvirex.MYDeviceLinkCore.wifi.bussinessCallback.I4GDeviceProvisioning;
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
 * 4G设备配网实现类
 * 负责4G设备扫码后的配网流程管理
 */
public class Device4GProvisioningImpl implements I4GDeviceProvisioning {

    private static final String TAG = "MYSDK-LINK_Device4GProvisioning";

    // Handler用于状态回调
    private Handler mHandler;
    // 配网回调
    private Device4GProvisioningCallback mCallback;
    // 配网配置
    private Device4GProvisioningConfig mConfig;
    // 当前配网状态
    private ProvisioningState mCurrentState = ProvisioningState.IDLE;
    // RxJava订阅管理
    private CompositeDisposable mCompositeDisposable;
    /**
     * Read only by isLockDoorDevice when binding starts, so it must be set before progress reaches
     * "0" to affect the generated name.
     */
    private String mDeviceName; // 设备名称

    // 进度查询相关
    private Handler mQueryProgressHandler;
    /**
     * A new instance is created on each start and also serves as a session token: replies compare
     * the instance they captured with this field to detect a newer or stopped session.
     */
    private Runnable mQueryProgressRunnable;
    /**
     * Cleared by stopQueryDeviceAccessProgress; the runnable and the reply handlers check it
     * before doing further work.
     */
    private boolean mIsQueryingProgress = false;
    /**
     * These copies feed the repeating runnable and are nulled on stop, so a run that was already
     * queued does nothing.
     */
    private String mCurrentTutkid;
    private String mCurrentId2Id;

    // 设备进度状态常量
    private static final String PROGRESS_0 = "0"; // 全部完成(可以绑定)
    /**
     * The progress string is compared with these constants; any other value keeps polling and
     * reports an empty description.
     */
    private static final String PROGRESS_1 = "1"; // 设备认证未完成
    private static final String PROGRESS_2 = "2"; // 设备认证完成但未上线

    public Device4GProvisioningImpl() {
        mHandler = new Handler(Looper.getMainLooper());
        mCompositeDisposable = new CompositeDisposable();
    }


    /**
     * 绑定设备
     *
     * @param tutkid  设备标识
     * @param id2Id   设备密码
     */
    private void bindDevice(String tutkid, String id2Id) {
        String name;

        // 判断是锁设备还是摄像头
        if (isLockDoorDevice()) {
            // 锁设备：名称为"智能门锁" + 4个随机字符
            name = "智能门锁" + getStringRandom(4);
        } else {
            // 摄像头：名称为"摄像头" + 4个随机字符
            name = "摄像头" + getStringRandom(4);
        }

        // The auth string joins the two values with '&', for example "U1" and "P1" give "U1&P1",
        // the same shape that parseQrCode splits.
        final DeviceBindParams deviceBindParams = new DeviceBindParams(tutkid, id2Id, tutkid + "&" + id2Id, "0", name);
        // The result callbacks post to the main handler, so state updates and user callbacks do
        // not run on the service's calling thread.
        PublicService.getDeviceInfoService().bindDevice(null, deviceBindParams, new BingDeviceListener() {
            @Override
            public void onSuccess(BoundInfo info) {
                mHandler.post(() -> {
                    LogUtils.i(TAG, "绑定成功");
                    // The state is set before the user callbacks, so a listener that reads
                    // getProvisioningState inside onDeviceBindSuccess already sees SUCCESS.
                    updateState(ProvisioningState.SUCCESS);
                    if (mCallback != null) {
                        mCallback.onProgressUpdate(100, "配网完成（绑定成功）");
                        mCallback.onDeviceBindSuccess(info);
                    }
                });
            }

            @Override
            public void onFailure(String code, String message) {
                mHandler.post(() -> {
                    // The failure is reported twice: first with the service's own code, then as a
                    // general provisioning failure with code 3005.
                    LogUtils.e(TAG, "绑定失败: " + code + " - " + message);
                    updateState(ProvisioningState.FAILED);
                    if (mCallback != null) {
                        mCallback.onDeviceBindFailed(code, message);
                        mCallback.onProvisioningFailed(3005, "绑定失败: " + code + " - " + message);
                    }
                });
            }
        });
    }

    private boolean isLockDoorDevice() {
        // Null or empty names count as cameras; only names starting with one of the two prefixes
        // count as locks.
        return !TextUtils.isEmpty(mDeviceName) && (mDeviceName.startsWith("MQA-") || mDeviceName.startsWith("MQAA-"));
    }

    /**
     * 解析二维码内容
     *
     * @param qrCodeContent 二维码内容
     * @return 解析后的配网配置
     */
    public static Device4GProvisioningConfig parseQrCode(String qrCodeContent) {
        // A null or empty input returns null rather than throwing.
        if (TextUtils.isEmpty(qrCodeContent)) {
            return null;
        }
        // Only the first two parts are used, so "UID&PSW&X" yields UID and PSW, and whitespace is
        // stripped anywhere, so " AB C&1 2" yields "ABC" and "12". Java's split drops trailing
        // empty parts, so "ABC&" gives one part and returns null.
        String[] split = qrCodeContent.split("&");
        if (split.length >= 2) {
            // 去除空白字符
            String uid = split[0].replaceAll("\\s", "").trim();
            String psw = split[1].replaceAll("\\s", "").trim();
            Device4GProvisioningConfig device4GProvisioningConfig = new Device4GProvisioningConfig();
            device4GProvisioningConfig.setUid(uid);
            device4GProvisioningConfig.setPassword(psw);
            return device4GProvisioningConfig;
        }
        return null;
    }


    /**
     * 查询设备通道进度
     *
     * @param tutkid  设备标识
     * @param id2Id   设备密码
     */
    private void queryDeviceAccessProgress(String tutkid, String id2Id) {
        LogUtils.d(TAG, "开始查询设备进度 tutkid " + tutkid);
        final String authParam = tutkid + "&" + id2Id;
        // The runnable is captured here so a reply arriving after a restart or stop can be
        // recognised as stale.
        final Runnable session = mQueryProgressRunnable;

        PublicService.getDeviceInfoService().queryDeviceAccessProgress(null, tutkid, id2Id, authParam, new QueryProgressListener() {
            @Override
            public void onSuccess(AccessProgress progress) {
                mHandler.post(() -> {
                    // A reply is dropped if polling was stopped or a newer start replaced the
                    // runnable, so an old session cannot trigger binding.
                    if (!mIsQueryingProgress || session != mQueryProgressRunnable) {
                        return;
                    }
                    String progressStatus = progress.getProgress();

                    LogUtils.d(TAG, "设备进度查询结果: " + progressStatus);

                    // Polling is stopped before binding starts, so no further query runs while the
                    // bind request is outstanding.
                    if (PROGRESS_0.equals(progressStatus)) {
                        // 进度0：全部完成(可以绑定)
                        stopQueryDeviceAccessProgress(); // 停止进度查询

                        updateState(ProvisioningState.BINDING_DEVICE);
                        if (mCallback != null) {
                            mCallback.onProgressUpdate(90, "设备认证完成，开始绑定");
                            mCallback.onAccessProgressUpdate(progressStatus, "全部完成(可以绑定)");
                            mCallback.onDeviceReadyForBinding(tutkid, id2Id);
                        }

                        // 开始绑定设备
                        bindDevice(tutkid, id2Id);
                    } else {
                        // 进度1或其他：继续查询
                        String statusDesc;
                        // The description is informational only; every non-"0" value leads to the
                        // same reschedule.
                        if (PROGRESS_1.equals(progressStatus)) {
                            // 进度1：设备认证未完成
                            statusDesc = "设备认证未完成";
                        } else if (PROGRESS_2.equals(progressStatus)) {
                            // 进度2：设备认证完成但未上线
                            statusDesc = "设备认证完成但未上线";
                        } else {
                            // 其他进度
                            statusDesc = "";
                        }

                        if (mCallback != null) {
                            mCallback.onAccessProgressUpdate(progressStatus, statusDesc);
                        }

                        // 如果还在查询状态中，继续查询
                        if (mIsQueryingProgress && mQueryProgressHandler != null && mQueryProgressRunnable != null) {
                            // Rescheduling happens 2000 ms after each reply rather than at a fixed
                            // rate, so each chain has at most one request in flight.
                            mQueryProgressHandler.postDelayed(mQueryProgressRunnable, 2000);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String message) {
                mHandler.post(() -> {
                    LogUtils.e(TAG, "查询设备进度失败: " + code + " - " + message);
                    if (mCallback != null) {
                        mCallback.onQueryProgressFailed(code, message);
                    }

                    // 即使查询失败，也继续查询
                    if (mIsQueryingProgress && mQueryProgressHandler != null && mQueryProgressRunnable != null) {
                        // A failed query does not end provisioning; polling retries every 2
                        // seconds with no limit until cancelled or stopped.
                        mQueryProgressHandler.postDelayed(mQueryProgressRunnable, 2000);
                    }
                });
            }
        });
    }


    /**
     * 开始绑定流程（使用已保存的配置）
     */
    private void startBindProcess() {
        // Only the uid is checked here; start4GProvisioning has already rejected an empty
        // password.
        if (mConfig == null || TextUtils.isEmpty(mConfig.getUid())) {
            LogUtils.e(TAG, "UID不能为空");
            updateState(ProvisioningState.FAILED);
            if (mCallback != null) {
                mCallback.onProvisioningFailed(3004, "UID不能为空");
            }
            return;
        }

        String tutkid = mConfig.getUid();
        String id2_id = mConfig.getPassword();

        LogUtils.d(TAG, "开始绑定流程, tutkid: " + tutkid);

        // The state moves before the first query is sent, so observers see QUERYING_PROGRESS
        // before any progress reply.
        updateState(ProvisioningState.QUERYING_PROGRESS);

        if (mCallback != null) {
            mCallback.onProgressUpdate(10, "正在查询设备认证进度...");
        }

        // 开始查询设备通道进度
        startQueryDeviceAccessProgress(tutkid, id2_id);
    }

    /**
     * 开始查询设备通道进度
     */
    private void startQueryDeviceAccessProgress(String tutkid, String id2Id) {
        // 停止之前的查询
        stopQueryDeviceAccessProgress();

        // These fields are assigned after the stop call because that call nulls them.
        mCurrentTutkid = tutkid;
        mCurrentId2Id = id2Id;
        mIsQueryingProgress = true;

        // 初始化查询Handler和Runnable
        if (mQueryProgressHandler == null) {
            // The handler is created once and reused across restarts; only the runnable is
            // replaced.
            mQueryProgressHandler = new Handler(Looper.getMainLooper());
        }

        // The runnable rereads the fields rather than the parameters, so after a stop nulls them a
        // queued run becomes a no-op.
        mQueryProgressRunnable = new Runnable() {
            @Override
            public void run() {
                if (mIsQueryingProgress && mCurrentTutkid != null && mCurrentId2Id != null) {
                    queryDeviceAccessProgress(mCurrentTutkid, mCurrentId2Id);
                }
            }
        };

        // 启动第一次查询
        queryDeviceAccessProgress(tutkid, id2Id);
    }

    /**
     * 停止查询设备通道进度
     */
    private void stopQueryDeviceAccessProgress() {
        // Clearing the flag also makes replies already in flight skip the reschedule, on top of
        // removing any queued run.
        mIsQueryingProgress = false;
        if (mQueryProgressHandler != null && mQueryProgressRunnable != null) {
            mQueryProgressHandler.removeCallbacks(mQueryProgressRunnable);
        }
        mCurrentTutkid = null;
        mCurrentId2Id = null;
    }

    /**
     * 生成随机字符串（字母+数字组合）
     *
     * @param len 字符长度
     * @return 随机字符串
     */
    private String getStringRandom(int len) {
        // 参数len，表示生成几位随机字符
        Random random = new Random();
        // Each position flips a coin between a letter and a digit; for a letter, a base of 65 or
        // 97 plus 0–25 gives A–Z or a–z, e.g. 97 + 2 = 'c'. A len of 0 returns an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        String type = "";
        for (int i = 0; i < len; i++) {
            if ((random.nextInt(2)) % 2 == 0) {
                type = "char";
            } else {
                type = "num";
            }
            //输出字母还是数字
            if ("char".equalsIgnoreCase(type)) {
                // 大写或小写
                int choice = (random.nextInt(2)) % 2 == 0 ? 65 : 97;
                // 取得A-Z或a-z中的一个字母
                stringBuilder.append((char) (choice + random.nextInt(26)));
            } else if ("num".equalsIgnoreCase(type)) {
                stringBuilder.append(String.valueOf(random.nextInt(10)));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 更新配网状态
     */
    private void updateState(ProvisioningState newState) {
        // Setting the same state again sends no notification, so observers only see real
        // transitions.
        if (mCurrentState != newState) {
            ProvisioningState oldState = mCurrentState;
            mCurrentState = newState;
            LogUtils.d(TAG, "配网状态变化: " + oldState + " -> " + newState);

            if (mCallback != null) {
                mCallback.onStateChanged(newState);
            }
        }
    }

    @Override
    public void cancelProvisioning() {
        LogUtils.d(TAG, "取消配网流程");
        // A finished SUCCESS is kept, while any other state, FAILED included, becomes CANCELLED.
        if (mCurrentState != ProvisioningState.SUCCESS) {
            updateState(ProvisioningState.CANCELLED);
        }

        // 停止进度查询
        stopQueryDeviceAccessProgress();

        // 取消所有RxJava订阅
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            // clear disposes current subscriptions but leaves the container usable, unlike the
            // dispose in cleanup.
            mCompositeDisposable.clear();
        }
    }

    /**
     * 清理资源
     */
    public void cleanup() {
        // This runs first so polling stops and the state change is reported while the callback is
        // still set.
        cancelProvisioning();

        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }

        // Callbacks already posted to the handler still run afterwards but find no callback; they
        // can still change the state.
        mCallback = null;
        mConfig = null;
        mDeviceName = null;
    }

    @Override
    public ProvisioningState getProvisioningState() {
        return mCurrentState;
    }

    /**
     * 设置设备名称
     */
    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    @Override
    public void start4GProvisioning(Device4GProvisioningConfig config,
                                    Device4GProvisioningCallback callback) {
        // Validation failures report straight to the given callback without storing it or changing
        // the state.
        if (config == null) {
            LogUtils.e(TAG, "配网配置为空");
            if (callback != null) {
                callback.onProvisioningFailed(3001, "配网配置为空");
            }
            return;
        }

        if (TextUtils.isEmpty(config.getUid()) || TextUtils.isEmpty(config.getPassword())) {
            LogUtils.e(TAG, "设备UID或密码为空");
            if (callback != null) {
                callback.onProvisioningFailed(3002, "设备UID或密码为空");
            }
            return;
        }

        // Both are stored before startBindProcess reads them; a repeated call replaces them and
        // restarts polling, because the query start stops any earlier session.
        this.mConfig = config;
        this.mCallback = callback;

        // 开始配网流程
        startBindProcess();
    }
}
