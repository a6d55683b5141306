package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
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
 * Each setter sends one device setting as a signed "set" command through ipcTransmitForGet and
 * reports the outcome to an IResultCallback. All setters share the same signing, threading and
 * result-code mapping, so a change to one usually belongs in all of them.
 */
public class DeviceControlManager implements IDeviceControlManager{
    static final String TAG;

    /**
     * Asks the device to cancel a call. The value sent is always 1, and the caller supplies no
     * setting.
     */
    @Override
    public void setCancelCall(String deviceHost, final String uid, final IResultCallback callback) {//cancel_call
        JSONObject obj = new JSONObject();
        try {
            // The key is a non-null literal and the value is an int, so this put cannot throw. The
            // catch exists only because JSONException is checked.
            obj.put("cancel_call", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The command key passed here must match the key put into obj.
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "cancel_call", obj);
        // Current wall-clock time in milliseconds as a decimal string. The same string is both
        // signed and sent, so it must be computed once and reused for both.
        String millis = String.valueOf(System.currentTimeMillis());
        // The signature covers the exact JSON string, the timestamp, the "transdata" literal and
        // the uid. If any of these changes between signing and sending, including re-serialising
        // the JSON, the request carries a sign that no longer matches its contents.
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, millis, "transdata", uid, ZtAppSdk.transDataSecretKey);
        // Logs host, uid and payload only. The sign and the secret key stay out of the log.
        ZtLog.getInstance().d(TAG, "<setCancelCall> ddnsHost=" + deviceHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        // The request runs on the io scheduler and every callback is delivered on the Android main
        // thread. Callers can update UI directly from onSuccess and onError.
        PlatformManager.getRequestService()
                .ipcTransmitForGet(deviceHost, ipcTransmitForGetJsonStr, millis, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    // The Disposable is not kept. Nothing here can cancel the request once it
                    // starts, and the callback still fires after the caller has gone away.
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    // Every emitted response is handled, so the callback fires once per onNext.
                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        handleIpcTransmitResult(ipcTransmitForGetRes);
                    }

                    // Transport and parsing failures, as opposed to failures the device reports,
                    // all map to 10191010, with the throwable's text as the message.
                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setCancelCall> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    // Nothing is reported on completion. If the stream completes without emitting
                    // a response, the callback is never called.
                    @Override
                    public void onComplete() {}

                    // Maps the result field to the callback. A result of 1 means the device
                    // answered, and its own msg code then decides success. Results 2 and 3 map to
                    // fixed codes. Every other value, including 0 and negatives, falls through to
                    // 10141337. The three fixed messages are user-facing text and are passed on
                    // unchanged.
                    void handleIpcTransmitResult(IpcTransmitForGetRes res){
                        ZtLog.getInstance().d(TAG, "<setCancelCall> res=" + res.toString());
                        if (res.getResult() == 1){
                            // Success needs both result 1 and msg code 0. A nonzero code is
                            // reported as 10191011 with the device's own message text.
                            if(res.getMsg().getCode() == 0){
                                callback.onSuccess();
                            }else{
                                callback.onError(10191011,res.getMsg().getMessage());
                            }
                        }else if (res.getResult() == 2){
                            callback.onError(10141399, "\u8bbe\u5907\u5524\u9192\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }else if (res.getResult() == 3){
                            callback.onError(10141366, "\u8bbe\u5907\u54cd\u5e94\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
                        }else {
                            callback.onError(10141337, "\u8bbe\u5907\u79bb\u7ebf\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }
                    }
                });
    }

    /**
     * Sets dev_dormancy_timeout to seconds, sent as given with no range check here. Signing,
     * threading and result mapping are the same as in setCancelCall.
     */
    @Override
    public void setDevDormancyTimeout(String deviceHost, final String uid,int seconds, final IResultCallback callback) {//dev_dormancy_timeout
        JSONObject obj = new JSONObject();
        try {
            obj.put("dev_dormancy_timeout", seconds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "dev_dormancy_timeout", obj);
        String millis = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, millis, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setDevDormancyTimeout> ddnsHost=" + deviceHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(deviceHost, ipcTransmitForGetJsonStr, millis, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        handleIpcTransmitResult(ipcTransmitForGetRes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setDevDormancyTimeout> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {}

                    // Same result mapping as in setCancelCall. Keep the codes in step across all
                    // setters.
                    void handleIpcTransmitResult(IpcTransmitForGetRes res){
                        ZtLog.getInstance().d(TAG, "<setDevDormancyTimeout> res=" + res.toString());
                        if (res.getResult() == 1){
                            if(res.getMsg().getCode() == 0){
                                callback.onSuccess();
                            }else{
                                callback.onError(10191011,res.getMsg().getMessage());
                            }
                        }else if (res.getResult() == 2){
                            callback.onError(10141399, "\u8bbe\u5907\u5524\u9192\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }else if (res.getResult() == 3){
                            callback.onError(10141366, "\u8bbe\u5907\u54cd\u5e94\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
                        }else {
                            callback.onError(10141337, "\u8bbe\u5907\u79bb\u7ebf\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }
                    }
                });

    }

    /**
     * Sets high_power_threshold to percent, passed unchanged, so the device decides which values
     * it accepts. The flow is otherwise the same as in setCancelCall.
     */
    @Override
    public void setHighPowerThreshold(String deviceHost, final String uid, int percent, final IResultCallback callback) {//high_power_threshold
        JSONObject obj = new JSONObject();
        try {
            obj.put("high_power_threshold", percent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "high_power_threshold", obj);
        String millis = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, millis, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setHighPowerThreshold> ddnsHost=" + deviceHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(deviceHost, ipcTransmitForGetJsonStr, millis, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        handleIpcTransmitResult(ipcTransmitForGetRes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setHighPowerThreshold> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {}

                    // Same result mapping as in setCancelCall. Keep the codes in step across all
                    // setters.
                    void handleIpcTransmitResult(IpcTransmitForGetRes res){
                        ZtLog.getInstance().d(TAG, "<setHighPowerThreshold> res=" + res.toString());
                        if (res.getResult() == 1){
                            if(res.getMsg().getCode() == 0){
                                callback.onSuccess();
                            }else{
                                callback.onError(10191011,res.getMsg().getMessage());
                            }
                        }else if (res.getResult() == 2){
                            callback.onError(10141399, "\u8bbe\u5907\u5524\u9192\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }else if (res.getResult() == 3){
                            callback.onError(10141366, "\u8bbe\u5907\u54cd\u5e94\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
                        }else {
                            callback.onError(10141337, "\u8bbe\u5907\u79bb\u7ebf\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }
                    }
                });
    }

    /**
     * Sets low_power_threshold to percent, passed unchanged. Nothing here checks it against the
     * high threshold. Each threshold is a separate request, and either can fail on its own.
     */
    @Override
    public void setLowPowerThreshold(String deviceHost, final String uid, int percent, final IResultCallback callback) {//low_power_threshold
        JSONObject obj = new JSONObject();
        try {
            obj.put("low_power_threshold", percent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "low_power_threshold", obj);
        String millis = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, millis, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setLowPowerThreshold> ddnsHost=" + deviceHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(deviceHost, ipcTransmitForGetJsonStr, millis, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        handleIpcTransmitResult(ipcTransmitForGetRes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setLowPowerThreshold> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {}

                    // Same result mapping as in setCancelCall. Keep the codes in step across all
                    // setters.
                    void handleIpcTransmitResult(IpcTransmitForGetRes res){
                        ZtLog.getInstance().d(TAG, "<setLowPowerThreshold> res=" + res.toString());
                        if (res.getResult() == 1){
                            if(res.getMsg().getCode() == 0){
                                callback.onSuccess();
                            }else{
                                callback.onError(10191011,res.getMsg().getMessage());
                            }
                        }else if (res.getResult() == 2){
                            callback.onError(10141399, "\u8bbe\u5907\u5524\u9192\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }else if (res.getResult() == 3){
                            callback.onError(10141366, "\u8bbe\u5907\u54cd\u5e94\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
                        }else {
                            callback.onError(10141337, "\u8bbe\u5907\u79bb\u7ebf\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }
                    }
                });
    }

    /**
     * Sets dev_volume to percent, passed unchanged with no range check here. The flow is otherwise
     * the same as in setCancelCall.
     */
    @Override
    public void setCameraVolume(String deviceHost, final String uid, int percent, final IResultCallback callback) {//dev_volume
        JSONObject obj = new JSONObject();
        try {
            obj.put("dev_volume", percent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "dev_volume", obj);
        String millis = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, millis, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraVolume> ddnsHost=" + deviceHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(deviceHost, ipcTransmitForGetJsonStr, millis, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        handleIpcTransmitResult(ipcTransmitForGetRes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setCameraVolume> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {}

                    // Same result mapping as in setCancelCall. Keep the codes in step across all
                    // setters.
                    void handleIpcTransmitResult(IpcTransmitForGetRes res){
                        ZtLog.getInstance().d(TAG, "<setCameraVolume> res=" + res.toString());
                        if (res.getResult() == 1){
                            if(res.getMsg().getCode() == 0){
                                callback.onSuccess();
                            }else{
                                callback.onError(10191011,res.getMsg().getMessage());
                            }
                        }else if (res.getResult() == 2){
                            callback.onError(10141399, "\u8bbe\u5907\u5524\u9192\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }else if (res.getResult() == 3){
                            callback.onError(10141366, "\u8bbe\u5907\u54cd\u5e94\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
                        }else {
                            callback.onError(10141337, "\u8bbe\u5907\u79bb\u7ebf\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }
                    }
                });
    }

    /**
     * Sets time_offset to the raw int given, with no unit conversion here. The flow is otherwise
     * the same as in setCancelCall.
     */
    @Override
    public void setCameraTimeOffset(String deviceHost, final String uid, int offset, final IResultCallback callback) {//time_offset
        JSONObject obj = new JSONObject();
        try {
            obj.put("time_offset", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "time_offset", obj);
        String millis = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, millis, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraTimeOffset> ddnsHost=" + deviceHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(deviceHost, ipcTransmitForGetJsonStr, millis, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        handleIpcTransmitResult(ipcTransmitForGetRes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setCameraTimeOffset> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {}

                    // Same result mapping as in setCancelCall. Keep the codes in step across all
                    // setters.
                    void handleIpcTransmitResult(IpcTransmitForGetRes res){
                        ZtLog.getInstance().d(TAG, "<setCameraTimeOffset> res=" + res.toString());
                        if (res.getResult() == 1){
                            if(res.getMsg().getCode() == 0){
                                callback.onSuccess();
                            }else{
                                callback.onError(10191011,res.getMsg().getMessage());
                            }
                        }else if (res.getResult() == 2){
                            callback.onError(10141399, "\u8bbe\u5907\u5524\u9192\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }else if (res.getResult() == 3){
                            callback.onError(10141366, "\u8bbe\u5907\u54cd\u5e94\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
                        }else {
                            callback.onError(10141337, "\u8bbe\u5907\u79bb\u7ebf\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }
                    }
                });
    }

    /**
     * Sets sound_light_alerts_mode to mode, sent as a plain int with no mapping here. The flow is
     * otherwise the same as in setCancelCall.
     */
    @Override
    public void setCameraSoundLightAlertsMode(String deviceHost, final String uid, int mode, final IResultCallback callback) {//sound_light_alerts_mode
        JSONObject obj = new JSONObject();
        try {
            obj.put("sound_light_alerts_mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "sound_light_alerts_mode", obj);
        String millis = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, millis, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraSoundLightAlertsMode> ddnsHost=" + deviceHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(deviceHost, ipcTransmitForGetJsonStr, millis, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        handleIpcTransmitResult(ipcTransmitForGetRes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setCameraSoundLightAlertsMode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {}

                    // Same result mapping as in setCancelCall. Keep the codes in step across all
                    // setters.
                    void handleIpcTransmitResult(IpcTransmitForGetRes res){
                        ZtLog.getInstance().d(TAG, "<setCameraSoundLightAlertsMode> res=" + res.toString());
                        if (res.getResult() == 1){
                            if(res.getMsg().getCode() == 0){
                                callback.onSuccess();
                            }else{
                                callback.onError(10191011,res.getMsg().getMessage());
                            }
                        }else if (res.getResult() == 2){
                            callback.onError(10141399, "\u8bbe\u5907\u5524\u9192\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }else if (res.getResult() == 3){
                            callback.onError(10141366, "\u8bbe\u5907\u54cd\u5e94\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
                        }else {
                            callback.onError(10141337, "\u8bbe\u5907\u79bb\u7ebf\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }
                    }
                });
    }

    /**
     * Sets sd_storage_mode to mode, sent as a plain int with no mapping here. The flow is
     * otherwise the same as in setCancelCall.
     */
    @Override
    public void setCameraSdStorageMode(String deviceHost, final String uid, int mode, final IResultCallback callback) {//sd_storage_mode
        JSONObject obj = new JSONObject();
        try {
            obj.put("sd_storage_mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "sd_storage_mode", obj);
        String millis = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, millis, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraSdStorageMode> ddnsHost=" + deviceHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(deviceHost, ipcTransmitForGetJsonStr, millis, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        handleIpcTransmitResult(ipcTransmitForGetRes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setCameraSdStorageMode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {}

                    // Same result mapping as in setCancelCall. Keep the codes in step across all
                    // setters.
                    void handleIpcTransmitResult(IpcTransmitForGetRes res){
                        ZtLog.getInstance().d(TAG, "<setCameraSdStorageMode> res=" + res.toString());
                        if (res.getResult() == 1){
                            if(res.getMsg().getCode() == 0){
                                callback.onSuccess();
                            }else{
                                callback.onError(10191011,res.getMsg().getMessage());
                            }
                        }else if (res.getResult() == 2){
                            callback.onError(10141399, "\u8bbe\u5907\u5524\u9192\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }else if (res.getResult() == 3){
                            callback.onError(10141366, "\u8bbe\u5907\u54cd\u5e94\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
                        }else {
                            callback.onError(10141337, "\u8bbe\u5907\u79bb\u7ebf\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }
                    }
                });
    }

}
