package com.pelvatix.library_core.manager.deviceControl;
import android.os.Message;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IIntArrayListCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.Record;
import com.pelvatix.library_core.manager.deviceControl.model.SdRecordInfo;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.AnswerVideoCallRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.pelvatix.library_core.utils.SignUtils;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MultiViewParams;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the camera being controlled, its MediaFetch and the last play mode. mCameraModel must be
 * set before the online, wake-up, callback and view methods run, because they read it without a
 * null check.
 */
public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG;
    GetDeviceListRes.CameraModel mCameraModel;
    private SoftReference<IpcCameraCallback> mIpcCameraCallbackRef;
    private CompositeDisposable getWakeupResultDisposables = new CompositeDisposable();
    private Disposable getDeviceIsOnlineDisposable;
    int mMode = 0;
    MediaFetch mMediaFetch;

    @Override
    public void addCameraPirDefense(final String ddnsHost, final String uid, final boolean isHaveInterval, final DefenseModel defenseModel, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<addCameraPirDefense> ddnsHost=" + ddnsHost + ",uid=" + uid + ",defenseModel=" + defenseModel);
        getUploadParam(uid, new String[]{"pir"}, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<addCameraPirDefense-->getUploadParam> res=" + res);
                ArrayList<DefenseModel> pir_deployed_scheme;
                // A missing scheme list counts as empty, so the first scheme added gets id 1.
                if(res.getPir().getPir_deployed_scheme() != null){
                    pir_deployed_scheme = res.getPir().getPir_deployed_scheme();
                }else{
                    pir_deployed_scheme = new ArrayList<>();
                }
                pir_deployed_scheme.add(defenseModel);

                String ipcTransmitForGetJsonStr ;
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    for(int i = 0;i<pir_deployed_scheme.size();i++){
                        DefenseModel defenseModel = pir_deployed_scheme.get(i);
                        JSONObject item = new JSONObject();
                        JSONArray week = new JSONArray();
                        // Ids are renumbered by position and not taken from the model. For
                        // example, two stored schemes plus the new one are sent with ids 1, 2 and
                        // 3.
                        item.put("id",i+1);
                        item.put("enable",defenseModel.getEnable());
                        // getWeek() must not be null. The for-each would throw
                        // NullPointerException, which the JSONException catch below does not
                        // handle.
                        for(Integer integer:defenseModel.getWeek()){
                            week.put(integer.intValue());
                        }
                        item.put("week",week);
                        item.put("time_start",defenseModel.getTime_start());
                        item.put("time_end",defenseModel.getTime_end());
                        jsonArray.put(item);
                    }


                    jsonObject.put("pir_enable",res.getPir().getPir_enable());

                    // A stored sensitivity of 0 is sent as 3; every other value is sent unchanged.
                    if(res.getPir().getPir_sensitivity() == 0){
                        jsonObject.put("pir_sensitivity",3);
                    }else{
                        jsonObject.put("pir_sensitivity",res.getPir().getPir_sensitivity());
                    }
                    // When isHaveInterval is false, the pir_interval key is left out of the
                    // request entirely.
                    if(isHaveInterval){
                        jsonObject.put("pir_interval",res.getPir().getPir_interval());
                    }
                    jsonObject.put("pir_deployed_scheme",jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The four-argument overload first nests jsonObject under the "pir" key. Its last
                // argument is not read.
                ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr( "set","pir",jsonObject,true);
                // This one timestamp string is both signed and sent, so it must not be created
                // again between signing and the request.
                String requestTimeStamp = String.valueOf(System.currentTimeMillis());
                String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr
                        , requestTimeStamp, "transdata", uid,
                        ZtAppSdk.transDataSecretKey);
                ZtLog.getInstance().d(TAG, "<addCameraPirDefense> ddnsHost=" + ddnsHost + "uid=" + uid
                        + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
                PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost
                        , ipcTransmitForGetJsonStr, requestTimeStamp, "transdata",
                        uid, sign)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<IpcTransmitForGetRes>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(IpcTransmitForGetRes res) {
                                ZtLog.getInstance().d(TAG, "<addCameraPirDefense> res=" + res.toString());
                                // A result of 1 means the device answered: message code 0 is
                                // success and anything else gives 10191011. Results 2, 3 and all
                                // other values each map to their own fixed code and message.
                                if(res.getResult()== 1){
                                    if(res.getMsg().getCode() == 0){
                                        callback.onSuccess();
                                    }else{

                                        callback.onError(10191011, res.getMsg().getMessage());
                                    }
                                }else if(res.getResult()== 2){
                                    callback.onError(10141399, "\u8bbe\u5907\u5524\u9192\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                                }else if(res.getResult()== 3){
                                    callback.onError(10141366, "\u8bbe\u5907\u54cd\u5e94\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
                                }else{
                                    callback.onError(10141337, "\u8bbe\u5907\u79bb\u7ebf\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ZtLog.getInstance().d(TAG, "<addCameraPirDefense> res=" + e.toString());
                                // Transport or parsing failures are reported as 10191010 with the
                                // exception text.
                                callback.onError(10191010, e.toString());

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<addCameraPirDefense-->getUploadParam> cod=" + code + ", error=" + error);

                // The error from the settings read is passed through unchanged.
                callback.onError(code, error);
            }
        });

    }

    @Override
    public void answerVideoCall(String uid, String userId, int line,final IResultCallback callback) {
        // Sends uid, userId and line as multipart text parts, with line as a decimal string. Only
        // a body code of 200 counts as success; any other body code and its message are forwarded.
        ZtLog.getInstance().d(TAG, "<answerVideoCall> uid=" + uid + "phone=" + userId + "status=" + line);
        RequestBody uidBody = RequestBody.create(MediaType.parse("multipart/form-data"), uid);
        RequestBody userIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), userId);
        RequestBody lineBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(line));
        PlatformManager.getRequestService().answerVideoCall(uidBody, userIdBody, lineBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AnswerVideoCallRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AnswerVideoCallRes res) {
                        ZtLog.getInstance().d(TAG, "<answerVideoCall> res=" + res);
                        if(res.getCode() == 200){
                            callback.onSuccess();
                        }else{
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<answerVideoCall> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void callDevice(String uid, String userId,final IResultCallback callback) {
        // Uses the same multipart request and success rule as answerVideoCall, without the line
        // part.
        ZtLog.getInstance().d(TAG, "<callDevice> uid=" + uid + "phone=" + userId );
        RequestBody uidBody = RequestBody.create(MediaType.parse("multipart/form-data"), uid);
        RequestBody userIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), userId);
        PlatformManager.getRequestService().callDevice(uidBody, userIdBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AnswerVideoCallRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AnswerVideoCallRes res) {
                        ZtLog.getInstance().d(TAG, "<callDevice> res=" + res);
                        if(res.getCode() == 200){
                            callback.onSuccess();
                        }else{
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<callDevice> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询月份录像
     * @param ddnsHost dns
     * @param uid uid
     * @param month 月份
     * @param callback response
     */
    @Override
    public void checkTheVideoByMonth(final String ddnsHost, final String uid, String month,final IIntArrayListCallback callback) {
        String ipcTransmitForGetJsonStr ;
        JSONObject jsonObject = new JSONObject();
        try {
            // month is sent exactly as given, with no format check.
            jsonObject.put("queryrec_bymonth",month);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the pir request, this object is passed without being nested again under the query
        // key.
        ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr( "get","queryrec_bymonth",jsonObject);
        String requestTimeStamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr
                , requestTimeStamp, "transdata", uid,
                ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<checkTheVideoByMonth> ddnsHost=" + ddnsHost + "uid=" + uid
                + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost
                , ipcTransmitForGetJsonStr, requestTimeStamp, "transdata",
                uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<checkTheVideoByMonth> res=" + res.toString());
                        if(res.getResult()== 1){
                            if(res.getMsg().getCode() == 0){
                                // The month list is passed on exactly as the response holds it.
                                callback.onSuccess(res.getMsg().getData().getQueryrec_bymonth());

                            }else{

                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        }else if(res.getResult()== 2){
                            callback.onError(10141399, "\u8bbe\u5907\u5524\u9192\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }else if(res.getResult()== 3){
                            callback.onError(10141366, "\u8bbe\u5907\u54cd\u5e94\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
                        }else{
                            callback.onError(10141337, "\u8bbe\u5907\u79bb\u7ebf\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkTheVideoByMonth> res=" + e.toString());
                        callback.onError(10191010, e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询设备在线状态
     * @param bRetryIfFailed true 支持重连并查询是否在线
     * @param resultCallback resp
     */
    private void getDeviceIsOnline(final boolean bRetryIfFailed, final IIntCallback resultCallback) {
        ZtLog.getInstance().e(TAG, "getDeviceIsOnline time --> " + System.currentTimeMillis());
        // Reports 1 when the device is online and 0 for an unknown status. Statuses 2 and 3 report
        // 2 at once and then start a follow-up that can call the same callback again with 1.
        // resultCallback may be null only when the device answers 1.
        PlatformManager.getRequestService().getDeviceOnlineStatus(mCameraModel.getDdnsHost(), mCameraModel.getUid())

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only the newest subscription is kept, because each retry overwrites this
                        // field.
                        getDeviceIsOnlineDisposable = d;
                    }

                    @Override
                    public void onNext(Integer model) {
                        ZtLog.getInstance().d(TAG, "<getDeviceIsOnline> res=" + model);
                        ZtLog.getInstance().e(TAG, "getDeviceIsOnline() onSuccess --> model=" + model);
                        switch (model) {
                            case 1://model= 1 : 在线。
                                ZtLog.getInstance().e(TAG, "getDeviceIsOnline 在线");
                                if (resultCallback != null) {
                                    resultCallback.onSuccess(1);
                                }
                                break;
                            case 2://• model= 2 : 休眠。
                            case 3:
                                resultCallback.onSuccess(2);
                                // With retry, a low-power device is woken first and its result is
                                // checked after 500 ms. Without retry, nothing is woken and the
                                // check waits 4000 ms.
                                if (bRetryIfFailed) {
                                    if (CameraModelHelp.isLowPowerConsumption(mCameraModel)) {
                                        //唤醒设备
                                        wakeupBell(mCameraModel.getDdnsHost(), mCameraModel.getUid(), null);
                                    }

                                    getWakeupResult(500, resultCallback);
                                    ZtLog.getInstance().e(TAG, "getDeviceIsOnline 休眠 & 重连");
                                }else{
                                    ZtLog.getInstance().e(TAG, "getDeviceIsOnline 休眠 & 直接获取状态");
                                    getWakeupResult(4000, resultCallback);
                                }

                                break;
                            default:
                                resultCallback.onSuccess(0);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDeviceIsOnline> res=" + e.toString());
                        // On a failed request, a low-power device is woken and checked after 4000
                        // ms. Other devices query again at once with the same flag, which repeats
                        // for as long as the request keeps failing.
                        if(CameraModelHelp.isLowPowerConsumption(mCameraModel)){
                            //唤醒设备
                            wakeupBell(mCameraModel.getDdnsHost(), mCameraModel.getUid(), null);
                            getWakeupResult(4000, resultCallback);
                        }else{
                            getDeviceIsOnline(bRetryIfFailed, resultCallback);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 延时查询唤醒结果，未唤醒则重新查询是否在线
     *
     * @param resultCallback resp
     */
    private void getWakeupResult(int delayed, final IIntCallback resultCallback) {
        ZtLog.getInstance().e(TAG, "getStatus time --> " + System.currentTimeMillis());
        // The emitted item's content is never read; only its arrival after the delay starts the
        // status query.
        Observable<String> observable = Observable.just("123").delay(delayed, TimeUnit.MILLISECONDS).takeUntil(tick -> {
            return getWakeupResultDisposables.isDisposed();
        });
        // Every pending check sits in one CompositeDisposable so that all of them can be cancelled
        // together. Once that composite is disposed, RxJava disposes anything added later at once,
        // so no further checks run.
        getWakeupResultDisposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    getWakeupStatus(mCameraModel.getDdnsHost(), mCameraModel.getUid(), new IIntCallback() {
                        @Override
                        public void onError(int errorCode, String error) {
                            ZtLog.getInstance().e(TAG, "getWakeupStatus() onError code=" + errorCode + ",error=" + error);
                            // A failed status query is handled like a device that is still asleep.
                            getDeviceIsOnline(true, resultCallback);
                        }

                        @Override
                        public void onSuccess(int model) {
                            ZtLog.getInstance().e(TAG, "getWakeupStatus() onSuccess --> model=" + model);
                            if (model != 1) {
                                ZtLog.getInstance().e(TAG, "唤醒失败,自动重新唤醒 --> 唤醒 --> 查询唤醒结果");
                                getDeviceIsOnline(true, resultCallback);
                            }else{
                                ZtLog.getInstance().e(TAG, "onResume setIpcCameraCallback");
                                if (resultCallback != null) {
                                    resultCallback.onSuccess(1);
                                }
                            }
                        }
                    });
                }));
    }

    /**
     * Concatenates the five event lists of each item in input order. Null items and null or empty
     * lists are skipped, and duplicates are kept. A null or empty input returns a new SdRecordInfo
     * without these lists set.
     */
    private SdRecordInfo mergeSdRecordInfoList(ArrayList<SdRecordInfo> list) {
        if (list == null || list.isEmpty()) {
            return new SdRecordInfo();
        }
        SdRecordInfo info = new SdRecordInfo();
        ArrayList<Record> recFileList;
        ArrayList<SdRecordInfo.DetectEvent> peopleDetectList;
        ArrayList<SdRecordInfo.DetectEvent> motionDetectList;
        ArrayList<SdRecordInfo.FaceDetectEvent> faceDetectList;
        ArrayList<SdRecordInfo.DetectEvent> petsDetectList;




        recFileList = new ArrayList<>();
        peopleDetectList = new ArrayList<>();
        motionDetectList = new ArrayList<>();
        faceDetectList = new ArrayList<>();
        petsDetectList = new ArrayList<>();
        for (SdRecordInfo item : list) {
            if (item != null && item.getRecFileList() != null && !item.getRecFileList().isEmpty()) {
                recFileList.addAll(item.getRecFileList());
            }

            if (item != null && item.getPeopleDetectList() != null && !item.getPeopleDetectList().isEmpty()) {
                peopleDetectList.addAll(item.getPeopleDetectList());
            }

            if (item != null && item.getMotionDetectList() != null && !item.getMotionDetectList().isEmpty()) {
                motionDetectList.addAll(item.getMotionDetectList());
            }

            if (item != null && item.getFaceDetectList() != null && !item.getFaceDetectList().isEmpty()) {
                faceDetectList.addAll(item.getFaceDetectList());
            }

            if (item != null && item.getPetsDetectList() != null && !item.getPetsDetectList().isEmpty()) {
                petsDetectList.addAll(item.getPetsDetectList());
            }
        }

        info.setRecFileList(recFileList);
        info.setPeopleDetectList(peopleDetectList);
        info.setMotionDetectList(motionDetectList);
        info.setFaceDetectList(faceDetectList);
        info.setPetsDetectList(petsDetectList);
        // The count is taken from the merged list; for example, items with 3 and 2 records give 5.
        info.setRecFileNum(recFileList.size());
        return info;
    }

    /**
     * Wraps param under the query key, so "pir" becomes {"pir": {...}} before it reaches the
     * three-argument builder. isExistDate is not read.
     */
    private String getIpcTransmitForGetJsonStr(String cmd, String query, JSONObject param,boolean isExistDate) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(query, param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr(cmd, query, jsonObject);
        return ipcTransmitForGetJsonStr;
    }

    /**
     * Keeps the order and any duplicates of queryArr; an empty array gives an empty JSON array.
     */
    private JSONArray getIpcPostJsonArray(String[] queryArr) {
        JSONArray queryArray = new JSONArray();
        for(String query:queryArr){
            queryArray.put(query);
        }
        return queryArray;
    }

    /**
     * The old camera is closed before its reference is dropped and the mode is reset to 0, so
     * preLoadIpcCamera starts with no MediaFetch.
     */
    private void rePreLoadIpcCamera(IpcCameraCallback ipcCameraCallback) {
        ZtLog.getInstance().e(TAG, "rePreLoadIpcCamera");
        if (mMediaFetch != null) {
            int ret = mMediaFetch.closecamera();
            ZtLog.getInstance().e(TAG, "rePreLoadIpcCamera --->" + ret);
        }
        mMediaFetch = null;
        mMode = 0;
        preLoadIpcCamera(ipcCameraCallback);
    }

    /**
     * Returns false and stores nothing when no MediaFetch exists. Otherwise the callback receives
     * a Message whose what is the current mMode, or the camera is loaded again.
     */
    final boolean setIpcCameraCallback(IpcCameraCallback ipcCameraCallback) {
        ZtLog.getInstance().e(TAG, "setIpcCameraCallback uid=" + mCameraModel.getUid());
        if (mMediaFetch == null) {
            ZtLog.getInstance().e(TAG, "setIpcCameraCallback mMediaFetch == null");
            return false;
        }
        // ipcCameraCallback is still strongly held here, so the get() below is null only when the
        // argument itself is null.
        mIpcCameraCallbackRef = new SoftReference<>(ipcCameraCallback);
        // The pooled Message is handed to onMessage and is not recycled here.
        Message message = Message.obtain();
        if (mIpcCameraCallbackRef.get() == null) {
            // 21: no callback held, the camera is loaded again
            message.what = 21;
        } else {
            message.what = mMode;
        }
        if (message.what == 21) {
            rePreLoadIpcCamera(ipcCameraCallback);
            return true;
        }
        ZtLog.getInstance().e(TAG, "setIpcCameraCallback uid=" + mCameraModel.getUid() + ",message=" + message.what);
        ipcCameraCallback.onMessage(message);
        return true;
    }


    /**
     * 唤醒低功耗设备并查询在线状态
     * @param resultCallback resp
     */
    private void startPreStartRealPlayOrStartPlayRecord(final IIntCallback resultCallback) {
        // Wakes a low-power device and queries without retry, so a sleeping result is checked
        // again only after 4000 ms.
        if(CameraModelHelp.isLowPowerConsumption(mCameraModel)){
            //唤醒设备
            wakeupBell(mCameraModel.getDdnsHost(), mCameraModel.getUid(), null);
        }
        getDeviceIsOnline(false, resultCallback);
    }

    private int updateView(MultiViewParams stParam) {
        // Returns -2 when there is no MediaFetch and -3 when the camera status is not 2. Only with
        // status 2 is the view update attempted, and its result is returned.
        if (mMediaFetch == null) {
            return -2;
        }
        if (mMediaFetch.QueryCameraStatus() != 2) {
            return -3;
        }
        return mMediaFetch.UpdateView(stParam);
    }
}
