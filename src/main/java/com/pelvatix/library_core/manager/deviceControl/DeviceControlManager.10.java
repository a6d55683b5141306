package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.pelvatix.library_core.utils.SignUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends camera settings as signed "set" commands through the platform's ipcTransmitForGet relay.
 * Every method reports exactly one outcome to its IResultCallback, delivered on the Android main
 * thread.
 */
public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG;

    /**
     * Changes the PIR interval by writing back the whole PIR block. The current block is read from
     * the device first, then re-sent with only the interval changed.
     */
    @Override
    public void setCameraPirInterval(String ddnsHost, String uid, boolean isOnlyInterval, int interval, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<setCameraPirInterval> ddnsHost=" + ddnsHost + ",uid=" + uid + ",interval=" + interval);
        // The current PIR settings are read first so that enable, sensitivity and schedules go
        // back unchanged next to the new interval.
        getUploadParam(uid, new String[]{"pir"}, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<setCameraPirInterval-->getUploadParam> res=" + res);
                ArrayList<DefenseModel> plan;
                // A device with no schedule list gets an empty "pir_deployed_scheme" array, never
                // a missing key.
                if (res.getPir().getPir_deployed_scheme()!= null) {
                    plan = res.getPir().getPir_deployed_scheme();
                } else {
                    plan = new ArrayList<>();
                }
                JSONObject param = new JSONObject();
                JSONArray schemes = new JSONArray();
                try {
                    for (DefenseModel defenseModel : plan) {
                        JSONObject scheme = new JSONObject();
                        JSONArray weekArr = new JSONArray();
                        // A schedule whose id is 0 is sent with the list size as its id. For
                        // example, with three schedules an id of 0 goes out as 3.
                        scheme.put("id", defenseModel.getId() == 0 ? plan.size() : defenseModel.getId());
                        scheme.put("enable", defenseModel.getEnable());
                        for (int w : defenseModel.getWeek()) {
                            weekArr.put(w);
                        }
                        scheme.put("week", weekArr);
                        scheme.put("time_start", defenseModel.getTime_start());
                        scheme.put("time_end", defenseModel.getTime_end());
                        schemes.put(scheme);
                    }
                    param.put("pir_enable", res.getPir().getPir_enable());
                    // A stored sensitivity of 0 is sent as 3. Any other stored value is sent back
                    // unchanged.
                    if (res.getPir().getPir_sensitivity() == 0) {
                        param.put("pir_sensitivity", 3);
                    } else {
                        param.put("pir_sensitivity", res.getPir().getPir_sensitivity());
                    }
                    // When isOnlyInterval is false, the "pir_interval" key is left out entirely
                    // and the interval argument is not sent.
                    if (isOnlyInterval) {
                        param.put("pir_interval", interval);
                    }
                    param.put("pir_deployed_scheme", schemes);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                String jsonStr = getIpcTransmitForGetJsonStr("set", "pir", param, true);
                // The same jsonStr, timestamp, "transdata" and uid go into both the signature and
                // the request. None of them may change between the two calls.
                String timestamp = String.valueOf(System.currentTimeMillis());
                String transData = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
                ZtLog.getInstance().d(TAG, "<setCameraPirInterval> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
                PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, timestamp, "transdata", uid, transData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<IpcTransmitForGetRes>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(IpcTransmitForGetRes res) {
                                ZtLog.getInstance().d(TAG, "<setCameraPirInterval> res=" + res.toString());
                                // A result of 1 means the device answered. Only then is the
                                // device's own message code checked.
                                if (res.getResult() == 1) {
                                    if (res.getMsg().getCode() == 0) {
                                        callback.onSuccess();
                                    } else {
                                        // The device answered but refused the command. The
                                        // device's message is passed through under 10191011.
                                        callback.onError(10191011, res.getMsg().getMessage());
                                    }
                                } else if (res.getResult() == 2) {
                                    // Result 2 is reported as the device still waking up.
                                    callback.onError(10141399, "设备唤醒中，请稍后重试");
                                } else if (res.getResult() == 3) {
                                    callback.onError(10141366, "设备响应失败，请稍候重试");
                                } else {
                                    // Any result other than 1, 2 or 3 is reported as the device
                                    // being offline.
                                    callback.onError(10141337, "设备离线，请稍后重试");
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity> res=" + t.toString());
                                // Network or parsing failures of the relay call are reported as
                                // 10191010 with the throwable's text.
                                callback.onError(10191010, t.toString());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity-->getUploadParam> cod=" + code + ", error=" + error);
                // Failures from reading the current settings reach the caller with their original
                // code and message.
                callback.onError(code, error);
            }
        });
    }


    /**
     * Changes the PIR sensitivity by writing back the whole PIR block. It follows the same
     * read-then-write order and uses the same result mapping as setCameraPirInterval.
     */
    @Override
    public void setCameraPirSensitivity(String ddnsHost, String uid, boolean isOnlySensitivity, int pirSensitivity, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity> ddnsHost=" + ddnsHost + ",uid=" + uid + ",pirSensitivity=" + pirSensitivity);
        getUploadParam(uid, new String[]{"pir"}, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity-->getUploadParam> res=" + res);
                ArrayList<DefenseModel> plan;
                // A missing schedule list becomes an empty array, as in setCameraPirInterval.
                if (res.getPir().getPir_deployed_scheme()!= null) {
                    plan = res.getPir().getPir_deployed_scheme();
                } else {
                    plan = new ArrayList<>();
                }
                JSONObject param = new JSONObject();
                JSONArray schemes = new JSONArray();
                try {
                    for (DefenseModel defenseModel : plan) {
                        JSONObject scheme = new JSONObject();
                        JSONArray weekArr = new JSONArray();
                        // An id of 0 becomes the list size. For example, with two schedules an id
                        // of 0 goes out as 2.
                        scheme.put("id", defenseModel.getId() == 0 ? plan.size() : defenseModel.getId());
                        scheme.put("enable", defenseModel.getEnable());
                        for (int w : defenseModel.getWeek()) {
                            weekArr.put(w);
                        }
                        scheme.put("week", weekArr);
                        scheme.put("time_start", defenseModel.getTime_start());
                        scheme.put("time_end", defenseModel.getTime_end());
                        schemes.put(scheme);
                    }
                    param.put("pir_enable", res.getPir().getPir_enable());
                    if (res.getPir().getPir_sensitivity() == 0) {
                        param.put("pir_sensitivity", 3);
                    } else {
                        param.put("pir_sensitivity", pirSensitivity);
                    }
                    // The interval is re-sent from the device's stored value only when
                    // isOnlySensitivity is true. Otherwise the key is left out.
                    if (isOnlySensitivity) {
                        param.put("pir_interval", res.getPir().getPir_interval());
                    }
                    param.put("pir_deployed_scheme", schemes);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                String jsonStr = getIpcTransmitForGetJsonStr("set", "pir", param, true);
                // The signature and the request must use this one timestamp string.
                String timestamp = String.valueOf(System.currentTimeMillis());
                String transData = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
                PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, timestamp, "transdata", uid, transData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<IpcTransmitForGetRes>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(IpcTransmitForGetRes res) {
                                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity> res=" + res.toString());
                                // Result 1 plus a message code of 0 is the only success path.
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
                            public void onError(Throwable t) {
                                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity> res=" + t.toString());
                                // Relay transport failures map to 10191010.
                                callback.onError(10191010, t.toString());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity-->getUploadParam> cod=" + code + ", error=" + error);
                // Errors from the settings read are forwarded unchanged.
                callback.onError(code, error);
            }
        });
    }

    /**
     * Starts PTZ auto-calibration. A fixed flag of 1 is sent without reading any settings first.
     * Success means the device accepted the command, not that calibration has finished.
     */
    @Override
    public void setCameraPtzCalibration(String ddnsHost, String uid, IResultCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("auto_calibration", 1);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Built with the three-argument overload, unlike the PIR and screen saver commands.
        String jsonStr = getIpcTransmitForGetJsonStr("set", "auto_calibration", param);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature covers the same jsonStr, timestamp and uid that are sent below.
        String transData = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraPtzCalibration> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, timestamp, "transdata", uid, transData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraPtzCalibration> res=" + res.toString());
                        // Result codes map the same way as in the PIR setters: 1 with code 0 is
                        // success, 2 is waking, 3 is response failure, anything else is offline.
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
                    public void onError(Throwable t) {
                        ZtLog.getInstance().d(TAG, "<setCameraPtzCalibration> res=" + t.toString());
                        // Transport failures map to 10191010.
                        callback.onError(10191010, t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sets the camera resolution. The mode is sent as given with no range check, so the device
     * decides whether it is valid.
     */
    @Override
    public void setCameraResolution(String ddnsHost, String uid, int mode, IResultCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("change_resolution", mode);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Built with the three-argument overload.
        String jsonStr = getIpcTransmitForGetJsonStr("set", "change_resolution", param);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature uses the same values as the request below.
        String transData = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraResolution> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, timestamp, "transdata", uid, transData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraResolution> res=" + res.toString());
                        // Same result mapping as the other setters.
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
                    public void onError(Throwable t) {
                        ZtLog.getInstance().d(TAG, "<setCameraResolution> res=" + t.toString());
                        // Transport failures map to 10191010.
                        callback.onError(10191010, t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sets the screen saver option. The mode, time and id are sent as given with no checks, and no
     * current settings are read first.
     */
    @Override
    public void setCameraScrSaverOpt(String ddnsHost, String uid, int mode, int time, int id, IResultCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("mode", mode);
            param.put("time", time);
            param.put("id", id);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Built with the four-argument overload, like the PIR commands.
        String jsonStr = getIpcTransmitForGetJsonStr("set", "scrsaver_opt", param, true);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature uses the same values as the request below.
        String transData = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraScrSaverOpt> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, timestamp, "transdata", uid, transData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraScrSaverOpt> res=" + res.toString());
                        // Same result mapping as the other setters.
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
                    public void onError(Throwable t) {
                        ZtLog.getInstance().d(TAG, "<switchCameraAutoMaintenanceEnable> res=" + t.toString());
                        // Transport failures map to 10191010 with the throwable's text.
                        callback.onError(10191010, t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Formats the camera's SD card by sending a fixed flag of 1. There is no confirmation step in
     * this method, so callers must ask the user before calling.
     */
    @Override
    public void setCameraSdFormat(String ddnsHost, String uid, IResultCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("sd_format", 1);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Built with the three-argument overload.
        String jsonStr = getIpcTransmitForGetJsonStr("set", "sd_format", param);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature uses the same values as the request below.
        String transData = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraSdFormat> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, timestamp, "transdata", uid, transData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraSdFormat> res=" + res.toString());
                        // Success means the device accepted the format command. Same result
                        // mapping as the other setters.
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
                    public void onError(Throwable t) {
                        ZtLog.getInstance().d(TAG, "<setCameraSdFormat> res=" + t.toString());
                        // Transport failures map to 10191010.
                        callback.onError(10191010, t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
