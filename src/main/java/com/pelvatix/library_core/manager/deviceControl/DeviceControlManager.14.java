package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IBatteryAndCruiseStatusCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndCruiseStatusModel;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.utils.SignUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备控制管理器类
 */
public class DeviceControlManager implements IDeviceControlManager {

    /**
     * One tag is shared by every log line in this class, and the method name in angle brackets
     * tells the entries apart.
     */
    static final String TAG;

    @Override
    public void switchCameraCruiseEnable(String ddnsHost, String uid, boolean isEnable, IResultCallback callback) {
        // The current cruise settings are read first because the set call needs the full schedule.
        // Only the enable flag comes from the caller; start time, end time, pattern and time flag
        // are sent back as read. If the read fails, its error goes to the callback and no set is
        // sent.
        getBatteryAndCruiseStatus(uid, new IBatteryAndCruiseStatusCallback() {
            @Override
            public void onSuccess(BatteryAndCruiseStatusModel batteryAndCruiseStatusModel) {
                //log
                ZtLog.getInstance().d(TAG, "<switchCameraCruiseEnable getBatteryAndCruiseStatus> " +
                        "batteryAndCruiseStatusModel=" + batteryAndCruiseStatusModel);
                setCameraCruiseData(ddnsHost, uid, isEnable,
                        batteryAndCruiseStatusModel.getStartCruiseTime(),
                        batteryAndCruiseStatusModel.getEndCruiseTime(),
                        batteryAndCruiseStatusModel.getIsCruisePattern(),
                        batteryAndCruiseStatusModel.getIsCruiseTime(),
                        new IResultCallback() {
                            @Override
                            public void onError(int cod, String error) {
                                // Set errors pass through with their own code and message, so the
                                // caller cannot tell them apart from a direct setCameraCruiseData
                                // failure.
                                callback.onError(cod, error);
                                //log
                                ZtLog.getInstance().d(TAG, "<switchCameraCruiseEnable > code=" + cod + ", error=" + error);
                            }

                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                                //log
                                ZtLog.getInstance().d(TAG, "<switchCameraCruiseEnable > success");
                            }
                        });
            }

            @Override
            public void onError(int cod, String error) {
                //log
                ZtLog.getInstance().d(TAG, "<switchCameraCruiseEnable getBatteryAndCruiseStatus> cod=" + cod + ", error=" + error);
                // A failed status read ends the operation here, so the caller gets one error and
                // setCameraCruiseData is never reached.
                callback.onError(cod, error);
            }
        });
    }

    /**
     * Turns the dst_enable setting on or off. The request is built, signed and sent the same way
     * as every other single-key setter in this class.
     */
    @Override
    public void switchCameraDstEnable(String ddnsHost, String uid, boolean isEnable, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Booleans are sent as 1 or 0, not as JSON true or false.
            jsonObject.put("dst_enable", isEnable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "dst_enable",
                jsonObject);
        // One timestamp is used for both the signature and the request. A second currentTimeMillis
        // call for either would make them disagree.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // This is the same string that is sent as the body, so the signed data and the sent data
        // stay identical.
        String data = ipcTransmitForGetJsonStr;
        // The signature covers the exact body string, the timestamp, the "transdata" literal and
        // the uid. Any of these sent differently from what was signed breaks the match, so change
        // them together.
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);
        //log
        ZtLog.getInstance().d(TAG, "<switchCameraDstEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr,
                        timeStamp, "transdata",
                        uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    // The Disposable is not kept, so a started request cannot be cancelled from
                    // here. The callback is invoked when the request ends.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // The response is logged in full before it is mapped, so device codes can be
                    // seen even when the caller only receives the mapped error.
                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraDstEnable> res=" + res.toString());
                        // Only result 1 means the device replied. Success then also needs msg code
                        // 0. Result 2 means the device is still waking, 3 means it failed to
                        // respond, and any other value, including 0, is reported as offline. Each
                        // of these gets its own fixed error code.
                        if (res.getResult() == 1) {
                            // With result 1, msg must be present, because its code and message are
                            // read without a check.
                            if (res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                // 10191011 marks a refusal reported by the device and carries the
                                // device's own message. 10191010 in onError marks a request that
                                // failed before any result was read.
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if (res.getResult() == 2) {
                            callback.onError(10141399, "设备唤醒中，请稍后重试");
                        } else if (res.getResult() == 3) {
                            callback.onError(10141366, "设备响应失败，请稍候重试");
                        } else {
                            callback.onError(10141337, "设备离线，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraDstEnable> res=" + e.toString());
                        // Transport and parse failures all collapse into 10191010, with the
                        // exception text as the message.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Turns pir_sound_alerts_enable on or off, using 1 or 0, through the signed transmit request.
     */
    @Override
    public void switchCameraPirAlarmEnable(String ddnsHost, String uid, boolean isEnable, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Because the key passed to getIpcTransmitForGetJsonStr must name the same field, the
            // two literals change together.
            jsonObject.put("pir_sound_alerts_enable", isEnable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "pir_sound_alerts_enable",
                jsonObject);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String data = ipcTransmitForGetJsonStr;
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);
        //log
        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr,
                        timeStamp, "transdata",
                        uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> res=" + res.toString());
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
                        } else {
                            callback.onError(10141337, "设备离线，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets the image orientation. The flag picks between two fixed rotation values, with no other
     * angle possible.
     */
    @Override
    public void switchCameraDirection(String ddnsHost, String uid, boolean isEnable, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        int videoFlip;
        // When enabled, video_flip is 180. When disabled, it is 0. No other value is ever sent.
        if (isEnable) {
            videoFlip = 180;
        } else {
            videoFlip = 0;
        }
        try {
            jsonObject.put("video_flip", videoFlip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "video_flip",
                jsonObject);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String data = ipcTransmitForGetJsonStr;
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);
        //log
        ZtLog.getInstance().d(TAG, "<switchCameraDirection> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr,
                        timeStamp, "transdata",
                        uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraDirection> res=" + res.toString());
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
                        } else {
                            callback.onError(10141337, "设备离线，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraDirection> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Turns humanfilter_enable on or off, using 1 or 0. The result mapping is the same as in the
     * other setters.
     */
    @Override
    public void switchCameraHumanEnable(String ddnsHost, String uid, boolean isEnable, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("humanfilter_enable", isEnable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "humanfilter_enable",
                jsonObject);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String data = ipcTransmitForGetJsonStr;
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);
        //log
        ZtLog.getInstance().d(TAG, "<switchCameraHumanEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr,
                        timeStamp, "transdata",
                        uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraHumanEnable> res=" + res.toString());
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
                        } else {
                            callback.onError(10141337, "设备离线，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Turns motion_detect on or off, using 1 or 0, through the signed transmit request.
     */
    @Override
    public void switchCameraMotionDetect(String ddnsHost, String uid, boolean isEnable, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("motion_detect", isEnable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "motion_detect",
                jsonObject);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String data = ipcTransmitForGetJsonStr;
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);
        //log
        ZtLog.getInstance().d(TAG, "<switchCameraMotionDetect> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr,
                        timeStamp, "transdata",
                        uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraMotionDetect> res=" + res.toString());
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
                        } else {
                            callback.onError(10141337, "设备离线，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraMotionDetect> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Turns motion_track on or off, using 1 or 0. Replies are mapped exactly as in the other
     * setters.
     */
    @Override
    public void switchCameraMotionTrack(String ddnsHost, String uid, boolean isEnable, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("motion_track", isEnable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "motion_track",
                jsonObject);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String data = ipcTransmitForGetJsonStr;
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);
        //log
        ZtLog.getInstance().d(TAG, "<setCameraPersonDetectSensitivity> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr,
                        timeStamp, "transdata",
                        uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        //log
                        ZtLog.getInstance().d(TAG, "<setCameraPersonDetectSensitivity> res=" + res.toString());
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
                        } else {
                            callback.onError(10141337, "设备离线，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //log
                        ZtLog.getInstance().d(TAG, "<setCameraPersonDetectSensitivity> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the whole auto-maintenance block in one request. starttime, endtime and lasttime go
     * through as given strings and cycle as the given int, with no checks here.
     */
    @Override
    public void switchCameraAutoMaintenanceEnable(String ddnsHost, String uid, boolean isEnable, String starttime, String endtime, int cycle, String lasttime, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        // The fields are nested under the auto_maintenance key, not placed at the top level like
        // the other setters' single values.
        JSONObject jsonObjectAutoMaintenance = new JSONObject();
        try {
            // the device expects the inverted flag here
            jsonObjectAutoMaintenance.put("enable", isEnable ? 0 : 1);
            // All five fields are always sent together, so a caller changing only the enable state
            // still has to supply the current times and cycle.
            jsonObjectAutoMaintenance.put("starttime", starttime);
            jsonObjectAutoMaintenance.put("endtime", endtime);
            jsonObjectAutoMaintenance.put("cycle", cycle);
            jsonObjectAutoMaintenance.put("lasttime", lasttime);
            jsonObject.put("auto_maintenance", jsonObjectAutoMaintenance);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is the only call here that passes the extra true argument. The other setters use
        // the three-argument form.
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "auto_maintenance",
                jsonObject, true);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String data = ipcTransmitForGetJsonStr;
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);
        //log
        ZtLog.getInstance().d(TAG, "<switchCameraAutoMaintenanceEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr,
                        timeStamp, "transdata",
                        uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraAutoMaintenanceEnable> res=" + res.toString());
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
                        } else {
                            callback.onError(10141337, "设备离线，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraAutoMaintenanceEnable> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
