package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceCallSettingCallback;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IMotionAndPersonDetectStatusCallback;
import com.pelvatix.library_core.callback.IPirStatusCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IScrSaverOptStatusCallback;
import com.pelvatix.library_core.callback.ISoundAlertsConfigCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.MotionAndPersonDetectStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.PirStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.ScrSaverOptStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.SoundAlertsConfigModel;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.IpcTransmitForPostReq;
import com.pelvatix.library_core.platform.bean.response.GetDeviceCallSettingListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.PirData;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.ScrSaverOptData;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.SoundAlertsConfigData;
import com.pelvatix.library_core.utils.SignUtils;
import com.selvenex.ipcam.MediaFetch;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes camera settings for a device uid. Platform requests are subscribed on the io
 * scheduler and deliver their callbacks on the Android main thread. The local preset and OSD calls
 * go through mMediaFetch and answer synchronously on the caller's thread.
 */
public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG;

    /**
     * When this is null, getOSDTime reports -1 and preGo reports -2 instead of touching the
     * camera.
     */
    MediaFetch mMediaFetch;

    /**
     * 获取动检状态，人形检测状态
     *
     * @param uid      拍摄设备uid
     * @param callback 回调
     */
    @Override
    public void getMotionAndPersonDetectStatus(String uid,
                                               IMotionAndPersonDetectStatusCallback callback) {
        // Each key asks the device for one field of DeviceUploadParam. Adding a key here only
        // helps if the matching getter is also read in onSuccess.
        String[] paramKeys = new String[8];
        paramKeys[0] = "motion_detect";
        paramKeys[1] = "motion_sensitivity";
        paramKeys[2] = "alerts_interval";
        paramKeys[3] = "person_detect";
        paramKeys[4] = "person_detect_sensitivity";
        paramKeys[5] = "motion_track";
        paramKeys[6] = "sound_light_alerts_enable";
        paramKeys[7] = "sound_light_alerts_mode";

        ZtLog.getInstance().d(TAG, "<getMotionAndPersonDetectStatus> uid=" + uid);
        getUploadParam(uid, paramKeys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int cod, String error) {
                ZtLog.getInstance().d(TAG, "<getMotionAndPersonDetectStatus> cod=" + cod + ", error=" + error);
                // Device or transport errors are forwarded with the code and message from
                // getUploadParam unchanged.
                callback.onError(cod, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getMotionAndPersonDetectStatus> res=" + res);

                int motionDetect = res.getMotion_detect();
                int motionSensitivity = res.getMotion_sensitivity();
                int alertsInterval = res.getAlerts_interval();
                int personDetect = res.getPerson_detect();
                int personDetectSensitivity = res.getPerson_detect_sensitivity();
                int motionTrack = res.getMotion_track();
                int soundLightAlerts = res.getSound_light_alerts_enable();
                int soundLightAlertsMode = res.getSound_light_alerts_mode();

                // The constructor is positional. Its argument order must follow the eight values
                // read above, or fields will silently swap since all are ints.
                MotionAndPersonDetectStatusModel model = new MotionAndPersonDetectStatusModel(motionDetect, motionSensitivity, alertsInterval, personDetect,
                        personDetectSensitivity, motionTrack, soundLightAlerts, soundLightAlertsMode);
                callback.onSuccess(model);
            }
        });
    }

    /**
     * 通过回调返回OSD时间状态
     */
    @Override
    public void getOSDTime(IIntCallback callback) {
        if (null != mMediaFetch) {
            // The value is returned as-is from mMediaFetch, with no range check.
            callback.onSuccess(mMediaFetch.GetOSDTime());
        } else {
            // Error -1 comes with an empty message. Callers should branch on the code, not the
            // text.
            callback.onError(-1, "");
        }
    }

    /**
     * 获取息屏倒计时状态
     *
     * @param uid      拍摄设备uid
     * @param callback 回调
     */
    @Override
    public void getOffScreenCdStatus(String uid, IIntCallback callback) {
        // This is a single-key request, and onSuccess reads only getOff_screen_cd from the
        // response.
        String[] paramKeys = new String[]{"off_screen_cd"};

        ZtLog.getInstance().d(TAG, "<getOffScreenCd> uid=" + uid);
        getUploadParam(uid, paramKeys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int cod, String error) {
                ZtLog.getInstance().d(TAG, "<getOffScreenCd> cod=" + cod + ", error=" + error);
                callback.onError(cod, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getOffScreenCd> res=" + res);

                int offScreenCd = res.getOff_screen_cd();

                callback.onSuccess(offScreenCd);
            }
        });
    }

    /**
     * 获取pir(人体红外)状态，pir声音报警状态，pir声音报警音量，pir灯光报警状态，状态变动跟踪状态，电池电量
     *
     * @param uid      拍摄设备uid
     * @param callback 回调
     */
    @Override
    public void getPirStatus(String uid, IPirStatusCallback callback) {
        // There are eleven keys here, and each has a matching getter in onSuccess. pir is an
        // object (PirData); the rest are ints.
        String[] paramKeys = new String[]{"pir", "pir_sound_alerts_enable", "pir_sound_alerts_volume", "pir_light_alerts_enable",
                "motion_track", "battery_level", "battery_model", "dev_dormancy_timeout", "recordmode_low_threshold",
                "recordmode_high_threshold", "humanfilter_enable"};

        ZtLog.getInstance().d(TAG, "<getPirStatus> uid=" + uid);
        getUploadParam(uid, paramKeys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int cod, String error) {
                ZtLog.getInstance().d(TAG, "<getPirStatus> cod=" + cod + ", error=" + error);
                callback.onError(cod, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getPirStatus> res=" + res);

                PirData pir = res.getPir();
                int pirSoundAlerts = res.getPir_sound_alerts_enable();
                int pirSoundAlertsVolume = res.getPir_sound_alerts_volume();
                int pirLightAlerts = res.getPir_light_alerts_enable();
                int motionTrack = res.getMotion_track();
                int batteryLevel = res.getBattery_level();
                int batteryModel = res.getBattery_model();
                int dormancyTimeout = res.getDev_dormancy_timeout();
                int recordModeLowThreshold = res.getRecordmode_low_threshold();
                int recordModeHighThreshold = res.getRecordmode_high_threshold();
                int humanFilterEnable = res.getHumanFilterEnable();

                // The arguments are positional and mostly ints, so a reordered argument compiles
                // but puts data in the wrong field.
                PirStatusModel model = new PirStatusModel(pir, pirSoundAlerts, pirSoundAlertsVolume, pirLightAlerts, motionTrack, batteryLevel,
                        batteryModel, dormancyTimeout, recordModeLowThreshold, recordModeHighThreshold, humanFilterEnable);
                callback.onSuccess(model);
            }
        });
    }

    /**
     * 获取屏保选项状态
     *
     * @param uid      拍摄设备uid
     * @param callback 回调
     */
    @Override
    public void getScrSaverOptStatus(String uid, IScrSaverOptStatusCallback callback) {
        // This is a single-key request. The scrsaver_opt object is wrapped into the model without
        // inspecting it.
        String[] paramKeys = new String[]{"scrsaver_opt"};

        ZtLog.getInstance().d(TAG, "<getScrSaverOptStatus> uid=" + uid);
        getUploadParam(uid, paramKeys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getScrSaverOptStatus> code=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getScrSaverOptStatus> res=" + res);

                ScrSaverOptData scrSaverOptData = res.getScrsaver_opt();

                ScrSaverOptStatusModel model = new ScrSaverOptStatusModel(scrSaverOptData);
                callback.onSuccess(model);
            }
        });
    }

    /**
     * 获取提示音配置
     *
     * @param uid      拍摄设备uid
     * @param callback 回调
     */
    @Override
    public void getSoundAlertsConfig(String uid, ISoundAlertsConfigCallback callback) {
        // This is a single-key request. The sound_alerts_config object is passed to the model as
        // returned.
        String[] paramKeys = new String[]{"sound_alerts_config"};

        ZtLog.getInstance().d(TAG, "<getSoundAlertsConfig> uid=" + uid);
        getUploadParam(uid, paramKeys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getSoundAlertsConfig> code=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getSoundAlertsConfig> res=" + res);

                SoundAlertsConfigData soundAlertsConfigData = res.getSoundAlertsConfig();

                SoundAlertsConfigModel model = new SoundAlertsConfigModel(soundAlertsConfigData);

                callback.onSuccess(model);
            }
        });
    }

    @Override
    public void getTheCallList(String ddnsHost, String uid,
                               IDeviceCallSettingCallback callback) {
        ZtLog.getInstance().d(TAG, "<getTheCallList>");
        // ddnsHost selects the host for this request, while getUploadParam sends only uid in its
        // request body.
        PlatformManager.getRequestService().getTheCallList(ddnsHost,uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceCallSettingListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceCallSettingListRes res) {
                        ZtLog.getInstance().d(TAG, "<getTheCallList> res="+res.getData());
                        // Code 200 is the only success value. Other codes are forwarded unchanged
                        // with the server message.
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getTheCallList> res="+e.toString());
                        // Transport errors share code 10191010 with every other request in this
                        // class.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getUploadParam(String uid, String[] paramKey,
                               IDeviceUploadParamCallback callback) {
        // This array only appears in the log line. The request below sends the raw paramKey array.
        JSONArray jsonArray = getIpcPostJsonArray(paramKey);
        ZtLog.getInstance().d(TAG, "<getUploadParam> uid=" + uid + "paramKey=" + jsonArray);
        PlatformManager.getRequestService().ipcTransmitForPost(new IpcTransmitForPostReq(uid, paramKey))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForPostRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForPostRes res) {
                        ZtLog.getInstance().d(TAG, "<getUploadParam> res="+res.toString());
                        // Only code 200 is success. Any other code, with its message, goes to
                        // onError, so the per-setting getters never build a model from a failed
                        // response.
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getUploadParam> res="+e.toString());
                        // Network or parse failures arrive here rather than in onNext, and they
                        // all map to the single code 10191010.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getWakeupStatus(String ddnsHost, String uid,
                                IIntCallback callback) {
        ZtLog.getInstance().d(TAG, "<getWakeupStatus> ddnsHost="+ddnsHost+"uid="+uid);
        // ddnsHost and uid are passed through without validation. An empty value still issues the
        // request.
        PlatformManager.getRequestService().getWakeupStatus(ddnsHost, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer res) {
                        // No code check is done here. Whatever integer the service emits is passed
                        // straight to onSuccess.
                        ZtLog.getInstance().d(TAG, "<getWakeupStatus> res="+res);
                        callback.onSuccess(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getWakeupStatus> res="+e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * {@inheritDoc}
     *
     * code=0 保活成功
     *
     * @param ddnsHost domain地址
     * @param uid      拍摄设备uid
     * @param callback 回调
     */
    @Override
    public void keepAliveLowDevice(String ddnsHost, String uid,
                                   IResultCallback callback) {

        JSONObject value = new JSONObject();
        // If put throws, value stays an empty object and the request is still built and sent.
        try {
            // 1 is the only value this method ever sends for dev_low_power_keepalive.
            value.put("dev_low_power_keepalive", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The action "set" and the key are built into the signed JSON string. That string must be
        // the one passed to ipcTransmitForGet.
        String jsonStr = getIpcTransmitForGetJsonStr("set", "dev_low_power_keepalive", value);
        // This is a millisecond epoch string, for example "1700000000000". The same string is
        // signed and sent.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The sign covers jsonStr, timestamp, the "transdata" literal and uid, which are the same
        // values passed to ipcTransmitForGet below. Change any of them in one place only and the
        // signature no longer matches the request.
        String sign = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<keepAliveLowDevice> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,jsonStr, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<keepAliveLowDevice> res="+res.toString());
                        // Only result 1 carries a device reply. Within it, msg code 0 is success
                        // and any other code becomes 10191011 with the device's message. Results 2
                        // and 3 have their own codes, and every other result value is reported as
                        // offline.
                        if (res.getResult() == 1) {
                            if (res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if (res.getResult() == 2) {
                            callback.onError(10141399, "设备唤醒中，请稍后重试");
                        } else if (res.getResult() == 3) {
                            callback.onError(10141366, "设备响应失败，请稍候重试");
                        } else
                            callback.onError(10141337, "设备离线，请稍后重试");

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<keepAliveLowDevice> res="+e.toString());
                        callback.onError(10191010,e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void notifySyncFaceInfo(String ddnsHost, String uid, int isChanged, IResultCallback callback) {
        JSONObject value = new JSONObject();
        try {
            // isChanged is sent unchanged as the sync_faceImageData value. It is not checked or
            // clamped here.
            value.put("sync_faceImageData", isChanged);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = getIpcTransmitForGetJsonStr("set", "sync_faceImageData", value);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // This is signed exactly like keepAliveLowDevice, using the same transDataSecretKey and
        // the "transdata" literal.
        String sign = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+jsonStr);

        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,jsonStr, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> res="+res.toString());
                        // This follows the same result mapping as keepAliveLowDevice: 1 with msg
                        // code 0 succeeds, 2 means waking, 3 means the device failed to respond,
                        // and anything else means offline.
                        if (res.getResult() == 1) {
                            if (res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if (res.getResult() == 2) {
                            callback.onError(10141399, "设备唤醒中，请稍后重试");
                        } else if (res.getResult() == 3) {
                            callback.onError(10141366, "设备响应失败，请稍候重试");
                        } else
                            callback.onError(10141337, "设备离线，请稍后重试");

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> res="+e.toString());
                        callback.onError(10191010,e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void preGo(int presetIndex, IResultCallback callback) {
        // The range is checked first, so an out-of-range index returns -1 even when no camera is
        // attached. Valid indexes are 1 to 6 inclusive. For example, 0 and 7 are both rejected.
        if (presetIndex >= 1 && presetIndex <= 6) {
            // The preset is only sent when the camera status is 2. Any other status, like a null
            // mMediaFetch, gives -2.
            if (null != mMediaFetch && mMediaFetch.QueryCameraStatus() == 2) {
                int ret = mMediaFetch.preGo(presetIndex);
                // Only a return of 1 counts as success. Every other value, including 0, gives -3.
                if (1 == ret) {
                    callback.onSuccess();
                } else {
                    callback.onError(-3, "相机移动到预置位失败");
                }
            } else {
                callback.onError(-2, "相机为null或相机未连接");
            }
        } else {
            callback.onError(-1, "超出范围{1、2、3、4、5、6}");
        }
    }


}
