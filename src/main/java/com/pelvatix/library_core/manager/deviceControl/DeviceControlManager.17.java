package com.pelvatix.library_core.manager.deviceControl;
import android.graphics.RectF;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IVodDownloadCallback;
import com.pelvatix.library_core.callback.IVodRecordListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.UpdateDefaultPresetPointReq;
import com.pelvatix.library_core.platform.bean.request.UpdatePresetPointNameReq;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.UpdateDefaultPresetPointRes;
import com.pelvatix.library_core.platform.bean.response.UpdatePresetPointNameRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.pelvatix.library_core.utils.SignUtils;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MultiViewParams;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device control for a single camera. mCameraModel selects the screen layout and device uid;
 * mMediaFetch drives live and recorded playback. Methods that read mCameraModel throw if it is
 * still null.
 */
public class DeviceControlManager implements IDeviceControlManager {

    static final String TAG;

    GetDeviceListRes.CameraModel mCameraModel;
    MediaFetch mMediaFetch;

    @Override
    public void switchWhiteLightEnable(String inetAddress, String devUid, boolean isOn, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException is only printed. The request is still sent with whatever the object
            // holds.
            jsonObject.put("white_light", isOn ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = getIpcTransmitForGetJsonStr("set", "white_light", jsonObject);
        String transdataTime = String.valueOf(System.currentTimeMillis());
        // The signature covers the exact JSON string and timestamp sent below. Both must be passed
        // unchanged, or the signature no longer matches the request.
        String transdataSign = SignUtils.getTransDataSign(jsonStr, transdataTime, "transdata", devUid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchWhiteLightEnable> ddnsHost=" + inetAddress + "uid=" + devUid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(inetAddress, jsonStr, transdataTime, "transdata", devUid, transdataSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        handleIpcTransmitResult(ipcTransmitForGetRes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchWhiteLightEnable> res=" + e.toString());
                        // 10191010 marks a transport or parsing failure, as opposed to a reply
                        // from the device.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleIpcTransmitResult(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchWhiteLightEnable> res=" + res.toString());
                        // Result 1 means the device replied, and success still needs message code
                        // 0. Result 2 means waking, 3 means a failed response, and any other value
                        // is treated as offline.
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
    public void updateDevicePresetIsDefault(int presetId, int isDefault, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<updateDevicePresetIsDefault> uid=" + mCameraModel.getUid() + "isDefault=" + isDefault + "index=" + presetId);
        // mCameraModel must be set before this call. Its uid identifies the device whose preset is
        // updated.
        PlatformManager.getRequestService().updateDefaultPresetPoint(new UpdateDefaultPresetPointReq(mCameraModel.getUid(), presetId, isDefault))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateDefaultPresetPointRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UpdateDefaultPresetPointRes updateDefaultPresetPointRes) {
                        handleUpdateDefaultPresetResult(updateDefaultPresetPointRes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<updateDevicePresetIsDefault> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleUpdateDefaultPresetResult(UpdateDefaultPresetPointRes res) {
                        ZtLog.getInstance().d(TAG, "<updateDevicePresetIsDefault> res=" + res.toString());
                        // Only code 200 counts as success. Any other server code and message are
                        // forwarded as is.
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }
                });

    }

    @Override
    public void updateDevicePresetName(int presetId, String name, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<updateDevicePresetName> uid=" + mCameraModel.getUid() + "name=" + name + "index=" + presetId);
        PlatformManager.getRequestService().updatePresetPointName(new UpdatePresetPointNameReq(mCameraModel.getUid(), name, presetId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdatePresetPointNameRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UpdatePresetPointNameRes updatePresetPointNameRes) {
                        handleUpdatePresetNameResult(updatePresetPointNameRes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<updateDevicePresetName> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleUpdatePresetNameResult(UpdatePresetPointNameRes res) {
                        ZtLog.getInstance().d(TAG, "<updateDevicePresetName> res=" + res.toString());
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }
                });
    }


    @Override
    public int updateMultiView(boolean isMainScreenFirstChannel, int multiScreenChoice, ScaleTextureView mainScreenView, ScaleTextureView littleScreenView) {
        MultiViewParams multiViewParams;

        // Only fake three-screen models split one stream into two views. Every other model returns
        // -1 before any view is touched.
        if (!CameraModelHelp.isFakeThreeScreen(mCameraModel)) {
            return -1;
        }
        int mainScreen = CameraModelHelp.getSplitCameraId(mCameraModel);
        ArrayList<ArrayList<Integer>> splitPoints = CameraModelHelp.getSplitPoints(mCameraModel);
        // Return codes are -1 for the wrong model and -4 when multiScreenChoice is not 0, 1 or 2.
        // Choices 0 and 2 also return -4 when the split camera id is neither 0 nor 1. Otherwise
        // the method returns whatever updateView returns.
        switch (multiScreenChoice) {
            case 0:
            case 2:
                // Split camera 0 uses channels 0 and 1, and split camera 1 uses channels 2 and 3.
                // isMainScreenFirstChannel picks the lower channel of each pair.
                if (mainScreen == 0) {
                    RectF rect1 = null, rect2 = null;
                    multiViewParams = new MultiViewParams();
                    if (isMainScreenFirstChannel) {
                        multiViewParams.mChannelID = 0;
                    } else {
                        multiViewParams.mChannelID = 1;
                    }
                    // each split point: [type, left, top, right, bottom] in percent
                    for (int index = 0; index < splitPoints.size(); index++) {
                        // Percent values become fractions, so [1, 0, 50, 100, 100] gives RectF(0,
                        // 0.5, 1, 1), the lower half. If several entries share a type, the last
                        // one wins. If a type is absent, its rect stays null and is passed on as
                        // null.
                        if (splitPoints.get(index).get(0) == 0) {
                            rect1 = new RectF(
                                    (float) splitPoints.get(index).get(1) / 100
                                    , (float) splitPoints.get(index).get(2) / 100
                                    , (float) splitPoints.get(index).get(3) / 100
                                    , (float) splitPoints.get(index).get(4) / 100
                            );
                        }
                        if (splitPoints.get(index).get(0) == 1) {
                            rect2 = new RectF(
                                    (float) splitPoints.get(index).get(1) / 100
                                    , (float) splitPoints.get(index).get(2) / 100
                                    , (float) splitPoints.get(index).get(3) / 100
                                    , (float) splitPoints.get(index).get(4) / 100);
                        }
                    }
                    multiViewParams.mRect1 = rect1;
                    multiViewParams.mView1 = mainScreenView;
                    multiViewParams.mRect2 = rect2;
                    multiViewParams.mView2 = littleScreenView;
                    int updateStatus = updateView(multiViewParams);
                    ZtLog.getInstance().e(TAG, "updateMultiView splitCameraId = 0 updateStatus = " + updateStatus);
                    return updateStatus;
                }
                if (mainScreen == 1) {
                    multiViewParams = new MultiViewParams();
                    RectF rect1 = null, rect2 = null;
                    if (isMainScreenFirstChannel) {
                        multiViewParams.mChannelID = 2;
                    } else {
                        multiViewParams.mChannelID = 3;
                    }
                    for (int index = 0; index < splitPoints.size(); index++) {
                        if (splitPoints.get(index).get(0) == 0) {
                            rect1 = new RectF(
                                    (float) splitPoints.get(index).get(1) / 100
                                    , (float) splitPoints.get(index).get(2) / 100
                                    , (float) splitPoints.get(index).get(3) / 100
                                    , (float) splitPoints.get(index).get(4) / 100);
                        }
                        if (splitPoints.get(index).get(0) == 1) {
                            rect2 = new RectF(
                                    (float) splitPoints.get(index).get(1) / 100
                                    , (float) splitPoints.get(index).get(2) / 100
                                    , (float) splitPoints.get(index).get(3) / 100
                                    , (float) splitPoints.get(index).get(4) / 100);
                        }
                    }
                    multiViewParams.mView1 = mainScreenView;
                    multiViewParams.mRect1 = rect1;
                    multiViewParams.mView2 = littleScreenView;
                    multiViewParams.mRect2 = rect2;
                    int updateStatus = updateView(multiViewParams);
                    ZtLog.getInstance().e(TAG, "updateMultiView splitCameraId = 1 updateStatus = " + updateStatus);
                    return updateStatus;
                }
                break;
            case 1:
                multiViewParams = new MultiViewParams();
                // Channel 3 is the fallback for a split camera other than 0 when the first channel
                // is not wanted. Split camera 0 maps to 0 or 1, and any other value maps to 2 or
                // 3.
                int channelId = 3;
                if (mainScreen == 0) {
                    channelId = isMainScreenFirstChannel ? 0 : 1;
                } else if (isMainScreenFirstChannel) {
                    channelId = 2;
                }
                multiViewParams.mChannelID = channelId;
                // This choice ignores the split points. The main view shows the whole frame and
                // the little view shows the lower half.
                multiViewParams.mRect1 = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
                multiViewParams.mView1 = mainScreenView;
                multiViewParams.mRect2 = new RectF(0.0f, 0.5f, 1.0f, 1.0f);
                multiViewParams.mView2 = littleScreenView;
                int updateStatus = updateView(multiViewParams);
                ZtLog.getInstance().e(TAG, "updateMultiView splitCameraId = 1 updateStatus = " + updateStatus);
                return updateStatus;
        }
        return -4;


    }

    @Override
    public int vodGetCurrentTimestamp() {
        // Status 2 is the only state treated as connected, as the error text in the methods below
        // shows. A missing fetcher or any other status returns -1, so -1 cannot be told apart from
        // a real value of -1.
        if (mMediaFetch == null || mMediaFetch.QueryCameraStatus() != 2)
            return -1;
        else
            return mMediaFetch.VODGetCurrentTimestamp();
    }

    @Override
    public int vodGetRecordTotalTime() {
        if (mMediaFetch == null || mMediaFetch.QueryCameraStatus() != 2)
            return -1;
        else
            return mMediaFetch.VODGetRecordTotalTime();
    }

    @Override
    public void vodPauseResumePlayRecord(int flag, IResultCallback callback) {
        if (mMediaFetch == null || mMediaFetch.QueryCameraStatus() != 2) {
            callback.onError(-1, "相机为null或相机未连接");
            return;
        }
        // Only 0 and 1 are accepted: 0 resumes and 1 pauses, matching the failure messages below.
        if (!(flag >= 0 && flag <= 1)) {
            callback.onError(-2, "flag参数异常");
            return;
        }
        // The fetcher reports success as 1. Any other value is a failure and is reported as -3.
        if (mMediaFetch.VODPauseResumePlayRecord(flag) != 1) {
            if (flag == 0)
                callback.onError(-3, "相机恢复播放失败");
            else
                callback.onError(-3, "相机暂停播放失败");
            return;
        }
        callback.onSuccess();
    }

    @Override
    public void vodSearch(String inetAddress, String devUid, IVodRecordListCallback callback) {
        // Delegates to the full overload with fixed default arguments.
        vodSearch((short) 0, inetAddress, devUid, (short) 0, (short) 30, -1L, callback);
    }


    @Override
    public void vodSeekPlayRecord(int pos, IResultCallback callback) {
        if (mMediaFetch == null || mMediaFetch.QueryCameraStatus() != 2) {
            callback.onError(-1, "相机为null或相机未连接");
            return;
        }
        // pos is passed through unchecked. Any value other than 1 from the fetcher is reported as
        // -2.
        if (mMediaFetch.VODSeekPlayRecord(pos) != 1) {
            callback.onError(-2, "相机快进播放失败");
            return;
        }
        callback.onSuccess();
    }

    /**
     * A soft reference lets the collector clear the callback under memory pressure. Readers must
     * handle get() returning null.
     */
    SoftReference<IVodDownloadCallback> mVodDownloadCallbackSrf;

    @Override
    public void vodStartDownload(int recordType, int chId, int dTrimFlag, String remoteFilePath, IVodDownloadCallback callback) {
        // The callback is kept before anything else. A later call replaces it even if the earlier
        // download has not finished.
        mVodDownloadCallbackSrf = new SoftReference<>(callback);
        // Nothing starts the download directly here. The request arguments go to vodStopDownload
        // wrapped in VodDownloadStartCallback. dTrimFlag is not among them.
        vodStopDownload(new VodDownloadStartCallback(this, callback, recordType, chId, remoteFilePath));
    }

    SoftReference<IResultCallback> mVodStartPlayRecordCallbackSrf;

    @Override
    public void vodStartPlayRecord(String playMode, ScaleTextureView mainScreenView, ScaleTextureView frontView, ScaleTextureView backView, IResultCallback callback) {
        // The callback is stored even when a check below fails, so the previous callback is always
        // replaced.
        mVodStartPlayRecordCallbackSrf = new SoftReference<>(callback);
        // Only the two precondition failures are reported through callback in this method.
        if (mMediaFetch == null) {
            callback.onError(-2, "未初始化");
            return;
        }
        if (mMediaFetch.QueryCameraStatus() != 2) {
            callback.onError(-3, "设备不在线");
            return;
        }
        // The flag is set before the old playback is stopped. Any current recording is always
        // stopped before a new one starts.
        mIsPlayRecord = true;
        mMediaFetch.VODStopPlayRecord();

        // The first matching layout wins, in this order: real three-screen, fake three-screen,
        // double screen with flow, double screen, then single view.
        if (CameraModelHelp.isRealThreeScreen(mCameraModel)) {
            MultiViewParams multiViewParams1 = new MultiViewParams();
            // Real three-screen models carry three streams, on channels 0, 2 and 4. Each stream
            // fills its own view, and the second view slot stays null.
            multiViewParams1.mChannelID = 0;
            multiViewParams1.mRect1 = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
            multiViewParams1.mView1 = mainScreenView;
            multiViewParams1.mRect2 = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
            multiViewParams1.mView2 = null;

            MultiViewParams multiViewParams2 = new MultiViewParams();
            multiViewParams2.mChannelID = 2;
            multiViewParams2.mRect1 = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
            multiViewParams2.mView1 = frontView;
            multiViewParams2.mRect2 = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
            multiViewParams2.mView2 = null;

            MultiViewParams multiViewParams3 = new MultiViewParams();
            multiViewParams3.mChannelID = 4;
            multiViewParams3.mRect1 = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
            multiViewParams3.mView1 = backView;
            multiViewParams3.mRect2 = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
            multiViewParams3.mView2 = null;
            mMediaFetch.VODStartPlayRecord(playMode, new MultiViewParams[]{multiViewParams1, multiViewParams2, multiViewParams3});
        } else if (CameraModelHelp.isFakeThreeScreen(mCameraModel)) {
            int screenType = CameraModelHelp.getSplitCameraId(mCameraModel);
            ArrayList<ArrayList<Integer>> splitPoints = CameraModelHelp.getSplitPoints(mCameraModel);
            // Split camera 0 splits channel 0 into the front and back views using the split
            // points. Channel 2 fills the main view.
            if (screenType == 0) {
                RectF rect1 = null, rect2 = null;
                MultiViewParams multiViewParams1 = new MultiViewParams();
                multiViewParams1.mChannelID = 0;
                // each split point: [type, left, top, right, bottom] in percent
                for (int index = 0; index < splitPoints.size(); index++) {
                    if (splitPoints.get(index).get(0) == 0) {
                        rect1 = new RectF(
                                (float) splitPoints.get(index).get(1) / 100
                                , (float) splitPoints.get(index).get(2) / 100
                                , (float) splitPoints.get(index).get(3) / 100
                                , (float) splitPoints.get(index).get(4) / 100
                        );
                    }
                    if (splitPoints.get(index).get(0) == 1) {
                        rect2 = new RectF(
                                (float) splitPoints.get(index).get(1) / 100
                                , (float) splitPoints.get(index).get(2) / 100
                                , (float) splitPoints.get(index).get(3) / 100
                                , (float) splitPoints.get(index).get(4) / 100);
                    }
                }

                multiViewParams1.mRect1 = rect1;
                multiViewParams1.mView1 = frontView;
                multiViewParams1.mRect2 = rect2;
                multiViewParams1.mView2 = backView;

                MultiViewParams multiViewParams2 = new MultiViewParams();
                multiViewParams2.mChannelID = 2;
                multiViewParams2.mRect1 = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
                multiViewParams2.mView1 = mainScreenView;
                multiViewParams2.mRect2 = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
                multiViewParams2.mView2 = null;
//多屏的回放
                mMediaFetch.VODStartPlayRecord(playMode, new MultiViewParams[]{multiViewParams1, multiViewParams2});
            }
            // Split camera 1 reverses the roles: channel 2 is split and channel 0 fills the main
            // view. Any other split camera id starts no playback and reports nothing.
            if (screenType == 1) {
                RectF rect1 = null, rect2 = null;
                MultiViewParams multiViewParams1 = new MultiViewParams();
                multiViewParams1.mChannelID = 2;
                for (int index = 0; index < splitPoints.size(); index++) {
                    if (splitPoints.get(index).get(0) == 0) {
                        rect1 = new RectF(
                                (float) splitPoints.get(index).get(1) / 100
                                , (float) splitPoints.get(index).get(2) / 100
                                , (float) splitPoints.get(index).get(3) / 100
                                , (float) splitPoints.get(index).get(4) / 100);
                    }
                    if (splitPoints.get(index).get(0) == 1) {
                        rect2 = new RectF(
                                (float) splitPoints.get(index).get(1) / 100
                                , (float) splitPoints.get(index).get(2) / 100
                                , (float) splitPoints.get(index).get(3) / 100
                                , (float) splitPoints.get(index).get(4) / 100);
                    }
                }

                multiViewParams1.mRect1 = rect1;
                multiViewParams1.mView1 = frontView;
                multiViewParams1.mRect2 = rect2;
                multiViewParams1.mView2 = backView;

                MultiViewParams multiViewParams2 = new MultiViewParams();
                multiViewParams2.mChannelID = 0;
                multiViewParams2.mRect1 = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
                multiViewParams2.mView1 = mainScreenView;
                multiViewParams2.mRect2 = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
                multiViewParams2.mView2 = null;
//多屏的回放
                mMediaFetch.VODStartPlayRecord(playMode, new MultiViewParams[]{multiViewParams1, multiViewParams2});
            }
        } else if (CameraModelHelp.isDoubleScreenWithFlow(mCameraModel)) {
            MultiViewParams multiViewParams1 = new MultiViewParams();
            // With flow, channels 0 and 2 each fill one view, on the main and front views.
            multiViewParams1.mChannelID = 0;
            multiViewParams1.mRect1 = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
            multiViewParams1.mView1 = mainScreenView;
            multiViewParams1.mRect2 = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
            multiViewParams1.mView2 = null;

            MultiViewParams multiViewParams2 = new MultiViewParams();
            multiViewParams2.mChannelID = 2;
            multiViewParams2.mRect1 = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
            multiViewParams2.mView1 = frontView;
            multiViewParams2.mRect2 = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
            multiViewParams2.mView2 = null;
            mMediaFetch.VODStartPlayRecord(playMode, new MultiViewParams[]{multiViewParams1, multiViewParams2});

        } else if (CameraModelHelp.isDoubleScreen(mCameraModel)) {
            MultiViewParams multiViewParams1 = new MultiViewParams();
            multiViewParams1.mChannelID = 0;
            // A plain double screen has one stream. Its top half goes to the main view and its
            // bottom half to the front view.
            multiViewParams1.mRect1 = new RectF(0.0f, 0.0f, 1.0f, 0.5f);
            multiViewParams1.mView1 = mainScreenView;
            multiViewParams1.mRect2 = new RectF(0.0f, 0.5f, 1.0f, 1.0f);
            multiViewParams1.mView2 = frontView;

            mMediaFetch.VODStartPlayRecord(playMode, new MultiViewParams[]{multiViewParams1});
        } else {
            // Single-screen models pass the main view directly, without a layout.
            mMediaFetch.VODStartPlayRecord(playMode, mainScreenView);
        }

    }

    /**
     * Set to true once a playback start passes its checks. Nothing in this class resets it to
     * false.
     */
    boolean mIsPlayRecord = false;

}
