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
 * Each switch method toggles one device setting by sending a signed "set" request through
 * ipcTransmitForGet. The request holds a single key with the value 1 or 0, and the reply is mapped
 * to one IResultCallback call. The methods differ only in the key name and the log label, and the
 * key string decides which setting is addressed.
 */
public class DeviceControlManager implements IDeviceControlManager{
    static final String TAG = DeviceControlManager.class.getSimpleName();

    /**
     * Switches the sound-and-light alert (speaker) by key "sound_light_alerts_enable". ddnsHost
     * only selects where the request goes, while uid is both signed and sent.
     */
    @Override
    public void switchCameraSoundLightAlertsEnable(String ddnsHost, String uid, boolean enable, IResultCallback callback) {
        String action = "set";
        String name = "sound_light_alerts_enable";//声光告警（扬声器）
        JSONObject jsonObjectValue = new JSONObject();
        try {
            // Booleans travel as integers: enable=true gives {"sound_light_alerts_enable":1}, and
            // false gives 0.
            jsonObjectValue.put(name, enable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String jsonStr = getIpcTransmitForGetJsonStr(action, name, jsonObjectValue);
        // Current time in milliseconds as a decimal string. This one value feeds both the
        // signature and the request, so both always carry the same timestamp.
        String ts = String.valueOf(System.currentTimeMillis());
        // The signature covers the same jsonStr, ts, "transdata" and uid that the next request
        // sends, so any change to one of them has to happen before this line, not after it.
        String sign = SignUtils.getTransDataSign(jsonStr,ts,"transdata", uid, ZtAppSdk.transDataSecretKey);
        // The log line shows the host, the uid and the payload, but not the signature or the
        // secret key.
        ZtLog.getInstance().d(TAG,"<switchCameraSoundLightAlertsEnable> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+jsonStr);
        // The request runs on the io scheduler, and every callback below is delivered on the
        // Android main thread, so callers may update the UI directly from onSuccess or onError.
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,jsonStr,ts,"transdata",uid,sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
            // The Disposable is not kept, so nothing here can cancel the request. The callback
            // still fires after its owner has gone away.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes res) {
                ZtLog.getInstance().d(TAG,"<switchCameraSoundLightAlertsEnable> res="+res.toString());
                // Result 1 means the request reached the device, and only then is the device's own
                // code in msg checked. msg is read without a null check, so a result of 1 has to
                // come with a msg.
                if(res.getResult()==1){
                    if(res.getMsg().getCode()==0){
                        // callback is used without a null check, so callers must pass a non-null
                        // one.
                        callback.onSuccess();
                    }else {
                        // The device's message text is passed on unchanged under the fixed code
                        // 10191011, which keeps device refusals apart from transport failures
                        // (10191010).
                        callback.onError(10191011,res.getMsg().getMessage());
                    }
                }else if(res.getResult()==2){
                    callback.onError(10141399,"设备唤醒中，请稍后重试");
                }else if(res.getResult()==3){
                    callback.onError(10141366,"设备响应失败，请稍候重试");
                }else  {
                    callback.onError(10141337,"设备离线，请稍后重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG,"<switchCameraSoundLightAlertsEnable> res="+e.toString());
                // Network and conversion failures arrive here instead of onNext. They are reported
                // as 10191010 with the throwable's text, so the callback still gets exactly one
                // outcome for that path.
                callback.onError(10191010,e.toString());

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Switches the recording watermark by key "video_watermark". Signing, threading and result
     * codes are the same as in switchCameraSoundLightAlertsEnable.
     */
    @Override
    public void switchCameraTimeWaterMarking(String ddnsHost, String uid, boolean enable, IResultCallback callback) {
        String action = "set";
        String name = "video_watermark";//录制水印
        JSONObject jsonObjectValue = new JSONObject();
        try {
            jsonObjectValue.put(name, enable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = getIpcTransmitForGetJsonStr(action, name, jsonObjectValue);
        String ts = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(jsonStr,ts,"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG,"<switchCameraTimeWaterMarking> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,jsonStr,ts,"transdata",uid,sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes res) {
                ZtLog.getInstance().d(TAG,"<switchCameraTimeWaterMarking> res="+res.toString());
                if(res.getResult()==1){
                    if(res.getMsg().getCode()==0){
                        callback.onSuccess();
                    }else {
                        callback.onError(10191011,res.getMsg().getMessage());
                    }
                }else if(res.getResult()==2){
                    callback.onError(10141399,"设备唤醒中，请稍后重试");
                }else if(res.getResult()==3){
                    callback.onError(10141366,"设备响应失败，请稍候重试");
                }else  {
                    callback.onError(10141337,"设备离线，请稍后重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG,"<switchCameraTimeWaterMarking> res="+e.toString());
                callback.onError(10191010,e.toString());

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Sets "dev_mute", where enable=true sends 1 and therefore turns muting on. The flow and
     * result codes are the same as in switchCameraSoundLightAlertsEnable.
     */
    @Override
    public void switchDevMute(String ddnsHost, String uid, boolean enable, IResultCallback callback) {
        String action = "set";
        String name = "dev_mute";//静音
        JSONObject jsonObjectValue = new JSONObject();
        try {
            jsonObjectValue.put(name, enable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String jsonStr = getIpcTransmitForGetJsonStr(action, name, jsonObjectValue);
        String ts = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(jsonStr,ts,"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG,"<switchDevMute> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,jsonStr,ts,"transdata",uid,sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes res) {
                ZtLog.getInstance().d(TAG,"<switchDevMute> res="+res.toString());
                if(res.getResult()==1){
                    if(res.getMsg().getCode()==0){
                        callback.onSuccess();
                    }else {
                        callback.onError(10191011,res.getMsg().getMessage());
                    }
                }else if(res.getResult()==2){
                    callback.onError(10141399,"设备唤醒中，请稍后重试");
                }else if(res.getResult()==3){
                    callback.onError(10141366,"设备响应失败，请稍候重试");
                }else  {
                    callback.onError(10141337,"设备离线，请稍后重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG,"<switchDevMute> res="+e.toString());
                callback.onError(10191010,e.toString());

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Switches the device light by key "dev_indicator". The flow and result codes are the same as
     * in switchCameraSoundLightAlertsEnable.
     */
    @Override
    public void switchIndicatorEnable(String ddnsHost, String uid, boolean enable, IResultCallback callback) {
        String action = "set";
        String name = "dev_indicator";//灯
        JSONObject jsonObjectValue = new JSONObject();
        try {
            jsonObjectValue.put(name, enable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = getIpcTransmitForGetJsonStr(action, name, jsonObjectValue);
        String ts = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(jsonStr,ts,"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG,"<switchIndicatorEnable> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,jsonStr,ts,"transdata",uid,sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG,"<switchIndicatorEnable> res="+res.toString());
                        if(res.getResult()==1){
                            if(res.getMsg().getCode()==0){
                                callback.onSuccess();
                            }else {
                                callback.onError(10191011,res.getMsg().getMessage());
                            }
                        }else if(res.getResult()==2){
                            callback.onError(10141399,"设备唤醒中，请稍后重试");
                        }else if(res.getResult()==3){
                            callback.onError(10141366,"设备响应失败，请稍候重试");
                        }else  {
                            callback.onError(10141337,"设备离线，请稍后重试");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG,"<switchIndicatorEnable> res="+e.toString());
                        callback.onError(10191010,e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Switches person detection by key "person_detect". The flow and result codes are the same as
     * in switchCameraSoundLightAlertsEnable.
     */
    @Override
    public void switchPersonDetect(String ddnsHost, String uid, boolean enable, IResultCallback callback) {
        String action = "set";
        String name = "person_detect";//人形检测
        JSONObject jsonObjectValue = new JSONObject();
        try {
            jsonObjectValue.put(name, enable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String jsonStr = getIpcTransmitForGetJsonStr(action, name, jsonObjectValue);
        String ts = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(jsonStr,ts,"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG,"<switchPersonDetect> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,jsonStr,ts,"transdata",uid,sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG,"<switchPersonDetect> res="+res.toString());
                        if(res.getResult()==1){
                            if(res.getMsg().getCode()==0){
                                callback.onSuccess();
                            }else {
                                callback.onError(10191011,res.getMsg().getMessage());
                            }
                        }else if(res.getResult()==2){
                            callback.onError(10141399,"设备唤醒中，请稍后重试");
                        }else if(res.getResult()==3){
                            callback.onError(10141366,"设备响应失败，请稍候重试");
                        }else  {
                            callback.onError(10141337,"设备离线，请稍后重试");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG,"<switchPersonDetect> res="+e.toString());
                        callback.onError(10191010,e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends "screen_status" as 1 for enable=true and 0 otherwise. The flow and result codes are
     * the same as in switchCameraSoundLightAlertsEnable.
     */
    @Override
    public void switchScreenEnable(String ddnsHost, String uid, boolean enable, IResultCallback callback) {
        String action = "set";
        String name = "screen_status";
        JSONObject jsonObjectValue = new JSONObject();
        try {
            jsonObjectValue.put(name, enable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String jsonStr = getIpcTransmitForGetJsonStr(action, name, jsonObjectValue);
        String ts = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(jsonStr,ts,"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG,"<switchScreenEnable> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,jsonStr,ts,"transdata",uid,sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG,"<switchScreenEnable> res="+res.toString());
                        if(res.getResult()==1){
                            if(res.getMsg().getCode()==0){
                                callback.onSuccess();
                            }else {
                                callback.onError(10191011,res.getMsg().getMessage());
                            }
                        }else if(res.getResult()==2){
                            callback.onError(10141399,"设备唤醒中，请稍后重试");
                        }else if(res.getResult()==3){
                            callback.onError(10141366,"设备响应失败，请稍候重试");
                        }else  {
                            callback.onError(10141337,"设备离线，请稍后重试");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG,"<switchScreenEnable> res="+e.toString());
                        callback.onError(10191010,e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends "siren" as 1 for enable=true and 0 otherwise. The flow and result codes are the same
     * as in switchCameraSoundLightAlertsEnable.
     */
    @Override
    public void switchSirenEnable(String ddnsHost, String uid, boolean enable, IResultCallback callback) {
        String action = "set";
        String name = "siren";
        JSONObject jsonObjectValue = new JSONObject();
        try {
            jsonObjectValue.put(name, enable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String jsonStr = getIpcTransmitForGetJsonStr(action, name, jsonObjectValue);
        String ts = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(jsonStr,ts,"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG,"<switchSirenEnable> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,jsonStr,ts,"transdata",uid,sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG,"<switchSirenEnable> res="+res.toString());
                        if(res.getResult()==1){
                            if(res.getMsg().getCode()==0){
                                callback.onSuccess();
                            }else {
                                callback.onError(10191011,res.getMsg().getMessage());
                            }
                        }else if(res.getResult()==2){
                            callback.onError(10141399,"设备唤醒中，请稍后重试");
                        }else if(res.getResult()==3){
                            callback.onError(10141366,"设备响应失败，请稍候重试");
                        }else  {
                            callback.onError(10141337,"设备离线，请稍后重试");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG,"<switchSirenEnable> res="+e.toString());
                        callback.onError(10191010,e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends "soft_agc" as 1 for enable=true and 0 otherwise. The flow and result codes are the
     * same as in switchCameraSoundLightAlertsEnable.
     */
    @Override
    public void switchSoftAgcEnable(String ddnsHost, String uid, boolean enable, IResultCallback callback) {
        String action = "set";
        String name = "soft_agc";
        JSONObject jsonObjectValue = new JSONObject();
        try {
            jsonObjectValue.put(name, enable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String jsonStr = getIpcTransmitForGetJsonStr(action, name, jsonObjectValue);
        String ts = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(jsonStr,ts,"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG,"<switchSoftAgcEnable> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,jsonStr,ts,"transdata",uid,sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG,"<switchSoftAgcEnable> res="+res.toString());
                        if(res.getResult()==1){
                            if(res.getMsg().getCode()==0){
                                callback.onSuccess();
                            }else {
                                callback.onError(10191011,res.getMsg().getMessage());
                            }
                        }else if(res.getResult()==2){
                            callback.onError(10141399,"设备唤醒中，请稍后重试");
                        }else if(res.getResult()==3){
                            callback.onError(10141366,"设备响应失败，请稍候重试");
                        }else  {
                            callback.onError(10141337,"设备离线，请稍后重试");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG,"<switchSoftAgcEnable> res="+e.toString());
                        callback.onError(10191010,e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
