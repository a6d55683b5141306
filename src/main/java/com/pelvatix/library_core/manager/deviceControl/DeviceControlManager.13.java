package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IVodRecordListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.pelvatix.library_core.utils.SignUtils;
import com.selvenex.ipcam.MediaFetch;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.SoftReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives one camera through MediaFetch: live view, talk, recording, reverse video and AI settings.
 * Callbacks are mostly held as SoftReferences so this manager does not keep caller objects alive.
 */
public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG;
    private boolean isVodSearching;
    private SoftReference<IpcCameraCallback> mIpcCameraCallbackRef;
    private boolean mIsRecord;
    private boolean mIsSnap;
    private boolean mIsTalk;
    MediaFetch mMediaFetch;
    private SoftReference<IResultCallback> mSnapCallbackSrf;
    SoftReference<IIntCallback> mStartRealPlayCallbackSrf;
    SoftReference<IResultCallback> mStartReverseVideoResultCallbackSrf;
    private SoftReference<IResultCallback> mStartTalkCallbackSrf;
    ScaleTextureView mVideoWindow;
    ScaleTextureView mVideoWindow2;
    ScaleTextureView mVideoWindow3;
    SoftReference<IVodRecordListCallback> mVodRecordListCallbackSrf;
    /**
     * mIsPlay, mIsTalk and mIsRecord guard against duplicate starts. mStopPlay marks that
     * stopRealPlay has been requested.
     */
    boolean mIsPlay = false;
    boolean mStopPlay = false;
    private boolean isStopVodSearch = false;
    private boolean isKeepAliving = false;
    GetDeviceListRes.CameraModel mCameraModel;

    @Override
    public void startAudio(IResultCallback onResultCallback) {
        if (mMediaFetch == null) {
            onResultCallback.onError(-2, "未初始化");
            return;
        }

        // A QueryCameraStatus value of 2 is treated as online throughout this class; any other
        // value is rejected as offline.
        int result = mMediaFetch.QueryCameraStatus();
        if (result != 2) {
            onResultCallback.onError(-3, "设备不在线");
            return;
        }

        // MediaFetch calls return 1 on success; any other value is treated as failure.
        int ret = mMediaFetch.startAudio();
        if (1 != ret) {
            onResultCallback.onError(-4, "相机关闭监听失败");
        } else {
            onResultCallback.onSuccess();
        }
    }

    @Override
    public void startKeepAlive(int delayTime) {
        ZtLog.getInstance().e(TAG, "startKeepAlive isKeepAliving = " + isKeepAliving + ", delayTime = " + delayTime + "isLowPower = " + CameraModelHelp.isLowPowerConsumption(mCameraModel));
        // The low-power check comes first, so other cameras never set isKeepAliving.
        if (!CameraModelHelp.isLowPowerConsumption(mCameraModel)) {
            //只有低功耗的摄像机才启动该延长保活时间的操作
            return;
        }
        if (isKeepAliving) {
            //防止重复延长保活时间
            return;
        }
        // The flag is set only after the call, so duplicate calls are suppressed only once this
        // returns.
        _startKeepAlive(delayTime);
        isKeepAliving = true;
    }

    @Override
    public void startRealPlay(boolean isTransTcp, ScaleTextureView scaleTextureView,ScaleTextureView scaleTextureView2,ScaleTextureView scaleTextureView3, IIntCallback callback) {
        // Stored before the duplicate check, so the -1 error is delivered through the soft
        // reference. If it has already been cleared, nothing is reported.
        mStartRealPlayCallbackSrf = new SoftReference<>(callback);
        if (mIsPlay) {
            if (mStartRealPlayCallbackSrf.get() != null)
                mStartRealPlayCallbackSrf.get().onError(-1, "重复开启直播");
            return;
        }
        this.mVideoWindow = scaleTextureView;
        this.mVideoWindow2 = scaleTextureView2;
        this.mVideoWindow3 = scaleTextureView3;
        // Cleared so a fresh start is not treated as stopped by an earlier stopRealPlay.
        this.mStopPlay = false;
        startPreStartRealPlayOrStartPlayRecord(new RealPlayStartCallback(isTransTcp));
    }

    @Override
    public void startReverseVideo(int channel, int port, int localport, int localRtcpPort, int videoLength, IResultCallback callback) {
        mStartReverseVideoResultCallbackSrf = new SoftReference<>(callback);
        // Missing MediaFetch and an offline camera share one error code here (-1), unlike the
        // other methods.
        if (mMediaFetch == null || mMediaFetch.QueryCameraStatus() != 2) {
            if (mStartReverseVideoResultCallbackSrf.get() != null)
                mStartReverseVideoResultCallbackSrf.get().onError(-1, "相机为null或相机未连接");
            return;
        }
        // Only failure is reported here. On success the stored callback is kept for later use, and
        // this method does not call onSuccess.
        int result = mMediaFetch.startReverVideo(channel, port, localport, localRtcpPort, videoLength);
        if (1 != result) {
            if (mStartReverseVideoResultCallbackSrf.get() != null)
                mStartReverseVideoResultCallbackSrf.get().onError(-2, "相机发起反向失败");
        }
    }

    @Override
    public void startTalk(boolean isOpenAgc, IResultCallback callback) {
        if (mIsTalk) {
            callback.onError(-1, "重复开启对讲");
            return;
        }
        if (mMediaFetch == null) {
            callback.onError(-2, "未初始化");
            return;
        }

        int result = mMediaFetch.QueryCameraStatus();
        if (result != 2) {
            callback.onError(-3, "设备不在线");
            return;
        }
        // Stored only after all checks pass, so a rejected call never replaces the previous talk
        // callback.
        mStartTalkCallbackSrf = new SoftReference<>(callback);
        mMediaFetch.setTalkAgc(isOpenAgc);
        mMediaFetch.startTalk();
        // Set without checking the startTalk result; later startTalk calls return -1 until mIsTalk
        // is cleared.
        mIsTalk = true;
    }

    @Override
    public void stopRealPlay(IResultCallback callback) {
        // Set before the checks below, so it stays true even when this returns early with -2 or
        // -3.
        mStopPlay = true;
        if (mMediaFetch == null) {
            callback.onError(-2, "未初始化");
            return;
        }

        int result = mMediaFetch.QueryCameraStatus();
        if (result != 2) {
            callback.onError(-3, "设备不在线");
            return;
        }
        // Teardown order: end the pre-start step, end talk and recording, then stop the stream.
        // The stream is stopped last so talk and recording are ended while it is still running.
        endPreStartRealPlayOrStartPlayRecord();
        if (mIsTalk) {
            mIsTalk = true;
            // Results are ignored; teardown continues whatever endTalk reports.
            endTalk(new IResultCallback() {
                @Override
                public void onError(int errorCode, String msg) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
        if (mIsSnap) {
            mIsSnap = false;
        }
        if (mIsRecord) {
            stopRecord(new IResultCallback() {
                @Override
                public void onSuccess() {
                    // mIsRecord is only cleared if stopping succeeds; on error it stays true.
                    mIsRecord = false;
                }

                @Override
                public void onError(int errorCode, String msg) {

                }
            });
        }
        mMediaFetch.StopRealPlay();
        mIsPlay = false;
        mVideoWindow = null ;
        mVideoWindow2 = null ;
        mVideoWindow3 = null ;
        // Clearing the soft references makes their get() return null, so late device events after
        // stopping find no callback to notify.
        if (mStartRealPlayCallbackSrf != null) {
            mStartRealPlayCallbackSrf.clear();
        }
        if (mStartReverseVideoResultCallbackSrf != null) {
            mStartReverseVideoResultCallbackSrf.clear();
        }
        if (mSnapCallbackSrf != null) {
            mSnapCallbackSrf.clear();
        }
        if (mStartTalkCallbackSrf != null) {
            mStartTalkCallbackSrf.clear();
        }

        if (mIpcCameraCallbackRef != null) {
            mIpcCameraCallbackRef.clear();
        }
        callback.onSuccess();
    }

    @Override
    public void startRecord(boolean isTransTcp, String mp4FileName, IResultCallback callback) {
        if (mIsRecord) {
            callback.onError(-1, "录制中");
            return;
        }
        if (mMediaFetch == null) {
            callback.onError(-2, "未初始化");
            return;
        }

        int result = mMediaFetch.QueryCameraStatus();
        if (result != 2) {
            callback.onError(-3, "设备不在线");
            return;
        }

        if (!mp4FileName.endsWith(".mp4")) {
            callback.onError(-4, "录像格式不正确");
            return;
        }

        // Set before any device call so a second startRecord arriving meanwhile gets -1; every
        // failure path below resets it to false.
        mIsRecord = true;

        // Model checks run in this order and the first match wins, so isRealThreeScreen must stay
        // ahead of isThreeScreen. Each branch returns, and only unmatched models fall through to
        // the single-recording path.
        if (CameraModelHelp.isRealThreeScreen(mCameraModel)){
            //三目相机直录
            int ret = mMediaFetch.startRecord(isTransTcp ? 0 : 1, mp4FileName);

            if (1 != ret) {//录制失败
                mIsRecord = false;
                if (callback != null) {
                    callback.onError(-5, "相机开启录像失败");
                }
                ZtLog.getInstance().e(TAG, "相机开启录像失败" + System.currentTimeMillis());
            } else {//主流录制成功

                // Sub-stream files are named from the main name by replacing every ".mp4" in it,
                // so "rec.mp4" becomes "rec_1.mp4" here and "rec_2.mp4" for the second sub-stream.
                String mp4SubFileName = mp4FileName.replace(".mp4", "_1.mp4");
                ret = mMediaFetch.startRecord(isTransTcp ? 2 : 3, mp4SubFileName);
                if (1 != ret) {//录制失败
                    // Stops the streams started above before reporting failure, so a failed start
                    // does not leave a main-stream recording running.
                    mMediaFetch.stopRecord();
                    mIsRecord = false;
                    if (callback != null) {
                        callback.onError(-5, "相机开启录像失败");
                    }
                    ZtLog.getInstance().e(TAG, "相机开启录像失败" + System.currentTimeMillis());
                } else {//子流录制成功
                    String mp4Sub2FileName = mp4FileName.replace(".mp4", "_2.mp4");
                    ret = mMediaFetch.startRecord(isTransTcp ? 4 : 5, mp4Sub2FileName);
                    if (1 != ret) {//录制失败
                        mMediaFetch.stopRecord();
                        mIsRecord = false;
                        if (callback != null) {
                            callback.onError(-5, "相机开启录像失败");
                        }
                        ZtLog.getInstance().e(TAG, "相机开启录像失败" + System.currentTimeMillis());
                    } else {//子流2录制成功
                        mIsRecord = true;
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }
            }
            return;
        } else if (CameraModelHelp.isThreeScreen(mCameraModel)){
            //三目相机 副屏流数
            int ret = mMediaFetch.startRecord(isTransTcp ? 0 : 1, mp4FileName);

            if (1 != ret) {//录制失败
                mIsRecord = false;
                if (callback != null) {
                    callback.onError(-5, "相机开启录像失败");
                }
                ZtLog.getInstance().e(TAG, "相机开启录像失败" + System.currentTimeMillis());
            } else {//主流录制成功
                String mp4SubFileName = mp4FileName.replace(".mp4", "_1.mp4");
                ret = mMediaFetch.startRecord(isTransTcp ? 2 : 3, mp4SubFileName);
                if (1 != ret) {//录制失败
                    mMediaFetch.stopRecord();
                    mIsRecord = false;
                    if (callback != null) {
                        callback.onError(-5, "相机开启录像失败");
                    }
                    ZtLog.getInstance().e(TAG, "相机开启录像失败" + System.currentTimeMillis());
                } else {//子流录制成功
                    mIsRecord = true;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }

            return;
        } else if (CameraModelHelp.isDoubleScreenWithFlow(mCameraModel)) {
            //双目带流量录制处理
            int ret = mMediaFetch.startRecord(isTransTcp ? 0 : 1, mp4FileName);

            if (1 != ret) {//录制失败
                mIsRecord = false;
                if (callback != null) {
                    callback.onError(-5, "相机开启录像失败");
                }
                ZtLog.getInstance().e(TAG, "相机开启录像失败" + System.currentTimeMillis());
            } else {//主流录制成功

                String mp4SubFileName = mp4FileName.replace(".mp4", "_1.mp4");
                ret = mMediaFetch.startRecord(isTransTcp ? 2 : 3, mp4SubFileName);
                if (1 != ret) {//录制失败
                    mMediaFetch.stopRecord();
                    mIsRecord = false;
                    if (callback != null) {
                        callback.onError(-5, "相机开启录像失败");
                    }
                    ZtLog.getInstance().e(TAG, "相机开启录像失败" + System.currentTimeMillis());
                } else {//子流录制成功
                    mIsRecord = true;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }

            return;
        }

        int ret;
        if(CameraModelHelp.isDoubleChannelNum(mCameraModel)) {
            ZtLog.getInstance().e(TAG, "startRecord 支持双通道 isHighQuality = " + isTransTcp);
            // isTransTcp picks the channel here (logged as isHighQuality): true records channel 0,
            // false records channel 1.
            if (isTransTcp) {
                ret = mMediaFetch.startRecord(0, mp4FileName);
            } else {
                ret = mMediaFetch.startRecord(1, mp4FileName);
            }
        } else {
            ZtLog.getInstance().e(TAG, "startRecord 单通道");
            // Single-channel cameras always record channel 0, and isTransTcp is ignored.
            ret = mMediaFetch.startRecord(0, mp4FileName);
        }

        if (1 != ret) {//录制失败
            mIsRecord = false;
            if (callback != null) {
                callback.onError(-5, "相机开启录像失败");
            }
            ZtLog.getInstance().e(TAG, "相机开启录像失败" + System.currentTimeMillis());
        } else {//录制成功
            mIsRecord = true;
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    @Override
    public void stopRecord(IResultCallback callback) {

        if (mMediaFetch == null) {
            callback.onError(-2, "未初始化");
            return;
        }

        int result = mMediaFetch.QueryCameraStatus();
        if (result != 2) {
            callback.onError(-3, "设备不在线");
            return;
        }
        // When no recording is active, this reports success without calling the device, so
        // repeated stops are harmless. Missing MediaFetch or an offline camera still fail first.
        if(mIsRecord) {

            int ret = mMediaFetch.stopRecord();
            if (ret == 1) {
                mIsRecord = false;
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                callback.onError(-4, "相机停止录像错误");
            }
        } else {
            mIsRecord = false;
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    @Override
    public void stopVodSearch() {
        // Sets the stop flag and clears the list callback so results still arriving are neither
        // processed nor delivered. It also resets mIsSnap.
        isStopVodSearch = true;
        isVodSearching = false;
        if (mVodRecordListCallbackSrf != null) {
            mVodRecordListCallbackSrf.clear();
        }
        mIsSnap = false;
    }

    @Override
    public void switchCameraAiGestureEnable(final String ddnsHost, final String uid, final boolean isCameraAiGestureEnable, final IResultCallback callback) {
        // The device expects 1/0 rather than a JSON boolean.
        JSONObject arg = new JSONObject();
        try {
            arg.put("GestureRecognition", isCameraAiGestureEnable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "GestureRecognition", arg);
        // The sign covers this exact JSON string, timestamp, "transdata" and uid, so the request
        // must send the same values.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        final String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraAiGestureEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,
                        ipcTransmitForGetJsonStr,
                        timestamp,
                        "transdata",
                        uid,
                        sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes response) {
                        handleResult(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraAiGestureEnable> res=" + e.toString());
                        // 10191010 means the request itself failed (network or parsing), not that
                        // the device refused.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleResult(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraAiGestureEnable> res=" + res.toString());
                        // Result 1 means the device answered, and msg code 0 means it accepted the
                        // setting; otherwise the device's message is passed on with 10191011.
                        // Result 2 means waking, 3 means response failure, and any other value is
                        // reported as offline.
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
    public void switchCameraAiVoiceEnable(final String ddnsHost, final String uid, final boolean isCameraAiVoiceEnable, final IResultCallback callback) {
        JSONObject arg = new JSONObject();
        try {
            arg.put("SpeechRecognition", isCameraAiVoiceEnable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same request, signing and result mapping as switchCameraAiGestureEnable, with the key
        // "SpeechRecognition".
        final String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "SpeechRecognition", arg);
        final String timestamp = String.valueOf(System.currentTimeMillis());
        final String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraAiVoiceEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,
                        ipcTransmitForGetJsonStr,
                        timestamp,
                        "transdata",
                        uid,
                        sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes response) {
                        handleResult(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchSirenEnable> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleResult(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchSirenEnable> res=" + res.toString());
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

}
