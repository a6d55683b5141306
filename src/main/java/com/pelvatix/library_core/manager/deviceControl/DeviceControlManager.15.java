package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.PirData;
import com.pelvatix.library_core.utils.SignUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends camera settings as signed "transdata" set commands through ipcTransmitForGet. Every method
 * reports through the callback it is given, on the Android main thread, and maps device replies to
 * the same set of error codes.
 */
public class DeviceControlManager implements IDeviceControlManager{
    static final String TAG;

    /**
     * Read-modify-write: fetches the current "pir" block from the device first, then sends it back
     * whole with only the enable flag of the scheme whose id equals defenceId changed. If no
     * scheme has that id, the list goes out unchanged. A failure while fetching is forwarded with
     * its own code and message, and nothing is sent.
     */
    @Override
    public void switchCameraPirDefenseEnable(String ddnsHost, String uid, boolean plusInterval, boolean enable, int defenceId, final IResultCallback iResultCallback) {
        ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable> " +
                "ddnsHost=" + ddnsHost + "," +
                "uid=" + uid + "," +
                "isOpen=" + enable + "," +
                "denfenceId=" + defenceId);
        getUploadParam(uid,
                new String[]{"pir"},
                new IDeviceUploadParamCallback() {
                    @Override
                    public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable-->getUploadParam> res=" + res);
                        PirData pir = res.getPir();
                        ArrayList<DefenseModel> scheme = pir.getPir_deployed_scheme();
                        JSONObject data = new JSONObject();
                        JSONArray deployed_scheme = new JSONArray();
                        try {
                            // The whole list is rebuilt in its stored order so the other schemes
                            // go out with the values they were read with.
                            for (DefenseModel defenseModel : scheme) {
                                JSONObject defense = new JSONObject();
                                JSONArray week = new JSONArray();
                                defense.put("id", defenseModel.getId());
                                if (defenceId == defenseModel.getId()) {
                                    // Only the matching id takes the new value, encoded as 1 or 0;
                                    // every other scheme keeps its stored enable.
                                    defense.put("enable", enable ? 1 : 0);
                                } else {
                                    defense.put("enable", defenseModel.getEnable());
                                }
                                // Week days are copied one by one, in stored order, into a new
                                // array.
                                for (int day : defenseModel.getWeek()) {
                                    week.put(day);
                                }
                                defense.put("week", week);
                                defense.put("time_start",defenseModel.getTime_start());
                                defense.put("time_end", defenseModel.getTime_end());
                                deployed_scheme.put(defense);
                            }
                            // pir_enable is passed through as read, so this call never turns PIR
                            // itself on or off.
                            data.put("pir_enable",pir.getPir_enable());
                            // A stored sensitivity of 0 is sent as 3; any other value, e.g. 5, is
                            // sent as is. switchCameraPirEnable applies the same rule.
                            if(pir.getPir_sensitivity()==0) {
                                data.put("pir_sensitivity", 3);
                            }else {
                                data.put("pir_sensitivity", pir.getPir_sensitivity());
                            }
                            // pir_interval is sent only when plusInterval is true; otherwise the
                            // key is left out of the payload entirely.
                            if (plusInterval) {
                                data.put("pir_interval", pir.getPir_interval());
                            }
                            data.put("pir_deployed_scheme", deployed_scheme);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This method wraps the settings as {"pir": {...}} and uses the
                        // three-argument builder. switchCameraPirEnable passes its data unwrapped,
                        // with an extra true argument.
                        JSONObject pirWrapper = new JSONObject();
                        try {
                            pirWrapper.put("pir", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "pir", pirWrapper);
                        // The timestamp is taken once so that the value covered by the signature
                        // and the value sent with the request are identical. The "transdata" type
                        // and uid are likewise passed to both.
                        long timestamp = System.currentTimeMillis();
                        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, String.valueOf(timestamp),"transdata", uid, ZtAppSdk.transDataSecretKey);
                        ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable> ddnsHost=" + ddnsHost + "uid="+uid +"ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
                        // The request runs on the io scheduler; the reply and the callback are
                        // delivered on the main thread.
                        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,ipcTransmitForGetJsonStr,String.valueOf(timestamp),"transdata",uid,sign)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<IpcTransmitForGetRes>() {
                                    // The Disposable is not kept, so the request cannot be
                                    // cancelled from here, and the callback may still fire after
                                    // the caller has gone away.
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {

                                    }

                                    @Override
                                    public void onNext(@NonNull IpcTransmitForGetRes res) {
                                        ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable> res=" + res.toString());

                                        // Reply mapping: result 1 with msg code 0 is success.
                                        // Result 1 with any other code gives 10191011 with the
                                        // device's own message. Result 2 gives 10141399 (device
                                        // waking up), 3 gives 10141366 (device response failed),
                                        // and any other result gives 10141337 (device offline).
                                        // Each of these texts asks the user to retry later.
                                        if (res.getResult() == 1) {
                                            if (res.getMsg().getCode() == 0) {
                                                iResultCallback.onSuccess();
                                            } else {
                                                iResultCallback.onError(10191011, res.getMsg().getMessage());
                                            }
                                        } else if (res.getResult() == 2) {
                                            iResultCallback.onError(10141399, "设备唤醒中，请稍后重试");
                                        }else if (res.getResult() == 3) {
                                            iResultCallback.onError(10141366, "设备响应失败，请稍候重试");
                                        }  else {
                                            iResultCallback.onError(10141337, "设备离线，请稍后重试");
                                        }

                                    }

                                    // Transport or parsing failures end here with 10191010 and the
                                    // throwable's text.
                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable> res=" + e.toString());
                                        iResultCallback.onError(10191010, e.toString());
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }

                    @Override
                    public void onError(int code, String error) {
                        // A failure while reading the current settings is passed on unchanged, and
                        // no set command is sent.
                        ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable-->getUploadParam> cod=" + code + ", error=" + error);
                        iResultCallback.onError(code, error);
                    }
                }
       );

    }

    /**
     * Like switchCameraPirDefenseEnable, this reads the current "pir" block first. Here, though,
     * pir_enable is set to the requested value, and every scheme is resent with its stored enable
     * flag.
     */
    @Override
    public void switchCameraPirEnable(String ddnsHost, String uid, boolean plusInterval, boolean enable, final IResultCallback iResultCallback) {


        ZtLog.getInstance().d(TAG, "<switchCameraPirEnable> ddnsHost=" + ddnsHost + "," + "uid=" + uid + "," + "isOpen=" + enable);
        getUploadParam(uid,
                new String[]{"pir"},
                new IDeviceUploadParamCallback() {
                    @Override
                    public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPirEnable-->getUploadParam> res=" + res);

                        ArrayList<DefenseModel> scheme;
                        // When the pir block is present but has no scheme list, an empty
                        // pir_deployed_scheme array is sent.
                        if (res.getPir() != null && res.getPir().getPir_deployed_scheme() != null) {
                            scheme = res.getPir().getPir_deployed_scheme();
                        } else {
                            scheme = new ArrayList<>();
                        }
                        JSONObject data = new JSONObject();
                        JSONArray deployed_scheme = new JSONArray();
                        try {
                            for (DefenseModel defenseModel : scheme) {
                                JSONObject defense = new JSONObject();
                                JSONArray week = new JSONArray();
                                // A scheme whose id is 0 is given the list size as its id. With 3
                                // schemes, an id-0 entry is sent as id 3, and every id-0 entry in
                                // that list gets the same number.
                                defense.put("id", (defenseModel.getId() == 0 ? scheme.size() : defenseModel.getId()));
                                defense.put("enable", defenseModel.getEnable());
                                for (int day : defenseModel.getWeek()) {
                                    week.put(day);
                                }
                                defense.put("week", week);
                                defense.put("time_start",defenseModel.getTime_start());
                                defense.put("time_end", defenseModel.getTime_end());
                                deployed_scheme.put(defense);
                            }
                            // Encodes enable as 1 or 0; the schemes' own enable flags are left as
                            // read.
                            data.put("pir_enable", enable ? 1 : 0);
                            if(res.getPir().getPir_sensitivity()==0) {
                                data.put("pir_sensitivity", 3);
                            }else {
                                data.put("pir_sensitivity", res.getPir().getPir_sensitivity());
                            }
                            if (plusInterval) {
                                data.put("pir_interval", res.getPir().getPir_interval());
                            }
                            data.put("pir_deployed_scheme", deployed_scheme);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Here data is passed without a "pir" wrapper and with the extra true
                        // argument, unlike switchCameraPirDefenseEnable.
                        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "pir", data,true);
                        long timestamp = System.currentTimeMillis();
                        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, String.valueOf(timestamp),"transdata", uid, ZtAppSdk.transDataSecretKey);
                        ZtLog.getInstance().d(TAG, "<switchCameraPirEnable> ddnsHost=" + ddnsHost + "uid="+uid +"ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
                        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,ipcTransmitForGetJsonStr,String.valueOf(timestamp),"transdata",uid,sign)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<IpcTransmitForGetRes>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {

                                    }

                                    @Override
                                    public void onNext(@NonNull IpcTransmitForGetRes res) {
                                        ZtLog.getInstance().d(TAG, "<switchCameraPirEnable> res=" + res.toString());

                                        if (res.getResult() == 1) {
                                            if (res.getMsg().getCode() == 0) {
                                                iResultCallback.onSuccess();
                                            } else {
                                                iResultCallback.onError(10191011, res.getMsg().getMessage());
                                            }
                                        } else if (res.getResult() == 2) {
                                            iResultCallback.onError(10141399, "设备唤醒中，请稍后重试");
                                        }else if (res.getResult() == 3) {
                                            iResultCallback.onError(10141366, "设备响应失败，请稍候重试");
                                        } else {
                                            iResultCallback.onError(10141337, "设备离线，请稍后重试");
                                        }

                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        ZtLog.getInstance().d(TAG, "<switchCameraPirEnable> res=" + e.toString());
                                        iResultCallback.onError(10191010, e.toString());
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }

                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPirEnable-->getUploadParam> cod=" + code + ", error=" + error);
                        iResultCallback.onError(code, error);
                    }
                }
        );


    }

    /**
     * Sends only the pir_light_alerts_enable flag, as 1 or 0, without first reading the device
     * settings. Other light or PIR values are not part of the payload.
     */
    @Override
    public void switchCameraPirLightEnable(String ddnsHost, String uid, boolean enable, final IResultCallback iResultCallback) {
                JSONObject data = new JSONObject();
                try {
                    data.put("pir_light_alerts_enable", enable?1:0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "pir_light_alerts_enable", data);
                long timestamp = System.currentTimeMillis();
                String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, String.valueOf(timestamp),"transdata", uid, ZtAppSdk.transDataSecretKey);
                ZtLog.getInstance().d(TAG, "<switchCameraPirLightEnable> ddnsHost=" + ddnsHost + "uid="+uid +"ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
                PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,ipcTransmitForGetJsonStr,String.valueOf(timestamp),"transdata",uid,sign)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<IpcTransmitForGetRes>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull IpcTransmitForGetRes res) {
                                ZtLog.getInstance().d(TAG, "<switchCameraPirLightEnable> res=" + res.toString());

                                if (res.getResult() == 1) {
                                    if (res.getMsg().getCode() == 0) {
                                        iResultCallback.onSuccess();
                                    } else {
                                        iResultCallback.onError(10191011, res.getMsg().getMessage());
                                    }
                                } else if (res.getResult() == 2) {
                                    iResultCallback.onError(10141399, "设备唤醒中，请稍后重试");
                                }else if (res.getResult() == 3) {
                                    iResultCallback.onError(10141366, "设备响应失败，请稍候重试");
                                } else {
                                    iResultCallback.onError(10141337, "设备离线，请稍后重试");
                                }

                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                ZtLog.getInstance().d(TAG, "<switchCameraPirLightEnable> res=" + e.toString());
                                iResultCallback.onError(10191010, e.toString());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    /**
     * Sets dev_dormancy to 1 when enable is true and 0 otherwise. The command name passed to the
     * builder is the same key.
     */
    @Override
    public void switchCameraPrivacyModel(String ddnsHost, String uid, boolean enable, final IResultCallback iResultCallback) {

        JSONObject data = new JSONObject();
        try {
            data.put("dev_dormancy", enable?1:0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "dev_dormancy", data);
        long timestamp = System.currentTimeMillis();
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, String.valueOf(timestamp),"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraPrivacyModel> ddnsHost=" + ddnsHost + "uid="+uid +"ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,ipcTransmitForGetJsonStr,String.valueOf(timestamp),"transdata",uid,sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPrivacyModel> res=" + res.toString());

                        if (res.getResult() == 1) {
                            if (res.getMsg().getCode() == 0) {
                                iResultCallback.onSuccess();
                            } else {
                                iResultCallback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if (res.getResult() == 2) {
                            iResultCallback.onError(10141399, "设备唤醒中，请稍后重试");
                        }else if (res.getResult() == 3) {
                            iResultCallback.onError(10141366, "设备响应失败，请稍候重试");
                        } else {
                            iResultCallback.onError(10141337, "设备离线，请稍后重试");
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPrivacyModel> res=" + e.toString());
                        iResultCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Maps enable to sd_storage_mode 2 and disable to 1, so this method never sends 0.
     */
    @Override
    public void switchCameraSdStorageEnable(String ddnsHost, String uid, boolean enable, final IResultCallback callback) {


        JSONObject data = new JSONObject();
        try {
            data.put("sd_storage_mode", enable?2:1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "sd_storage_mode", data);
        long timestamp = System.currentTimeMillis();
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, String.valueOf(timestamp),"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraSdStorageEnable> ddnsHost=" + ddnsHost + "uid="+uid +"ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,ipcTransmitForGetJsonStr,String.valueOf(timestamp),"transdata",uid,sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraSdStorageEnable> res=" + res.toString());

                        if (res.getResult() == 1) {
                            if (res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if (res.getResult() == 2) {
                            callback.onError(10141399, "设备唤醒中，请稍后重试");
                        }else if (res.getResult() == 3) {
                            callback.onError(10141366, "设备响应失败，请稍候重试");
                        } else {
                            callback.onError(10141337, "设备离线，请稍后重试");
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraSdStorageEnable> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
