package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.CallSettingReq;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.SaveCallRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.pelvatix.library_core.utils.SignUtils;
import com.selvenex.ipcam.MediaFetch;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each setter wraps one key-value JSON into a transmitted "set" command for the device identified
 * by sn. It signs the command with the current time and reports the device's outcome through
 * IResultCallback.
 */
public class DeviceControlManager implements IDeviceControlManager {

    static final String TAG;

    /**
     * Null until assigned. Snap and setTalkAgc both check for null before use.
     */
    MediaFetch mMediaFetch;
    private SoftReference<IResultCallback> mSnapCallbackSrf;
    /**
     * Busy flag for snap. While set, further snap calls fail at once with -1.
     */
    private boolean mIsSnap;
    private boolean mIsSnapByChannelNum;
    /**
     * Selects the capture layout in snap: how many images are taken, on which channels and under
     * which names.
     */
    GetDeviceListRes.CameraModel mCameraModel;


    // ============= ============= ============= ============= ============= ============= ============= 设置  ============= ============= ============= ============= ============= ============= =============

    @Override
    public void setNetworkReConnection(String ddnsHost, String sn, int networkReconnectTime, final IResultCallback callback) {

        JSONObject singleKvJsonObject = new JSONObject();

        // On a JSONException the stack trace is printed and the request is still sent with
        // whatever was put before the failure.
        try {
            singleKvJsonObject.put("network_reconnect_time", networkReconnectTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The command key and the JSON field name are the same here. The object holds only this
        // one key-value pair.
        String content = getIpcTransmitForGetJsonStr("set", "network_reconnect_time", singleKvJsonObject);
        // The same timestamp string goes into the signature and into the request. The sign covers
        // content, now, "transdata" and sn, so all of them must match what is sent.
        String now = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(content, now, "transdata", sn, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<setNetworkReConnection> ddnsHost=" + ddnsHost + "uid=" + sn + "ipcTransmitForGetJsonStr=" + content);


        // Network work runs on the io scheduler and results arrive on the Android main thread, so
        // the callback always runs on the main thread.
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, content, now, "transdata", sn, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    // The Disposable is not kept, so this request cannot be cancelled from here
                    // and the callback stays referenced until the request ends.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        handleIpcTransmitResult(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setNetworkReConnection> res=" + e.toString());
                        // Transport or parsing failures use 10191010, which keeps them apart from
                        // device-reported failures (10191011) and device state errors.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleIpcTransmitResult(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setNetworkReConnection> res=" + res.toString());
                        // Result 1 means the device answered, and only then is msg read, so msg
                        // must be present for that result. Code 0 in msg means success, and any
                        // other code passes the device's message on with 10191011.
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
                            // Any result other than 1, 2 or 3, including 0 or negative values, is
                            // reported as the device being offline.
                            callback.onError(10141337, "设备离线，请稍后重试");
                        }
                    }
                });
    }

    @Override
    public void setNormalRecModel(String ddnsHost, String sn, int normalRecMode, final IResultCallback callback) {
        JSONObject singleKvJsonObject = new JSONObject();

        try {
            singleKvJsonObject.put("normal_rec_mode", normalRecMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = getIpcTransmitForGetJsonStr("set", "normal_rec_mode", singleKvJsonObject);
        String now = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(content, now, "transdata", sn, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<setNormalRecModel> ddnsHost=" + ddnsHost + "uid=" + sn + "ipcTransmitForGetJsonStr=" + content);


        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, content, now, "transdata", sn, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        handleIpcTransmitResult(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setBatteryModel> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleIpcTransmitResult(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setNormalRecModel> res=" + res.toString());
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
                });
    }

    @Override
    public void setRecordePlaybackSpeed(String ddnsHost, String sn, String recordePlaybackSpeed, final IResultCallback callback) {

        JSONObject singleKvJsonObject = new JSONObject();

        try {
            singleKvJsonObject.put("recorde_playback_speed", recordePlaybackSpeed);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = getIpcTransmitForGetJsonStr("set", "recorde_playback_speed", singleKvJsonObject);

        String now = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(content, now, "transdata", sn, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<setRecordePlaybackSpeed> ddnsHost=" + ddnsHost + "uid=" + sn + "ipcTransmitForGetJsonStr=" + content);


        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, content, now, "transdata", sn, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        handleIpcTransmitResult(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setRecordePlaybackSpeed> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleIpcTransmitResult(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setRecordePlaybackSpeed> res=" + res.toString());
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
                });
    }

    @Override
    public void setSoundAlertsConfig(String ddnsHost, String sn, int soundId, int[][] soundAlertTimes, final IResultCallback callback) {

        JSONObject singleKvJsonObject = new JSONObject();

        try {
            singleKvJsonObject.put("sound_id", soundId);

            // 前端二位数组
            JSONArray soundAlertTimeArray = new JSONArray();
            // soundAlertTimes and each of its rows must be non-null. A NullPointerException is not
            // caught by the JSONException handler. An empty outer array sends an empty list, and
            // rows may differ in length.
            for (int[] soundAlertTime : soundAlertTimes) {
                JSONArray soundAlertTimeItem = new JSONArray();
                for (int soundAlertTimeItemNum : soundAlertTime) {
                    soundAlertTimeItem.put(soundAlertTimeItemNum);
                }
                soundAlertTimeArray.put(soundAlertTimeItem);
            }

            // The rows keep their shape. For example, {{8,0},{20,30}} is sent as [[8,0],[20,30]].
            singleKvJsonObject.put("sound_alerts_time", soundAlertTimeArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The command key "sound_alerts_config" differs from the field names inside the object.
        // This setter also uses the four-argument overload, passing true.
        String content = getIpcTransmitForGetJsonStr("set", "sound_alerts_config", singleKvJsonObject, true);
        String now = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(content, now, "transdata", sn, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<setSoundAlertsConfig> ddnsHost=" + ddnsHost + "uid=" + sn + "ipcTransmitForGetJsonStr=" + content);


        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, content, now, "transdata", sn, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        handleIpcTransmitResult(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setSoundAlertsConfig> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleIpcTransmitResult(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setSoundAlertsConfig> res=" + res.toString());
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
                });
    }

    // ============= ============= ============= ============= ============= ============= ============= 通话  ============= ============= ============= ============= ============= ============= =============

    @Override
    public void setTalkAgc(boolean isOpen) {
        // When no MediaFetch is set, the call does nothing and gives no feedback.
        if (mMediaFetch != null) {
            mMediaFetch.setTalkAgc(isOpen);
        }
    }


    @Override
    public void setTheCallList(String ddnsHost, ArrayList<CallSettingReq> reqs, final IResultCallback callback) {
        PlatformManager.getRequestService()
                .setTheCallList(reqs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveCallRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SaveCallRes res) {
                        handleSaveCallResult(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setTheCallList> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleSaveCallResult(SaveCallRes res) {
                        ZtLog.getInstance().d(TAG, "<setTheCallList> res=" + res);
                        // Only code 200 counts as success. Any other code is passed to the
                        // callback unchanged as the error code, with the server message.
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }
                });
    }


    /*
     * 摄像机截屏
     */
    @Override
    public void snap(boolean isHigh, String cameraId, IResultCallback callback) {
        // The soft reference is replaced before the busy check, so a call rejected as busy still
        // becomes the stored callback. Because the reference is soft, the callback may be
        // collected under memory pressure, which is why every use checks get() for null.
        mSnapCallbackSrf = new SoftReference<>(callback);
        // 做截图
        if (mIsSnap) {
            if (mSnapCallbackSrf.get() != null) {
                mSnapCallbackSrf.get().onError(-1, "截图中");
            }
            return;
        }

        if (null == mMediaFetch) {
            if (mSnapCallbackSrf.get() != null) {
                mSnapCallbackSrf.get().onError(-2, "未初始化");
            }
            return;
        }

        // Only camera status 2 counts as online; any other status fails with -3. Failures before
        // capture use codes -1 to -4 in check order: busy, no MediaFetch, not online, name not
        // ending in ".jpg".
        if (mMediaFetch.QueryCameraStatus() != 2) {
            if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                mSnapCallbackSrf.get().onError(-3, "设备不在线");
            }
        } else {
            // cameraId is used as the output file name and must end with ".jpg", because the alias
            // names below are derived by replacing that suffix.
            if (!cameraId.endsWith(".jpg")) {
                if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                    mSnapCallbackSrf.get().onError(-4, "图片格式不正确");
                }
            } else {
                // mIsSnap is set before the first capture. Every failure path clears it before
                // returning, so the next call is not reported as busy. On success it stays true
                // here.
                mIsSnap = true;
                mIsSnapByChannelNum = false;
                // The model checks run in this order and the first match wins. A model matching
                // several helpers takes the earliest branch and its number of captures.
                if (CameraModelHelp.isRealThreeScreen(mCameraModel)) {
                    // The captures run one after another and the first failure returns. Files
                    // already requested by earlier captures in the branch are not undone.
                    if (1 != mMediaFetch.snap(!isHigh ? 1 : 0, cameraId)) {
                        if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                            mSnapCallbackSrf.get().onError(-5, "相机截图失败");
                        }
                        mIsSnap = false;
                        return;
                    }
                    ZtLog.getInstance().e(TAG, "snap: " + cameraId);
                    // String.replace changes every ".jpg" in the name, not only the suffix. For
                    // example, "cam.jpg" gives "cam_1.jpg" and "cam_2.jpg".
                    String aliasName1 = cameraId.replace(".jpg", "_1.jpg");
                    ZtLog.getInstance().e(TAG, "snap: " + aliasName1);
                    if (1 != mMediaFetch.snap(!isHigh ? 3 : 2, aliasName1)) {
                        if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                            mSnapCallbackSrf.get().onError(-5, "相机截图失败");
                        }
                        mIsSnap = false;
                        return;
                    }
                    String aliasName2 = cameraId.replace(".jpg", "_2.jpg");
                    ZtLog.getInstance().e(TAG, "snap: " + aliasName2);
                    if (1 != mMediaFetch.snap(isHigh ? 4 : 5, aliasName2)) {
                        if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                            mSnapCallbackSrf.get().onError(-5, "相机截图失败");
                        }
                        mIsSnap = false;
                        return;
                    }
                } else if (CameraModelHelp.isThreeScreen(mCameraModel)) {
                    // The split camera id decides which channel pair writes the plain name and
                    // which writes the "_flip" name. With id 0 the 2/3 pair gets cameraId;
                    // otherwise the 0/1 pair does.
                    if (CameraModelHelp.getSplitCameraId(mCameraModel) == 0) {
                        ZtLog.getInstance().e(TAG, "snap: " + cameraId);
                        if (1 != mMediaFetch.snap(!isHigh ? 3 : 2, cameraId)) {
                            if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                                mSnapCallbackSrf.get().onError(-5, "相机截图失败");
                            }
                            mIsSnap = false;
                            return;
                        }
                        // For example, "cam.jpg" becomes "cam_flip.jpg". The second image is
                        // written beside the first under this name.
                        String aliasName6 = cameraId.replace(".jpg", "_flip.jpg");
                        ZtLog.getInstance().e(TAG, "snap: " + aliasName6);
                        if (1 != mMediaFetch.snap(!isHigh ? 1 : 0, aliasName6)) {
                            if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                                mSnapCallbackSrf.get().onError(-5, "相机截图失败");
                            }
                            mIsSnap = false;
                            return;
                        }
                    } else {
                        ZtLog.getInstance().e(TAG, "snap: " + cameraId);
                        if (1 != mMediaFetch.snap(!isHigh ? 1 : 0, cameraId)) {
                            if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                                mSnapCallbackSrf.get().onError(-5, "相机截图失败");
                            }
                            mIsSnap = false;
                            return;
                        }
                        String aliasName6 = cameraId.replace(".jpg", "_flip.jpg");
                        ZtLog.getInstance().e(TAG, "snap: " + aliasName6);
                        if (1 != mMediaFetch.snap(!isHigh ? 3 : 2, aliasName6)) {
                            if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                                mSnapCallbackSrf.get().onError(-5, "相机截图失败");
                            }
                            mIsSnap = false;
                            return;
                        }
                    }
                } else if (CameraModelHelp.isDoubleScreenWithFlow(mCameraModel)) {
                    if (1 != mMediaFetch.snap(!isHigh ? 1 : 0, cameraId)) {
                        if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                            mSnapCallbackSrf.get().onError(-5, "相机截图失败");
                        }
                        mIsSnap = false;
                        return;
                    }
                    ZtLog.getInstance().e(TAG, "snap: " + cameraId);
                    String aliasName1 = cameraId.replace(".jpg", "_1.jpg");
                    ZtLog.getInstance().e(TAG, "snap: " + aliasName1);
                    if (1 != mMediaFetch.snap(!isHigh ? 3 : 2, aliasName1)) {
                        if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                            mSnapCallbackSrf.get().onError(-5, "相机截图失败");
                        }
                        mIsSnap = false;
                        return;
                    }
                } else if (CameraModelHelp.isDoubleChannelNum(mCameraModel)) {
                    // isHigh picks channel 0 and low quality picks channel 1. Only one file is
                    // written, under cameraId.
                    int result;
                    if (isHigh) {// 高清大屏
                        ZtLog.getInstance().e(TAG, "snap: isHighQuality");
                        result = mMediaFetch.snap(0, cameraId);
                    } else {
                        ZtLog.getInstance().e(TAG, "snap: isLowQuality");
                        result = mMediaFetch.snap(1, cameraId);
                    }
                    if (1 != result) {
                        if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                            mSnapCallbackSrf.get().onError(-5, "相机截图失败");
                        }
                        mIsSnap = false;
                        return;
                    }
                }else {
                    // Any model not matched above is captured once on channel 0, whatever isHigh
                    // is.
                    ZtLog.getInstance().e(TAG, "snap: 0" );
                    int result = mMediaFetch.snap(0, cameraId);
                    if (1 != result) {
                        if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                            mSnapCallbackSrf.get().onError(-5, "相机截图失败");
                        }
                        mIsSnap = false;
                        return;
                    }
                }
            }
        }
    }

}
