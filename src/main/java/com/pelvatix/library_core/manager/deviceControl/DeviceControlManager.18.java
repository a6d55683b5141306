package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IVodDownloadCallback;
import com.pelvatix.library_core.callback.IVodRecordListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.WakeupBellRes;
import com.selvenex.ipcam.MediaFetch;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.SoftReference;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceControlManager implements IDeviceControlManager {

    static final String TAG;
    MediaFetch mMediaFetch;
    boolean mIsPlay = false;
    boolean mStopPlay = false;
    private boolean mIsSnap;
    private boolean mIsSnapByChannelNum;
    private SoftReference<IResultCallback> mSnapCallbackSrf;
    private boolean mIsRecord;
    private boolean isStopVodSearch = false;
    private int intOffset = 0;
    private boolean isVodSearching;
    long downloadHandle;
    boolean isDownloadVoding;

    ScaleTextureView mVideoWindow;
    SoftReference<IIntCallback> mStartRealPlayCallbackSrf;
    SoftReference<IVodRecordListCallback> mVodRecordListCallbackSrf;
    SoftReference<IResultCallback> mVodStartPlayRecordCallbackSrf;
    SoftReference<IVodDownloadCallback> mVodDownloadCallbackSrf;
    boolean mIsPlayRecord = false;
    GetDeviceListRes.CameraModel mCameraModel;

    @Override
    public void vodStopDownload(IResultCallback callback) {
        // Every camera operation needs a live MediaFetch whose status is exactly 2; native calls
        // report success only by returning 1.
        if (null == mMediaFetch || mMediaFetch.QueryCameraStatus() != 2) {
            ZtLog.getInstance().e(TAG, "相机为null或相机未连接 vodStopDownload failed downloadHandle = " + downloadHandle);
            callback.onError(-1, "相机为null或相机未连接");
        } else {
            int result = mMediaFetch.VODStopDownload(downloadHandle);
            if (1 != result) {
                ZtLog.getInstance().e(TAG, "结束下载卡录像 vodStopDownload failed downloadHandle = " + downloadHandle);
                callback.onError(-2, "相机停止下载录像失败");
            } else {
                // The downloading flag is cleared only when the native stop returns 1; on failure
                // it stays set.
                isDownloadVoding = false;
                ZtLog.getInstance().e(TAG, "结束下载卡录像 vodStopDownload success downloadHandle = " + downloadHandle);
                if (null != mVodDownloadCallbackSrf) {
                    // Clearing the reference makes any later read of the download callback return
                    // null.
                    mVodDownloadCallbackSrf.clear();
                }
                callback.onSuccess();
            }
        }
    }


    @Override
    public void vodStopPlayRecord(IResultCallback callback) {
        if (null == mMediaFetch || mMediaFetch.QueryCameraStatus() != 2) {
            callback.onError(-1, "相机为null或相机未连接");
        } else {
            // The flag is cleared before the native stop, whose return value is not checked.
            mIsPlayRecord = false;
            mMediaFetch.VODStopPlayRecord();
            if (null != mVodStartPlayRecordCallbackSrf) {
                mVodStartPlayRecordCallbackSrf.clear();
            }
            callback.onSuccess();
        }
    }

    @Override
    public void wakeupBell(String ddnsHost, String uid, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<wakeupBell> ddnsHost=" + ddnsHost + "uid=" + uid);
        // The request runs on the io scheduler and the callback is invoked on the Android main
        // thread.
        PlatformManager.getRequestService().wakeupBell(ddnsHost, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WakeupBellRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WakeupBellRes res) {
                        ZtLog.getInstance().d(TAG, "<wakeupBell> res=" + res.toString());
                        if (res.getResult() == 1) {
                            if (null != callback) {
                                callback.onSuccess();
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(res.getResult(), "唤醒失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<wakeupBell> res=" + e.toString());
                        if (null != callback) {
                            // All transport failures share the fixed code 10191010, with the
                            // throwable's text as the message.
                            callback.onError(10191010, e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void vodSearch(String ddnsHost, String uid, Long faceId, IVodRecordListCallback callback) {
        // The comparison unboxes faceId, so a null faceId throws NullPointerException here instead
        // of reaching the callback.
        if (faceId < 0) {
            callback.onError(-20, "人脸ID不能小于0");
            return;
        }
        int dateIndex = 0;
        int channelNum = 0;
        // Fixed defaults: channel 0, date index 0 and 30 records per query, narrowed to short for
        // the private overload.
        int count = 30;
        vodSearch((short) channelNum, ddnsHost, uid, (short) dateIndex, (short) count, faceId, callback);
    }

    @Override
    public void getDeviceIsOnline(String ddnsHost, String uid, final IIntCallback callback) {
        ZtLog.getInstance().d(TAG, "<getDeviceIsOnline> ddnsHost=" + ddnsHost + "uid=" + uid);
        PlatformManager.getRequestService().getDeviceOnlineStatus(ddnsHost, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer res) {
                        ZtLog.getInstance().d(TAG, "<getDeviceIsOnline> res=" + res);
                        // Unlike wakeupBell, the callback is not null-checked here.
                        callback.onSuccess(res.intValue());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDeviceIsOnline> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void vodSearch(short channelNum, String ddnsHost, String uid, short index, short count, Long faceId, IVodRecordListCallback callback) {
        // The callback field is replaced before the busy check, so a rejected call still becomes
        // the holder that later search results are read from.
        mVodRecordListCallbackSrf = new SoftReference<>(callback);
        if (isVodSearching) {
            if (null != mVodRecordListCallbackSrf.get()) {
                mVodRecordListCallbackSrf.get().onError(-1, "数据查询中");
            }
            return;
        }
        isStopVodSearch = false;
        intOffset = 0;
        // The offset and stop flag are reset before connecting, so a new search never resumes from
        // an earlier one's position.
        startPreStartRealPlayOrStartPlayRecord(new VodConnectCallback(this, channelNum, ddnsHost, uid, index, count, faceId));
    }


    /**
     * 获取通过IPC传输的Json数据
     */
    private String getIpcTransmitForGetJsonStr(String method, String type, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", method);
            jsonObject.put("type", type);
            // Android's org.json removes the key when the value is null, so a null data yields
            // JSON without a "data" field.
            jsonObject.put("data", data);
        } catch (JSONException jsonException) {
            // With literal keys this catch cannot trigger in practice; the partly built object
            // would still be returned.
            jsonException.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void vodSeekPlayRecord(double speed, IResultCallback callback) {
        if (null != mMediaFetch && mMediaFetch.QueryCameraStatus() == 2) {
            int result = mMediaFetch.VODSeekPlayRecord(speed);
            if (result != 1) {
                callback.onError(-2, "相机倍速播放失败");
            } else {
                callback.onSuccess();
            }
        } else {
            callback.onError(-1, "相机为null或相机未连接");
        }
    }

    @Override
    public void startRealPlay(int channel, ScaleTextureView videoWindow, IIntCallback callback) {
        // As in vodSearch, the stored callback is replaced even when the call is then rejected as
        // a duplicate.
        mStartRealPlayCallbackSrf = new SoftReference<>(callback);
        if (mIsPlay) {
            if (null != mStartRealPlayCallbackSrf.get()) {
                mStartRealPlayCallbackSrf.get().onError(-1, "重复开启直播");
            }
            return;
        }
        this.mVideoWindow = videoWindow;
        mStopPlay = false;
        startPreStartRealPlayOrStartPlayRecord(new StartRealPlayCallback(this, channel));
    }

    @Override
    public void snap(int channel, String imgPath, IResultCallback callback) {
        // Callbacks sit behind SoftReference and may be collected under memory pressure, hence
        // every get() is null-checked before use.
        mSnapCallbackSrf = new SoftReference<>(callback);
        if (mIsSnap) {
            if (null != mSnapCallbackSrf.get()) {
                mSnapCallbackSrf.get().onError(-1, "截图中");
            }
            return;
        } else {
            if (null == mMediaFetch) {
                if (null != mSnapCallbackSrf.get()) {
                    mSnapCallbackSrf.get().onError(-2, "未初始化");
                }
                return;
            }
            if (mMediaFetch.QueryCameraStatus() != 2) {
                if (null != mSnapCallbackSrf && null != mSnapCallbackSrf.get()) {
                    mSnapCallbackSrf.get().onError(-3, "设备不在线");
                }
                return;
            }
            // The suffix check is case-sensitive, so ".JPG" is rejected, and a null path throws.
            if (!imgPath.endsWith(".jpg")) {
                if (null != mSnapCallbackSrf && null != mSnapCallbackSrf.get()) {
                    mSnapCallbackSrf.get().onError(-4, "图片格式不正确");
                }
                return;
            }
            // The busy flag stays set after a successful start and no success callback is made
            // here; only the failure branch below clears it.
            mIsSnap = true;
            mIsSnapByChannelNum = true;
            ZtLog.getInstance().e(TAG, "snap channelNum = " + channel);
            int result = mMediaFetch.snap(channel, imgPath);
            if (1 != result) {
                String error = "相机截图失败";
                if (null != mSnapCallbackSrf && null != mSnapCallbackSrf.get()) {
                    mSnapCallbackSrf.get().onError(-5, error);
                }
                mIsSnap = false;
            }
        }
    }

    @Override
    public void startRecord(int channel, String videoPath, IResultCallback callback) {
        if (mIsRecord) {
            callback.onError(-1, "录制中");
            return;
        }
        if (null == mMediaFetch) {
            callback.onError(-2, "未初始化");
            return;
        }
        if (mMediaFetch.QueryCameraStatus() != 2) {
            callback.onError(-3, "设备不在线");
            return;
        }
        if (!videoPath.endsWith(".mp4")) {
            callback.onError(-4, "录像格式不正确");
            return;
        }
        // The flag is raised before the native call and dropped again if the call does not return
        // 1.
        mIsRecord = true;
        ZtLog.getInstance().e(TAG, "startRecord channelNum = " + channel);
        int result = mMediaFetch.startRecord(channel, videoPath);
        if (1 == result) {
            mIsRecord = true;
            if (null != callback) {
                callback.onSuccess();
            }
        } else {
            mIsRecord = false;
            if (null != callback) {
                callback.onError(-5, "相机开启录像失败");
            }
            ZtLog.getInstance().e(TAG, "相机开启录像失败" + System.currentTimeMillis());
        }
    }

    /**
     * Requires mCameraModel and mStartRealPlayCallbackSrf to be set, as startRealPlay does;
     * success is only logged, never reported to the callback.
     */
    final void _startRealPlay(int channel, ScaleTextureView videoWindow) {
        // The forced I-frame request runs before playback starts; its outcome is only logged and
        // never stops playback.
        setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), channel, new IResultCallback() {
            @Override
            public void onSuccess() {
                ZtLog.getInstance().e(TAG, "_startRealPlay channel " + channel + " setCameraForceIframe success");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ZtLog.getInstance().e(TAG, "_startRealPlay channel " + channel + " setCameraForceIframe error");
            }
        });
        int result = mMediaFetch.StartRealPlay(channel, videoWindow);
        ZtLog.getInstance().e(TAG, "_startRealPlay channel " + channel + " result = " + result);
        if (1 == result) {
            ZtLog.getInstance().e(TAG, "_startRealPlay 播放成功");
        } else {
            if (null != mStartRealPlayCallbackSrf.get()) {
                mStartRealPlayCallbackSrf.get().onError(-3, "相机播放失败");
            }
            ZtLog.getInstance().e(TAG, "_startRealPlay 播放失败");
        }
    }


}
