package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IAutoMaintenanceStatusCallback;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.AutoMaintenanceStatusModel;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.DeletePresetPointReq;
import com.pelvatix.library_core.platform.bean.response.DeletePresetPointRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.PirData;
import com.pelvatix.library_core.utils.SignUtils;
import com.selvenex.ipcam.MediaFetch;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device control calls. PIR scheme edits and forced dormancy go as signed "transdata" requests to
 * ddnsHost. Preset deletion goes through the platform and then MediaFetch, and audio, talk and
 * reverse video go straight through MediaFetch. Network results are observed on the Android main
 * thread, except where forceDormancy's delay moves them.
 */
public class DeviceControlManager implements IDeviceControlManager {

    static final String TAG;

    private boolean isKeepAliving = false;
    private CompositeDisposable startKeepAliveDisposables = new CompositeDisposable();

    private boolean mIsTalk; //是否对讲中

    GetDeviceListRes.CameraModel mCameraModel;

    /**
     * endAudio, endTalk and endReverseVideo handle a null value here; deleteDevicePreset expects
     * it to be set.
     */
    MediaFetch mMediaFetch;

    @Override
    public void delCameraPirDefense(String ddnsHost, String uid, boolean isAlarmTimeInterval, int denfenceId, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<delCameraPirDefense> ddnsHost=" + ddnsHost + ",uid=" + uid + ",denfenceId=" + denfenceId);
        // This is a read-modify-write. The set request carries a complete pir object built from
        // the values just fetched, so every field except the scheme list is echoed back as the
        // device reported it.
        getUploadParam(uid, new String[]{"pir"}, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {

                ZtLog.getInstance().d(TAG, "<delCameraPirDefense-->getUploadParam> res=" + res);
                PirData pirData = res.getPir();
                ArrayList<DefenseModel> defenseModelList = pirData.getPir_deployed_scheme();


                JSONObject pirJO = new JSONObject();
                JSONArray pirDeployedSchemeJA = new JSONArray();
                try {
                    for (DefenseModel defenseModel : defenseModelList) {
                        // Every entry whose id equals denfenceId is dropped, duplicates included.
                        // If none matches, the fetched schemes are sent back unchanged, and the
                        // call still reports success when the device accepts it.
                        if (defenseModel.getId() == denfenceId) {
                            continue;
                        }
                        JSONObject defenseModelJa = new JSONObject();
                        JSONArray weekJA = new JSONArray();
                        defenseModelJa.put("id", defenseModel.getId());
                        defenseModelJa.put("enable", defenseModel.getEnable());
                        // Week values are copied one by one as plain ints, in their original
                        // order.
                        for (Integer i : defenseModel.getWeek()) {
                            weekJA.put(i.intValue());
                        }
                        defenseModelJa.put("week", weekJA);
                        defenseModelJa.put("time_start", defenseModel.getTime_start());
                        defenseModelJa.put("time_end", defenseModel.getTime_end());
                        pirDeployedSchemeJA.put(defenseModelJa);
                    }
                    pirJO.put("pir_enable", pirData.getPir_enable());
                    // A sensitivity of 0 is never sent; it is replaced by 3. A device that reports
                    // 0 therefore ends up at 3 after any scheme change.
                    if (pirData.getPir_sensitivity() == 0) {
                        pirJO.put("pir_sensitivity", 3);
                    } else {
                        pirJO.put("pir_sensitivity", pirData.getPir_sensitivity());
                    }
                    // pir_interval is written only when isAlarmTimeInterval is true; otherwise the
                    // key is absent from the request.
                    if (isAlarmTimeInterval) {
                        pirJO.put("pir_interval", pirData.getPir_interval());
                    }
                    pirJO.put("pir_deployed_scheme", pirDeployedSchemeJA);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObject jrJO = new JSONObject();
                try {
                    jrJO.put("pir", pirJO);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "pir", jrJO);

                String nonce = String.valueOf(System.currentTimeMillis());
                // The signature covers this exact JSON string together with the nonce, "transdata"
                // and the uid, so the string must not change after signing. The nonce is the
                // current time in milliseconds.
                String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, nonce, "transdata", uid, ZtAppSdk.transDataSecretKey);

                ZtLog.getInstance().d(TAG, "<delCameraPirDefense> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
                PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr,
                        nonce, "transdata", uid, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<delCameraPirDefense> res=" + res.toString());
                        // A result of 1 means the device answered, and only then is msg.code
                        // checked, with 0 as success. Results 2 and 3 and any other value map to
                        // fixed error codes.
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
                        ZtLog.getInstance().d(TAG, "<delCameraPirDefense> res=" + e.toString());
                        // Any transport failure maps to 10191010, with the throwable text as the
                        // message.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<delCameraPirDefense-->getUploadParam> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    @Override
    public void deleteDevicePreset(int index, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<deleteDevicePreset> uid=" + mCameraModel.getUid() + "index=" + index);
        // The platform record is deleted first and the device preset second. If preDel does not
        // return 1, the platform side stays deleted and the caller gets 11141511 with an empty
        // message. mCameraModel and mMediaFetch must both be set before this is called.
        PlatformManager.getRequestService().deletePresetPoint(new DeletePresetPointReq(mCameraModel.getUid(), index))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeletePresetPointRes>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(DeletePresetPointRes deletePresetPointRes) {
                ZtLog.getInstance().d(TAG, "<deleteDevicePreset> res=" + deletePresetPointRes.toString());
                if (deletePresetPointRes.getCode() == 200) {
                    if (1 == mMediaFetch.preDel(index)) {
                        callback.onSuccess();
                    } else {
                        callback.onError(11141511, "");
                    }
                } else {
                    // A platform code other than 200 is passed to the caller as the error code,
                    // together with the platform's message.
                    callback.onError(deletePresetPointRes.getCode(), deletePresetPointRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<deleteDevicePreset> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void editCameraPirDefense(String ddnsHost, String uid, boolean isAlarmTimeInterval, DefenseModel editDefenseModel, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<editCameraPirDefense> ddnsHost=" + ddnsHost + ",uid=" + uid + ",defenseModel=" + editDefenseModel);
        getUploadParam(uid, new String[]{"pir"}, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {

                ZtLog.getInstance().d(TAG, "<editCameraPirDefense-->getUploadParam> res=" + res);
                PirData pirData = res.getPir();
                ArrayList<DefenseModel> defenseModelList = pirData.getPir_deployed_scheme();


                JSONObject pirJO = new JSONObject();
                JSONArray pirDeployedSchemeJA = new JSONArray();
                try {
                    for (DefenseModel defenseModel : defenseModelList) {
                        JSONObject defenseModelJa = new JSONObject();
                        JSONArray weekJA = new JSONArray();
                        // Only entries whose id matches editDefenseModel are replaced, keeping
                        // their position in the list. An id that is not in the fetched list is
                        // never added, so the request then resends the current schemes unchanged.
                        if (editDefenseModel.getId() == defenseModel.getId()) {
                            defenseModelJa.put("id", editDefenseModel.getId());
                            defenseModelJa.put("enable", editDefenseModel.getEnable());
                            for (Integer i : editDefenseModel.getWeek()) {
                                weekJA.put(i.intValue());
                            }
                            defenseModelJa.put("week", weekJA);
                            defenseModelJa.put("time_start", editDefenseModel.getTime_start());
                            defenseModelJa.put("time_end", editDefenseModel.getTime_end());
                        } else {
                            defenseModelJa.put("id", defenseModel.getId());
                            defenseModelJa.put("enable", defenseModel.getEnable());
                            for (Integer i : defenseModel.getWeek()) {
                                weekJA.put(i.intValue());
                            }
                            defenseModelJa.put("week", weekJA);
                            defenseModelJa.put("time_start", defenseModel.getTime_start());
                            defenseModelJa.put("time_end", defenseModel.getTime_end());
                        }
                        pirDeployedSchemeJA.put(defenseModelJa);
                    }
                    pirJO.put("pir_enable", pirData.getPir_enable());
                    // The same sensitivity and interval rules apply as in delCameraPirDefense, so
                    // both calls build an identical pir object apart from the scheme list.
                    if (pirData.getPir_sensitivity() == 0) {
                        pirJO.put("pir_sensitivity", 3);
                    } else {
                        pirJO.put("pir_sensitivity", pirData.getPir_sensitivity());
                    }
                    if (isAlarmTimeInterval) {
                        pirJO.put("pir_interval", pirData.getPir_interval());
                    }
                    pirJO.put("pir_deployed_scheme", pirDeployedSchemeJA);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObject jrJO = new JSONObject();
                try {
                    jrJO.put("pir", pirJO);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "pir", jrJO);

                String nonce = String.valueOf(System.currentTimeMillis());
                String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, nonce, "transdata", uid, ZtAppSdk.transDataSecretKey);

                ZtLog.getInstance().d(TAG, "<editCameraPirDefense> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
                PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr,
                        nonce, "transdata", uid, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {

                        ZtLog.getInstance().d(TAG, "<editCameraPirDefense> res=" + res.toString());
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
                        ZtLog.getInstance().d(TAG, "<editCameraPirDefense> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<editCameraPirDefense-->getUploadParam> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    @Override
    public void endAudio(IResultCallback callback) {
        // Checks run in this order: a missing MediaFetch gives -2, a camera status other than 2
        // gives -3, and only then is the native call made. Any return other than 1 gives -4.
        if (null == mMediaFetch) {
            callback.onError(-2, "未初始化");
            return;
        }
        if (2 != mMediaFetch.QueryCameraStatus()) {
            callback.onError(-3, "设备不在线");
            return;
        }

        if (1 == mMediaFetch.endAudio()) {
            callback.onSuccess();
        } else {
            callback.onError(-4, "相机关闭监听失败");
        }
    }

    @Override
    public void endKeepAlive() {
        // clear() disposes the running keep-alive subscriptions but leaves the container usable,
        // unlike dispose(), so a later keep-alive can add to it again.
        isKeepAliving = false;
        if (startKeepAliveDisposables.size() > 0) {
            startKeepAliveDisposables.clear();
        }
    }

    @Override
    public int endReverseVideo() {
        // Returns -1 without touching the device when MediaFetch is missing or the camera status
        // is not 2. Otherwise the native return value is passed through unchanged.
        int endReverVideo = -1;
        if (mMediaFetch != null && 2 == mMediaFetch.QueryCameraStatus()) {
            endReverVideo = mMediaFetch.endReverVideo();
        }
        return endReverVideo;
    }

    @Override
    public void endTalk(IResultCallback callback) {
        if (null == mMediaFetch) {
            callback.onError(-2, "未初始化");
            return;
        }
        if (2 != mMediaFetch.QueryCameraStatus()) {
            callback.onError(-3, "设备不在线");
            return;
        }
        // Ending a talk that was never started still reports success. mIsTalk is cleared only
        // after endTalk returns 1, so after a failure the flag stays set and a retry calls the
        // device again.
        if (mIsTalk) {
            if (1 != mMediaFetch.endTalk()) {
                callback.onError(-4, "相机关闭对讲失败");
                return;
            }
            mIsTalk = false;
            callback.onSuccess();
        } else {
            mIsTalk = false;
            callback.onSuccess();
        }
    }

    @Override
    public void forceDormancy(String ddnsHost, String uid, final IResultCallback callback) {
        JSONObject jrJO = new JSONObject();
        try {
            // Only force_dormancy = 1 is sent. Unlike the pir calls, the current device state is
            // not read first.
            jrJO.put("force_dormancy", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "force_dormancy", jrJO);
        String nonce = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, nonce, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<forceDormancy> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        // delay(3, SECONDS) comes after observeOn and by default runs on RxJava's computation
        // scheduler, so onNext reaches the callback about 3 s later and not on the main thread.
        // Errors pass through without the delay, also on that scheduler.
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,
                ipcTransmitForGetJsonStr, nonce, "transdata", uid, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .delay(3, TimeUnit.SECONDS)
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<forceDormancy> res=" + res.toString());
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
                        ZtLog.getInstance().d(TAG, "<forceDormancy> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getAutoMaintenanceStatus(String uid, final IAutoMaintenanceStatusCallback iAutoMaintenanceStatusCallback) {
        String[] keys = {"auto_maintenance"};
        ZtLog.getInstance().d(TAG, "<getAutoMaintenanceStatus> uid=" + uid);
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getAutoMaintenanceStatus> cod=" + code + ", error=" + error);
                iAutoMaintenanceStatusCallback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getAutoMaintenanceStatus> res=" + res);
                // These defaults are used when the device reports no auto_maintenance block:
                // enable 0, cycle 0 and empty strings. The callback therefore always receives a
                // model, never null.
                int enable = 0;
                String starttime = "";
                String endtime = "";
                int cycle = 0;
                String lasttime = "";
                if (null != res.getAuto_maintenance()) {
                    enable = res.getAuto_maintenance().getEnable();
                    starttime = res.getAuto_maintenance().getStarttime();
                    endtime = res.getAuto_maintenance().getEndtime();
                    cycle = res.getAuto_maintenance().getCycle();
                    lasttime = res.getAuto_maintenance().getLasttime();
                }
                iAutoMaintenanceStatusCallback.onSuccess(new AutoMaintenanceStatusModel(enable, starttime, endtime, cycle, lasttime));
            }
        });
    }
}
