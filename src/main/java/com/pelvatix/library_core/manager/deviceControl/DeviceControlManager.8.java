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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends camera settings as "set" commands through the IPC transmit request and maps each reply to
 * an IResultCallback. Every request is signed over its own JSON string and a fresh millisecond
 * timestamp, and results come back on the Android main thread.
 */
public class DeviceControlManager implements IDeviceControlManager{

    static final String TAG;

    @Override
    public void setCameraCruiseMode(String ddnsHost, String uid, int cruiseMode, final IResultCallback callback) {
        // The cruise setter writes all five cruise fields at once, so the current status is read
        // first and its values are resent for every field this method does not change. If the
        // status read fails, nothing is sent and that error code and message go to the caller
        // unchanged.
        getBatteryAndCruiseStatus(uid, new IBatteryAndCruiseStatusCallback() {
            @Override
            public void onSuccess(BatteryAndCruiseStatusModel batteryAndCruiseStatusModel) {
                ZtLog.getInstance().d(TAG,"<setCameraCruiseMode getBatteryAndCruiseStatus> batteryAndCruiseStatusModel="+batteryAndCruiseStatusModel);
                // Only cruise_mode changes here. Start time, end time and cruise_time_mode keep
                // the values just read. cruise_enable is always sent as 1, so this call also
                // switches cruising on.
                setCameraCruiseData(ddnsHost, uid, true, batteryAndCruiseStatusModel.getStartCruiseTime(),
                        batteryAndCruiseStatusModel.getEndCruiseTime(), cruiseMode, batteryAndCruiseStatusModel.getIsCruiseTime(), new IResultCallback() {
                    @Override
                    public void onError(int code, String error) {
                        callback.onError(code,error);
                        ZtLog.getInstance().d(TAG,"<setCameraCruiseMode > code="+code+", error="+error);
                    }

                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                        ZtLog.getInstance().d(TAG,"<setCameraCruiseMode > success");
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG,"<setCameraCruiseMode getBatteryAndCruiseStatus> code="+code+", error="+error);
                callback.onError(code,error);
            }
        });
    }

    @Override
    public void setCameraCruiseTimeMode(String ddnsHost, String uid, int timeMode, final IResultCallback callback) {
        getBatteryAndCruiseStatus(uid, new IBatteryAndCruiseStatusCallback() {
            @Override
            public void onSuccess(BatteryAndCruiseStatusModel batteryAndCruiseStatusModel) {
                ZtLog.getInstance().d(TAG,"<setCameraCruiseTimeMode getBatteryAndCruiseStatus> batteryAndCruiseStatusModel="+batteryAndCruiseStatusModel);
                // Only cruise_time_mode changes here. Start time, end time and cruise_mode keep
                // the values just read. cruise_enable is always sent as 1.
                setCameraCruiseData(ddnsHost, uid, true, batteryAndCruiseStatusModel.getStartCruiseTime(),
                        batteryAndCruiseStatusModel.getEndCruiseTime(), batteryAndCruiseStatusModel.getIsCruisePattern(), timeMode, new IResultCallback() {
                    @Override
                    public void onError(int code, String error) {
                        callback.onError(code,error);
                        ZtLog.getInstance().d(TAG,"<setCameraCruiseTimeMode > code="+code+", error="+error);
                    }

                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                        ZtLog.getInstance().d(TAG,"<setCameraCruiseTimeMode > success");
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG,"<setCameraCruiseTimeMode getBatteryAndCruiseStatus> cod="+code+", error="+error);
                callback.onError(code,error);
            }
        });
    }

    @Override
    public void setCameraCruiseTime(String ddnsHost, String uid, String beginTime, String endTime, final IResultCallback callback) {
        getBatteryAndCruiseStatus(uid, new IBatteryAndCruiseStatusCallback() {
            @Override
            public void onSuccess(BatteryAndCruiseStatusModel batteryAndCruiseStatusModel) {
                ZtLog.getInstance().d(TAG,"<setCameraCruiseTime getBatteryAndCruiseStatus> batteryAndCruiseStatusModel="+batteryAndCruiseStatusModel);
                // Only the begin and end times change here. cruise_mode and cruise_time_mode keep
                // the values just read. cruise_enable is always sent as 1.
                setCameraCruiseData(ddnsHost, uid, true, beginTime,
                        endTime, batteryAndCruiseStatusModel.getIsCruisePattern(), batteryAndCruiseStatusModel.getIsCruiseTime(), new IResultCallback() {
                    @Override
                    public void onError(int code, String error) {
                        callback.onError(code,error);
                        ZtLog.getInstance().d(TAG,"<setCameraCruiseTime > code="+code+", error="+error);
                    }

                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                        ZtLog.getInstance().d(TAG,"<setCameraCruiseTime > success");
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG,"<setCameraCruiseTime getBatteryAndCruiseStatus> cod="+code+", error="+error);
                callback.onError(code,error);
            }
        });
    }

    @Override
    public void setCameraCruiseData(String ddnsHost, String uid, boolean isEnable, String beginTime, String endTime, int cruiseMode, int cruiseTimeMode, final IResultCallback callback) {
        JSONObject value=new JSONObject();
        try {
            // The boolean goes out as an integer, 1 for enabled and 0 for disabled.
            value.put("cruise_enable",isEnable?1:0);
            value.put("cruise_time_start",beginTime);
            value.put("cruise_time_end",endTime);
            value.put("cruise_mode",cruiseMode);
            value.put("cruise_time_mode",cruiseTimeMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "cruise", value,true);
        // The same timestamp string goes both into the signature and into the request. Producing
        // it twice could give two different values and a signature that no longer matches.
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        // The signature covers the exact JSON string that is sent, so the payload must not change
        // after this line.
        String transDataSign=SignUtils.getTransDataSign(ipcTransmitForGetJsonStr,currentTimeMillis,"transdata",uid,ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG,"<setCameraCruiseData> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,ipcTransmitForGetJsonStr,currentTimeMillis,"transdata",uid,transDataSign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(IpcTransmitForGetRes res) {
                ZtLog.getInstance().d(TAG,"<setCameraCruiseData> res="+res.toString());
                // result 1 means the device answered. Within that, msg code 0 is success, and any
                // other code is reported as 10191011 with the device's own message.
                if(res.getResult()==1){
                    if(res.getMsg().getCode()==0){
                        callback.onSuccess();
                    }else{
                        callback.onError(10191011,res.getMsg().getMessage());
                    }
                }else if(res.getResult()==2){
                    // result 2 means the device is still waking up and the caller may retry,
                    // reported as 10141399.
                    callback.onError(10141399,"设备唤醒中，请稍后重试");
                }else if(res.getResult()==3){
                    // result 3 means the device did not respond properly, reported as 10141366.
                    callback.onError(10141366,"设备响应失败，请稍候重试");
                }else{
                    // Any other result value, including 0 or values not listed here, is treated as
                    // the device being offline and reported as 10141337.
                    callback.onError(10141337,"设备离线，请稍后重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG,"<setCameraCruiseData> res="+e.toString());
                callback.onError(10191010,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setCameraAntiFlicker(String ddnsHost, String uid, int frequency, final IResultCallback callback) {
        JSONObject value=new JSONObject();
        try {
            value.put("anti_flicker",frequency);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "anti_flicker", value);
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        String transDataSign=SignUtils.getTransDataSign(ipcTransmitForGetJsonStr,currentTimeMillis,"transdata",uid,ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG,"<setCameraAntiFlicker> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,ipcTransmitForGetJsonStr,currentTimeMillis,"transdata",uid,transDataSign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes res) {
                ZtLog.getInstance().d(TAG,"<setCameraAntiFlicker> res="+res.toString());
                // Same result mapping as setCameraCruiseData: 1 means the device replied, 2 means
                // it is waking, 3 means a response failure, and anything else means offline.
                if(res.getResult()==1){
                    if(res.getMsg().getCode()==0){
                        callback.onSuccess();
                    }else{
                        callback.onError(10191011,res.getMsg().getMessage());
                    }
                }else if(res.getResult()==2){
                    callback.onError(10141399,"设备唤醒中，请稍后重试");
                }else if(res.getResult()==3){
                    callback.onError(10141366,"设备响应失败，请稍候重试");
                }else{
                    callback.onError(10141337,"设备离线，请稍后重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG,"<setCameraAntiFlicker> res="+e.toString());
                callback.onError(10191010,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setCameraAlertsInterval(String ddnsHost, String uid, int alertTimeInterval, final IResultCallback callback) {
        JSONObject value=new JSONObject();
        try {
            value.put("alerts_interval",alertTimeInterval);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "alerts_interval", value);
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        String transDataSign=SignUtils.getTransDataSign(ipcTransmitForGetJsonStr,currentTimeMillis,"transdata",uid,ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG,"<setCameraAlertsInterval> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,ipcTransmitForGetJsonStr,currentTimeMillis,"transdata",uid,transDataSign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(IpcTransmitForGetRes res) {
                ZtLog.getInstance().d(TAG,"<setCameraAlertsInterval> res="+res.toString());
                // Same result mapping as setCameraCruiseData: 1 means the device replied, 2 means
                // it is waking, 3 means a response failure, and anything else means offline.
                if(res.getResult()==1){
                    if(res.getMsg().getCode()==0){
                        callback.onSuccess();
                    }else{
                        callback.onError(10191011,res.getMsg().getMessage());
                    }
                }else if(res.getResult()==2){
                    callback.onError(10141399,"设备唤醒中，请稍后重试");
                }else if(res.getResult()==3){
                    callback.onError(10141366,"设备响应失败，请稍候重试");
                }else{
                    callback.onError(10141337,"设备离线，请稍后重试");
                }
            }
            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG,"<setCameraAlertsInterval> res="+e.toString());
                callback.onError(10191010,e.toString());
            }
            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void setCamRoi(String ddnsHost,String uid,ArrayList<Integer> camroi_id,ArrayList<ArrayList<ArrayList<Float>>> camroi_point,final IResultCallback callback) {
        JSONObject value=new JSONObject();
        try {
            JSONArray camroi_id_array=new JSONArray();
            JSONArray camroi_point_array=new JSONArray();
            // Unboxing to int throws NullPointerException if camroi_id is null or holds a null
            // element. An empty list sends an empty array.
            for (int id : camroi_id) {
                camroi_id_array.put(id);
            }
            for(ArrayList<ArrayList<Float>> camroi_point_child:camroi_point){
                //迭代camroi_point_child中的每一个Float值
                JSONArray child_array=new JSONArray();
                // Inner lists are not checked for length, so a point may carry any number of
                // values.
                for (ArrayList<Float> child_child:camroi_point_child){
                    JSONArray child_child_array=new JSONArray();
                    for (Float value_float:child_child){
                        child_child_array.put(value_float);
                    }
                    child_array.put(child_child_array);
                }
                camroi_point_array.put(child_array);
            }
            value.put("camroi_id",camroi_id_array);
            value.put("camroi_point",camroi_point_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "cam_roi", value,true);
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        String transDataSign=SignUtils.getTransDataSign(ipcTransmitForGetJsonStr,currentTimeMillis,"transdata",uid,ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG,"<setCamRoi> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,ipcTransmitForGetJsonStr,currentTimeMillis,"transdata",uid,transDataSign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes res) {
                ZtLog.getInstance().d(TAG,"<setCamRoi> res="+res.toString());
                // Same result mapping as setCameraCruiseData: 1 means the device replied, 2 means
                // it is waking, 3 means a response failure, and anything else means offline.
                if(res.getResult()==1){
                    if(res.getMsg().getCode()==0){
                        callback.onSuccess();
                    }else{
                        callback.onError(10191011,res.getMsg().getMessage());
                    }
                }else if(res.getResult()==2){
                    callback.onError(10141399,"设备唤醒中，请稍后重试");
                }else if(res.getResult()==3){
                    callback.onError(10141366,"设备响应失败，请稍候重试");
                }else{
                    callback.onError(10141337,"设备离线，请稍后重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG,"<setCamRoi> res="+e.toString());
                callback.onError(10191010,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setBatteryModel(String ddnsHost, String uid, int mode, final IResultCallback callback) {
        JSONObject value=new JSONObject();
        try {
            value.put("battery_model",mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //设置电池模式
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "battery_model", value);
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        String transDataSign=SignUtils.getTransDataSign(ipcTransmitForGetJsonStr,currentTimeMillis,"transdata",uid,ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG,"<setBatteryModel> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,ipcTransmitForGetJsonStr,currentTimeMillis,"transdata",uid,transDataSign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes res) {
                ZtLog.getInstance().d(TAG,"<setBatteryModel> res="+res.toString());
                // Same result mapping as setCameraCruiseData: 1 means the device replied, 2 means
                // it is waking, 3 means a response failure, and anything else means offline.
                if(res.getResult()==1){
                    if(res.getMsg().getCode()==0){
                        callback.onSuccess();
                    }else{
                        callback.onError(10191011,res.getMsg().getMessage());
                    }
                }else if(res.getResult()==2){
                    callback.onError(10141399,"设备唤醒中，请稍后重试");
                }else if(res.getResult()==3){
                    callback.onError(10141366,"设备响应失败，请稍候重试");
                }else{
                    callback.onError(10141337,"设备离线，请稍后重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG,"<setBatteryModel> res="+e.toString());
                callback.onError(10191010,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
