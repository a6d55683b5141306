package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.utils.SignUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends single "set" commands to a camera through the platform's ipcTransmitForGet relay. Every
 * setter follows the same steps: build a one-key JSON payload, sign it, send it, and turn the
 * reply into exactly one IResultCallback call.
 */
public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG;

    /**
     * This is only stored through setCameraModel. The setters below take the host and uid as
     * arguments and do not read it.
     */
    GetDeviceListRes.CameraModel mCameraModel;

    @Override
    public void setCameraModel(GetDeviceListRes.CameraModel item) {
        mCameraModel = item;
    }

    /**
     * Sets the PIR sound alert volume. The int goes into the payload as given, with no range check
     * on this side.
     */
    @Override
    public void setCameraPirAlarmVolume(String ddnsHost, String uid, int volume, final IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        // The key is a non-null literal, so org.json's put(String, int) cannot throw here. The
        // catch exists only to satisfy the checked exception.
        try {
            jsonObject.put("pir_sound_alerts_volume", volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // In every setter the command name and the single payload key are the same string.
        String productType = "set";
        String cmdType = "pir_sound_alerts_volume";
        String jsonStr = getIpcTransmitForGetJsonStr(productType, cmdType, jsonObject);
        // Epoch milliseconds as a decimal string, for example 1700000000123 becomes
        // "1700000000123". The same string is both signed and sent, so it must be made once and
        // reused.
        String clientTimestamp = String.valueOf(System.currentTimeMillis());
        String appId = "transdata";
        String deviceId = uid;
        // The signature covers jsonStr, clientTimestamp, appId and deviceId. Changing any of them
        // after this line would send values that differ from the signed ones.
        String deviceSign = SignUtils.getTransDataSign(jsonStr, clientTimestamp, appId, deviceId, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<setCameraPirAlarmVolume> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        // The request runs on the IO scheduler, and the callback is delivered on the Android main
        // thread, so callers may touch UI from it.
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, clientTimestamp, appId, deviceId, deviceSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    // The Disposable is not kept. Nothing here cancels the request, and the
                    // callback fires whenever the reply arrives.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraPirAlarmVolume> res=" + res.toString());
                        // A result of 1 means the device answered. Only then is msg read, and its
                        // code 0 is the only success path.
                        if (res.getResult() == 1) {
                            if (res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                // The device answered but refused. Its own message text is passed
                                // through unchanged.
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if (res.getResult() == 2) {
                            // Result 2 means the device is still waking up, and the message asks
                            // the user to retry later.
                            callback.onError(10141399, "设备唤醒中，请稍后重试");
                        } else if (res.getResult() == 3) {
                            // Result 3 means the device failed to respond, and the message asks
                            // the user to retry shortly.
                            callback.onError(10141366, "设备响应失败，请稍候重试");
                        } else {
                            // Any other result, including 0 or a negative value, is reported as
                            // the device being offline.
                            callback.onError(10141337, "设备离线，请稍后重试");
                        }
                    }

                    // Transport or parse failures land here with 10191010, which is distinct from
                    // every code used in onNext.
                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setCameraPirAlarmVolume> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    // Nothing happens on completion. If the stream completes without emitting, the
                    // callback is never called.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets the DST offset. This follows the same flow and result-to-error mapping as
     * setCameraPirAlarmVolume.
     */
    @Override
    public void setCameraDstOffset(String ddnsHost, String uid, int offset, final IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dst_offset", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String productType = "set";
        String cmdType = "dst_offset";
        // The payload and command name are both "dst_offset". The offset int is sent without a
        // range check.
        String jsonStr = getIpcTransmitForGetJsonStr(productType, cmdType, jsonObject);
        String clientTimestamp = String.valueOf(System.currentTimeMillis());
        String appId = "transdata";
        String deviceId = uid;
        // The signature must cover the exact strings passed to ipcTransmitForGet below.
        String deviceSign = SignUtils.getTransDataSign(jsonStr, clientTimestamp, appId, deviceId, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<setCameraDstOffset> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, clientTimestamp, appId, deviceId, deviceSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraDstOffset> res=" + res.toString());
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
                        ZtLog.getInstance().d(TAG, "<setCameraDstOffset> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the force_iframe setting. This follows the same flow and mapping as
     * setCameraPirAlarmVolume.
     */
    @Override
    public void setCameraForceIframe(String ddnsHost, String uid, int forceIframe, final IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("force_iframe", forceIframe);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String productType = "set";
        String cmdType = "force_iframe";
        // The forceIframe int is sent as given. No value is mapped or checked here.
        String jsonStr = getIpcTransmitForGetJsonStr(productType, cmdType, jsonObject);
        String clientTimestamp = String.valueOf(System.currentTimeMillis());
        String appId = "transdata";
        String deviceId = uid;
        // The signature must cover the exact strings passed to ipcTransmitForGet below.
        String deviceSign = SignUtils.getTransDataSign(jsonStr, clientTimestamp, appId, deviceId, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<setCameraForceIframe> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, clientTimestamp, appId, deviceId, deviceSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraForceIframe> res=" + res.toString());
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
                        ZtLog.getInstance().d(TAG, "<setCameraForceIframe> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets motion sensitivity. This follows the same flow and mapping as setCameraPirAlarmVolume.
     */
    @Override
    public void setCameraMotionSensitivity(String ddnsHost, String uid, int sensitivity, final IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("motion_sensitivity", sensitivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String productType = "set";
        String cmdType = "motion_sensitivity";
        // The sensitivity int is sent as given, with no range check on this side.
        String jsonStr = getIpcTransmitForGetJsonStr(productType, cmdType, jsonObject);
        String clientTimestamp = String.valueOf(System.currentTimeMillis());
        String appId = "transdata";
        String deviceId = uid;
        // The signature must cover the exact strings passed to ipcTransmitForGet below.
        String deviceSign = SignUtils.getTransDataSign(jsonStr, clientTimestamp, appId, deviceId, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<setCameraMotionSensitivity> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, clientTimestamp, appId, deviceId, deviceSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraMotionSensitivity> res=" + res.toString());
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
                        ZtLog.getInstance().d(TAG, "<setCameraMotionSensitivity> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets the night vision mode. This follows the same flow and mapping as
     * setCameraPirAlarmVolume.
     */
    @Override
    public void setCameraNightVisionMode(String ddnsHost, String uid, int mode, final IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nightvision_mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String productType = "set";
        String cmdType = "nightvision_mode";
        // The mode int is sent as given. No mapping from mode names happens here.
        String jsonStr = getIpcTransmitForGetJsonStr(productType, cmdType, jsonObject);
        String clientTimestamp = String.valueOf(System.currentTimeMillis());
        String appId = "transdata";
        String deviceId = uid;
        // The signature must cover the exact strings passed to ipcTransmitForGet below.
        String deviceSign = SignUtils.getTransDataSign(jsonStr, clientTimestamp, appId, deviceId, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<setCameraNightVisionMode> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, clientTimestamp, appId, deviceId, deviceSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraNightVisionMode> res=" + res.toString());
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
                        ZtLog.getInstance().d(TAG, "<setCameraNightVisionMode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the off_screen_cd setting. This follows the same flow and mapping as
     * setCameraPirAlarmVolume.
     */
    @Override
    public void setCameraOffScreenCd(String ddnsHost, String uid, int offScreenCd, final IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("off_screen_cd", offScreenCd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String productType = "set";
        String cmdType = "off_screen_cd";
        // The offScreenCd int is sent as given, with no range check on this side.
        String jsonStr = getIpcTransmitForGetJsonStr(productType, cmdType, jsonObject);
        String clientTimestamp = String.valueOf(System.currentTimeMillis());
        String appId = "transdata";
        String deviceId = uid;
        // The signature must cover the exact strings passed to ipcTransmitForGet below.
        String deviceSign = SignUtils.getTransDataSign(jsonStr, clientTimestamp, appId, deviceId, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<setCameraOffScreenCd> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, clientTimestamp, appId, deviceId, deviceSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraOffScreenCd> res=" + res.toString());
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
                        ZtLog.getInstance().d(TAG, "<setCameraOffScreenCd> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets person detection sensitivity. This follows the same flow and mapping as
     * setCameraPirAlarmVolume.
     */
    @Override
    public void setCameraPersonDetectSensitivity(String ddnsHost, String uid, int sensitivity, final IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("person_detect_sensitivity", sensitivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String productType = "set";
        String cmdType = "person_detect_sensitivity";
        // The sensitivity int is sent as given, with no range check on this side.
        String jsonStr = getIpcTransmitForGetJsonStr(productType, cmdType, jsonObject);
        String clientTimestamp = String.valueOf(System.currentTimeMillis());
        String appId = "transdata";
        String deviceId = uid;
        // The signature must cover the exact strings passed to ipcTransmitForGet below.
        String deviceSign = SignUtils.getTransDataSign(jsonStr, clientTimestamp, appId, deviceId, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<setCameraPersonDetectSensitivity> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, clientTimestamp, appId, deviceId, deviceSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraPersonDetectSensitivity> res=" + res.toString());
                        // As in the other setters, msg is read only when the result is 1, and code
                        // 0 is the only success path.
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
                        ZtLog.getInstance().d(TAG, "<setCameraPersonDetectSensitivity> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
