/*
 * Runs Wi-Fi provisioning for a BLE device and then binds it to the account through the cloud
 * service. The caller sets the device with setBleDevice and calls startProvisioning, which checks
 * the config and writes a carriage-return-separated Wi-Fi command to the device. The caller passes
 * the device's replies to handleBleData, which decodes them, joins fragments and parses them as
 * &-separated key=value fields. A reply with response 1 and status_code 0 starts polling access
 * progress every 2000 ms until the progress is "0", and then binding starts on its own. Results
 * are posted to the main looper and dropped once mProvisioningActive is false.
 */
package com.belvirex.MYDeviceLinkCore.ble.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belvirex.MYDeviceLinkCore.ble.IBleDevice;
import com.belvirex.MYDeviceLinkCore.ble.IBleWriteCallback;
import com.belvirex.MYDeviceLinkCore.ble.bean.SendBleDeviceBean;
import com.belvirex.MYDeviceLinkCore.ble.bean.SendGetNetWorkBean;
import com.belvirex.MYDeviceLinkCore.ble.bussinessCallback.IBleProvisioning;
import com.belvirex.MYDeviceLinkCore.utils.TypeConversion;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.service.PublicService;
import com.belvirex.service.device.AccessProgress;
import com.belvirex.service.device.BingDeviceListener;
import com.belvirex.service.device.BoundInfo;
import com.belvirex.service.device.DeviceBindParams;
import com.belvirex.service.device.QueryProgressListener;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 蓝牙配网系统实现类
 * 内部封装蓝牙设备逻辑，对外提供接口
 * 内部处理所有业务逻辑，通过回调通知外部调用方结果
 */
public class BleProvisioningImpl implements IBleProvisioning {
    private static final String TAG = "MYSDK-LINK_BleProvisioningImpl";

    /**
     * These match the progress strings that queryDeviceAccessProgress compares as literals: "0" is
     * ready to bind, "1" and "2" mean keep polling.
     */
    public static final String PROGRESS_0 = "0";
    public static final String PROGRESS_1 = "1";
    public static final String PROGRESS_2 = "2";
    
    // SERVICE和WRITE的UUID
    public static final String SERVICE_UUID = "000000ff-0000-1000-8000-00805f9b34fb";
    /**
     * Both values are 16-bit IDs (0x00ff service, 0xff01 characteristic) expanded with the
     * standard Bluetooth base UUID; every Wi-Fi command is written to this pair.
     */
    public static final String WRITE_UUID = "0000ff01-0000-1000-8000-00805f9b34fb";
    
    private Context mContext;
    /**
     * Read through dispatchCallback or a local copy, because cleanup sets it to null while posted
     * runnables may still be queued.
     */
    private IBleProvisioning.ProvisioningCallback mCallback;
    private IBleProvisioning.BleProvisioningConfig mConfig;
    /**
     * Must be set through setBleDevice before startProvisioning, otherwise startup fails with
     * 3004; cleanup clears it, so it must be set again after cleanup.
     */
    private IBleDevice mCurrentBleDevice;
    /**
     * Only used by isLockDoorDevice to pick the nickname prefix at bind time.
     */
    private String mDeviceName;
    /**
     * Starts at IDLE and is changed only through updateState, so every change reaches
     * onStateChanged.
     */
    private ProvisioningState mCurrentState;
    /**
     * Write, parse and cloud results arrive on other threads and are posted here, so the state and
     * callbacks are handled on the main thread.
     */
    private Handler mHandler;
    
    // 查询进度相关变量
    private Handler mQueryProgressHandler;
    /**
     * One reusable task; each poll result re-posts it with a 2000 ms delay instead of making a new
     * one.
     */
    private Runnable mQueryProgressRunnable;
    /**
     * Checked before each reschedule and inside the runnable, so stopQueryDeviceAccessProgress
     * also cancels a poll already queued.
     */
    private boolean mIsQueryingProgress = false;
    private String mCurrentTutkid;
    private String mCurrentId2Id;
    
    // 标识当前实例是否活跃（是否正在处理配网流程）
    private volatile boolean mProvisioningActive = false;
    
    // 蓝牙数据接收缓冲区（分包数据拼接）
    private String mReceiveStr = "";
    
    /**
     * 构造函数：传入Context对象
     * @param context Context对象
     */
    public BleProvisioningImpl(Context context) {
        // Keeping the application context stops this object from holding an Activity alive.
        this.mContext = context.getApplicationContext();
        this.mCurrentState = ProvisioningState.IDLE;
        this.mHandler = new Handler(Looper.getMainLooper());
    }
    
    /**
     * Checks input in order and reports the first problem: no callback is only logged, then 3001
     * config, 3002 SSID, 3003 password, 3004 no device. These failures call the callback right
     * away on the caller's thread and leave the state unchanged.
     */
    @Override
    public void startProvisioning(BleProvisioningConfig config, ProvisioningCallback callback) {
        // 参数校验
        if (callback == null) {
            LogUtils.e(TAG, "配网回调为空");
            return;
        }
        
        if (config == null) {
            LogUtils.e(TAG, "配网配置为空");
            callback.onProvisioningFailed(3001, "配网配置为空");
            return;
        }
        
        // 校验WiFi名称
        if (TextUtils.isEmpty(config.getWifiSsid())) {
            LogUtils.e(TAG, "WiFi名称为空");
            callback.onProvisioningFailed(3002, "WiFi名称为空");
            return;
        }
        
        // 校验WiFi密码
        if (TextUtils.isEmpty(config.getWifiPassword())) {
            LogUtils.e(TAG, "WiFi密码为空");
            callback.onProvisioningFailed(3003, "WiFi密码为空");
            return;
        }
        
        // 校验设备连接
        if (mCurrentBleDevice == null) {
            LogUtils.e(TAG, "蓝牙设备未连接");
            callback.onProvisioningFailed(3004, "蓝牙设备未连接");
            return;
        }

        // The fields are stored only after every check passes, so a rejected call does not replace
        // a session already running.
        this.mConfig = config;
        this.mCallback = callback;
        // Must be set before the write starts, because each posted write result returns early
        // while it is false.
        this.mProvisioningActive = true;
        
        // 发送WiFi配置
        sendWifiConfigToDevice();
    }
    
    /**
     * Stops polling, reports CANCELLED while the callback is still set, and only then marks the
     * session inactive. After that, queued results return without effect.
     */
    @Override
    public void cancelProvisioning() {
        LogUtils.d(TAG, "取消配网流程");
        stopQueryDeviceAccessProgress();
        // A finished session keeps SUCCESS, so a late cancel or cleanup does not report a
        // successful bind as cancelled.
        if (mCurrentState != ProvisioningState.SUCCESS) {
            updateState(ProvisioningState.CANCELLED);
        }
        
        // 标记当前实例为非活跃状态
        mProvisioningActive = false;
    }
    
    @Override
    public ProvisioningState getProvisioningState() {
        return mCurrentState;
    }
    
    /**
     * Cancels first so onStateChanged(CANCELLED) can still reach the callback, then drops every
     * pending runnable and resets the session fields.
     */
    @Override
    public void cleanup() {
        // 标记为非活跃状态，防止回调
        cancelProvisioning();
        
        // 清理 Handler 中的所有消息
        if (mHandler != null) {
            // The null token removes every queued message and runnable, including posted results
            // not yet run.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mQueryProgressHandler != null) {
            mQueryProgressHandler.removeCallbacksAndMessages(null);
        }
        
        mCallback = null;
        mConfig = null;
        mCurrentBleDevice = null;
        mDeviceName = null;
        // Clears any half-built fragment so it does not join onto the next device's data.
        mReceiveStr = "";
    }
    
    /**
     * Sorts each notification into one of four kinds: full device info, a bare status_code=-1
     * error, a network status with result=0, or a fragment that is buffered until an end marker
     * arrives.
     */
    @Override
    public void handleBleData(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        
        // TypeConversion turns the bytes into "0x.. " hex text; the prefixes and spaces are
        // removed so hexString2String receives a plain hex string.
        String strValue = TypeConversion.bytes20xHexString(data)
                .replace("0x", "")
                .replace(" ", "")
                .trim();
        LogUtils.d(TAG, "接收的数据:" + strValue);
        
        try {
            String value = TypeConversion.hexString2String(strValue);
            // Removing carriage returns leaves "&" as the only field separator, so a key or value
            // never ends with a stray "\r".
            Pattern p = Pattern.compile("\r");
            Matcher m = p.matcher(value);
            value = m.replaceAll("");
            
            // A packet holding all five device-info keys is parsed on its own, unless it is marked
            // as the first part of a longer reply.
            if (value.contains("response=") && value.contains("status_code=")
                    && value.contains("tutkid=") && value.contains("id2_id=")
                    && value.contains("firmware_solution=")) {
                
                // With end=0 or finish=0 more packets follow, so the text is only added to the
                // buffer.
                if (value.contains("end=0") || value.contains("finish=0")) {
                    mReceiveStr = mReceiveStr + value;
                    LogUtils.e(TAG, "接收的数据--0:" + mReceiveStr);
                    return;
                }
                
                // 设备信息
                parseDeviceInfo(value);
            } else if (value.contains("status_code=-1")) {
                // 设备没有烧录uuid
                mHandler.post(() -> {
                    if (!mProvisioningActive) {
                        return;
                    }
                    // Reached only when the five-key test failed. A full packet that has
                    // status_code=-1 goes to parseDeviceInfo and reports 3008 instead of 3007.
                    updateState(ProvisioningState.FAILED);
                    dispatchCallback(callback -> 
                            callback.onProvisioningFailed(3007, "设备没有烧录uuid"));
                });
            } else if (value.contains("result=0")) {
                // 设备联网状态查询
                parseNetworkStatus(value);
            } else {
                // 拼接分包数据，收到结束标记后再解析
                mReceiveStr = mReceiveStr + value;
                // Fragments are joined with no separator, so each one must bring its own "&"
                // boundaries. Example: "response=1&status_code=0&tutkid=T" is buffered; then
                // "&id2_id=I&firmware_solution=F&end=1" completes it and the joined text is
                // parsed.
                if (mReceiveStr.contains("end=1") || mReceiveStr.contains("finish=1")) {
                    parseDeviceInfo(mReceiveStr);
                    // Reset only after a complete parse, so the next reply starts with an empty
                    // buffer.
                    mReceiveStr = "";
                }
            }
        } catch (Exception e) {
            // Decoding errors are only logged; the buffer and the state stay as they were.
            LogUtils.e(TAG, "解析数据异常" + e);
        }
    }
    
    /**
     * 设置蓝牙设备
     */
    public void setBleDevice(IBleDevice device) {
        this.mCurrentBleDevice = device;
    }
    
    /**
     * 设置设备名称
     */
    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }
    
    /**
     * 更新状态并通知回调
     */
    private void updateState(ProvisioningState newState) {
        // Setting the same state twice sends no second onStateChanged.
        if (mCurrentState != newState) {
            ProvisioningState oldState = mCurrentState;
            mCurrentState = newState;
            LogUtils.d(TAG, "配网状态变化: " + oldState + " -> " + newState);
            dispatchCallback(callback -> callback.onStateChanged(newState));
        }
    }
    
    /**
     * 回调不为空时分发回调
     */
    private void dispatchCallback(CallbackInvoker invoker) {
        // Reading the field once means the null check and the call use the same reference, even if
        // cleanup clears the field in between.
        ProvisioningCallback callback = mCallback;
        if (callback != null) {
            invoker.invoke(callback);
        }
    }
    
    /**
     * 回调调用接口
     */
    public interface CallbackInvoker {
        void invoke(ProvisioningCallback callback);
    }

    /**
     * 发送WiFi配置到设备
     */
    private void sendWifiConfigToDevice() {
        // startProvisioning has already checked both values, so this only runs if the method is
        // reached another way; it reports 3005.
        if (mConfig == null || mCurrentBleDevice == null) {
            LogUtils.e(TAG, "配置或设备为空，无法发送WiFi配置");
            ProvisioningCallback callback = mCallback;
            updateState(ProvisioningState.FAILED);
            if (callback != null) {
                callback.onProvisioningFailed(3005, "配置或设备为空");
            }
            return;
        }

        updateState(ProvisioningState.SENDING_WIFI_CONFIG);
        // An empty Wi-Fi type falls back to "1".
        String wifiType = TextUtils.isEmpty(mConfig.getWifiType()) ? "1" : mConfig.getWifiType();
        // For SSID "Home", password "pw" and the default type, this builds
        // "cmd=1\rkey=pw\rssid=Home\rlanguage=zh_CN\rregion=CN\rtype=1".
        String wifiInfo = "cmd=1" +
                "\r" + "key=" + mConfig.getWifiPassword() +
                "\r" + "ssid=" + mConfig.getWifiSsid() +
                "\r" + "language=zh_CN" +
                "\r" + "region=CN" +
                "\r" + "type=" + wifiType;
        // The log shows SSID and type but not the password.
        LogUtils.d(TAG, "发送WiFi配置: ssid=" + mConfig.getWifiSsid() + " type=" + wifiType);

        BelvirexBleManager.getInstance().setMaxConnectCount(1);
        BelvirexBleManager.getInstance().write(mCurrentBleDevice, SERVICE_UUID, WRITE_UUID, wifiInfo, new IBleWriteCallback() {
            @Override
            public void onWriteFailure(int errorCode, String exception) {
                mHandler.post(() -> {
                    if (!mProvisioningActive) {
                        return;
                    }
                    LogUtils.e(TAG, "WiFi配置发送失败: " + exception);
                    ProvisioningCallback callback = mCallback;
                    updateState(ProvisioningState.FAILED);
                    if (callback != null) {
                        // onWifiConfigSendFailed comes first, then the general
                        // onProvisioningFailed with 3006.
                        callback.onWifiConfigSendFailed(exception);
                        callback.onProvisioningFailed(3006, "WiFi配置发送失败: " + exception);
                    }
                });
            }

            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                mHandler.post(() -> {
                    if (!mProvisioningActive) {
                        return;
                    }
                    LogUtils.i(TAG, "WiFi配置发送成功");
                    // After this the device's reply comes in through handleBleData; nothing here
                    // waits for it or times out.
                    updateState(ProvisioningState.WAITING_DEVICE_RESPONSE);
                    dispatchCallback(ProvisioningCallback::onWifiConfigSent);
                });
            }
        });
    }
    
    /**
     * 解析设备信息
     */
    private void parseDeviceInfo(String value) {
        // Splits on "&" and cuts each field at its first "=", so "tutkid=A=B" gives key tutkid and
        // value "A=B". Unknown keys are ignored, and a repeated key keeps its last value. Parsing
        // happens on the calling thread; the decision runs later on the main thread.
        String[] client_info_arry = value.split("&");
        SendBleDeviceBean client_device = new SendBleDeviceBean();
        for (String s : client_info_arry) {
            if (!TextUtils.isEmpty(s) && s.contains("=")) {
                String key = s.substring(0, s.indexOf("="));
                String tempStr = s.substring(s.indexOf("=") + 1);
                switch (key) {
                    case "response":
                        client_device.setResponse(tempStr);
                        break;
                    case "status_code":
                        client_device.setStatus_code(tempStr);
                        break;
                    case "firmware_solution":
                        client_device.setFirmware_solution(tempStr);
                        break;
                    case "tutkid":
                        client_device.setTutkid(tempStr);
                        break;
                    case "pwderr":
                        client_device.setPwderr(tempStr);
                        break;
                    case "id2_id":
                        client_device.setId2_id(tempStr);
                        break;
                    case "ble_keep_on":
                        client_device.setBle_keep_on(tempStr);
                        break;
                }
            }
        }

        mHandler.post(() -> {
            if (!mProvisioningActive) {
                return;
            }
            
            SendBleDeviceBean temp_device = client_device;
            if (temp_device == null) {
                return;
            }
            String mResponse = temp_device.getResponse();
            // Replies whose response is not "1" are ignored without any callback.
            if (!"1".equals(mResponse)) {
                return;
            }
            String mStatus_code = temp_device.getStatus_code();
            LogUtils.d(TAG, "response:" + mResponse + "\n" +
                    "status_code:" + mStatus_code);
            
            // With response 1, status_code -1 means the device is already bound: 3008 and FAILED.
            if ("-1".equals(mStatus_code)) {
                updateState(ProvisioningState.FAILED);
                dispatchCallback(callback -> 
                        callback.onProvisioningFailed(3008, "设备已被绑定"));
                return;
            }
            
            // Only status_code "0" moves on. Any other code leaves the state at
            // WAITING_DEVICE_RESPONSE.
            if ("0".equals(mStatus_code)) {
                final String tutkid = temp_device.getTutkid();
                final String id2_id = temp_device.getId2_id();
                
                // 通知设备信息接收成功
                dispatchCallback(callback -> callback.onDeviceInfoReceived(temp_device));
                
                // 开始查询设备接入进度
                updateState(ProvisioningState.QUERYING_PROGRESS);
                // The progress value is empty because no cloud result exists yet.
                dispatchCallback(callback -> 
                        callback.onProgressUpdate("", "正在查询设备认证进度..."));
                
                startQueryDeviceAccessProgress(tutkid, id2_id);
            }
        });
    }
    
    /**
     * 解析网络连接状态
     */
    private void parseNetworkStatus(String value) {
        // Same field parsing as parseDeviceInfo. Network status is only forwarded to the callback;
        // the state does not change.
        String[] i_info_arry = value.split("&");
        SendGetNetWorkBean i_connection_message = new SendGetNetWorkBean();
        for (String s : i_info_arry) {
            if (!TextUtils.isEmpty(s) && s.contains("=")) {
                String key = s.substring(0, s.indexOf("="));
                String tempStr = s.substring(s.indexOf("=") + 1);
                switch (key) {
                    case "result":
                        i_connection_message.setResult(tempStr);
                        break;
                    case "networkstate":
                        i_connection_message.setNetworkstate(tempStr);
                        break;
                    case "mqttstatus":
                        i_connection_message.setMqttstatus(tempStr);
                        break;
                    case "password":
                        i_connection_message.setPassword(tempStr);
                        break;
                }
            }
        }

        mHandler.post(() -> {
            if (!mProvisioningActive) {
                return;
            }
            // 通知网络状态接收成功
            dispatchCallback(callback -> callback.onNetworkStatusReceived(i_connection_message));
        });
    }
    
    /**
     * 开始查询设备接入进度
     */
    private void startQueryDeviceAccessProgress(String tutkid, String id2_id) {
        // 停止之前的查询
        stopQueryDeviceAccessProgress();
        
        // Stopping first means at most one polling task is pending. The values are stored in
        // fields so the reusable runnable reads the current pair, and the first query runs at once
        // instead of after a delay.
        mCurrentTutkid = tutkid;
        mCurrentId2Id = id2_id;
        mIsQueryingProgress = true;
        
        // Created on first use and reused by later sessions; it runs on the main looper like
        // mHandler.
        if (mQueryProgressHandler == null) {
            mQueryProgressHandler = new Handler(Looper.getMainLooper());
        }
        
        // 创建查询任务
        mQueryProgressRunnable = new Runnable() {
            @Override
            public void run() {
                // stopQueryDeviceAccessProgress sets these to null, so a run already in the queue
                // does nothing after a stop.
                if (!mIsQueryingProgress || mCurrentTutkid == null || mCurrentId2Id == null) {
                    return;
                }
                
                queryDeviceAccessProgress(mCurrentTutkid, mCurrentId2Id);
            }
        };
        
        // 立即执行一次
        queryDeviceAccessProgress(tutkid, id2_id);
    }
    
    /**
     * 停止查询设备接入进度
     */
    private void stopQueryDeviceAccessProgress() {
        // Clearing the flag before removing the runnable also stops a reschedule from a reply that
        // is still in flight.
        mIsQueryingProgress = false;
        if (mQueryProgressHandler != null && mQueryProgressRunnable != null) {
            mQueryProgressHandler.removeCallbacks(mQueryProgressRunnable);
        }
        mCurrentTutkid = null;
        mCurrentId2Id = null;
    }
    
    /**
     * 查询设备接入进度
     */
    private void queryDeviceAccessProgress(String tutkid, String id2_id) {
        LogUtils.d(TAG, "开始查询设备进度 tutkid " + tutkid + " id2_id " + id2_id);

        // The next request is scheduled only from this listener's reply, so only one request is
        // outstanding. Polls are therefore 2000 ms after the last reply, not on a fixed clock.
        PublicService.getDeviceInfoService().queryDeviceAccessProgress(null, tutkid, id2_id, new QueryProgressListener() {
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mHandler.post(() -> {
                    if (!mProvisioningActive) {
                        return;
                    }
                    
                    LogUtils.e(TAG, "查询设备进度失败: " + errorCode + " - " + errorMsg);
                    
                    // 通知进度更新（失败）
                    dispatchCallback(callback -> 
                            callback.onProgressUpdate("", "查询失败: " + errorMsg));
                    
                    // 重试查询
                    if (mIsQueryingProgress && mQueryProgressHandler != null && mQueryProgressRunnable != null) {
                        // Failed queries are retried every 2000 ms with no count limit until the
                        // session is stopped or cancelled.
                        mQueryProgressHandler.postDelayed(mQueryProgressRunnable, 2000);
                    }
                });
            }

            @Override
            public void onSuccess(AccessProgress accessProgress) {
                mHandler.post(() -> {
                    if (!mProvisioningActive) {
                        return;
                    }
                    
                    final String progress = accessProgress.getProgress();
                    LogUtils.d(TAG, "设备进度查询结果: " + progress);
                    
                    // Progress "1" and "2" get a description; any other non-zero value, or null,
                    // is reported with an empty description and polling continues.
                    if (!"0".equals(progress)) {
                        // 进度未完成，继续查询
                        String progressDesc = "";
                        if ("1".equals(progress)) {
                            progressDesc = "设备认证未完成";
                        } else if ("2".equals(progress)) {
                            progressDesc = "设备认证完成但未上线";
                        }
                        final String desc = progressDesc;
                        dispatchCallback(callback -> 
                                callback.onProgressUpdate(progress, desc));
                        
                        // 继续查询
                        if (mIsQueryingProgress && mQueryProgressHandler != null && mQueryProgressRunnable != null) {
                            mQueryProgressHandler.postDelayed(mQueryProgressRunnable, 2000);
                        }
                        return;
                    }
                    
                    // 进度完成（"0"表示全部完成，可以绑定）
                    stopQueryDeviceAccessProgress();
                    // Polling stops before binding, so a late poll result cannot start a second
                    // bind.
                    updateState(ProvisioningState.BINDING_DEVICE);
                    
                    dispatchCallback(callback -> {
                        callback.onProgressUpdate(progress, "全部完成(可以绑定)");
                        // The method parameters are used here, not the fields, because the stop
                        // call above has already set the fields to null.
                        callback.onDeviceReadyForBinding(tutkid, id2_id);
                    });
                    
                    // 自动开始绑定设备
                    bindDevice(tutkid, id2_id);
                });
            }
        });
    }
    
    /**
     * 绑定设备
     */
    private void bindDevice(String tutkid, String id2_id) {
        // The nickname is a type prefix plus four random characters, so bound devices rarely share
        // a name.
        String nickName;
        if (isLockDoorDevice()) {
            nickName = "智能门锁" + getStringRandom(4);
        } else {
            nickName = "摄像头" + getStringRandom(4);
        }

        // Built from the same tutkid and id2_id that the progress query just reported as ready.
        DeviceBindParams deviceBindParams = new DeviceBindParams(tutkid, id2_id, "", "0", nickName);
        PublicService.getDeviceInfoService().bindDevice(null, deviceBindParams, new BingDeviceListener() {
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mHandler.post(() -> {
                    if (!mProvisioningActive) {
                        return;
                    }
                    
                    LogUtils.e(TAG, "绑定失败: " + errorCode + " - " + errorMsg);
                    ProvisioningCallback callback = mCallback;
                    updateState(ProvisioningState.FAILED);
                    if (callback != null) {
                        callback.onDeviceBindFailed(errorCode, errorMsg);
                        // 3009 includes the server's error code and message after the specific
                        // onDeviceBindFailed callback.
                        callback.onProvisioningFailed(3009, "绑定失败: " + errorCode + " - " + errorMsg);
                    }
                });
            }

            @Override
            public void onSuccess(BoundInfo boundInfo) {
                mHandler.post(() -> {
                    if (!mProvisioningActive) {
                        return;
                    }
                    
                    LogUtils.i(TAG, "绑定成功");
                    ProvisioningCallback callback = mCallback;
                    // SUCCESS is final: cancelProvisioning will not replace it with CANCELLED.
                    updateState(ProvisioningState.SUCCESS);
                    if (callback != null) {
                        callback.onDeviceBindSuccess(boundInfo);
                        callback.onProvisioningSuccess();
                    }
                });
            }
        });
    }
    
    /**
     * 判断是否是门锁设备
     */
    private boolean isLockDoorDevice() {
        // Both prefixes are checked because "MQAA-" does not start with "MQA-".
        return !TextUtils.isEmpty(mDeviceName)
                && (mDeviceName.startsWith("MQA-") || mDeviceName.startsWith("MQAA-"));
    }
    
    /**
     * 生成随机字符串
     */
    private String getStringRandom(int length) {
        // Each character is a letter or a digit with equal odds. A letter adds 0..25 to 65 ('A')
        // or 97 ('a'), so choice 97 plus 2 gives 'c'; a four-character result looks like "a7Qz".
        String val = "";
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }
}
