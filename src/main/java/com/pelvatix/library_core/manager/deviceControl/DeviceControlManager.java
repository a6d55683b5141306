package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IVodDownloadCallback;
import com.pelvatix.library_core.callback.IVodRecordListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.Record;
import com.pelvatix.library_core.manager.deviceControl.model.RecordList;
import com.pelvatix.library_core.manager.deviceControl.model.SdRecordInfo;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.google.gson.Gson;
import com.selvenex.ipcam.MediaFetch;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import android.graphics.RectF;
import com.selvenex.ipcam.MultiViewParams;
import android.os.Message;
import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IIntArrayListCallback;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.AnswerVideoCallRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.pelvatix.library_core.utils.SignUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.pelvatix.library_core.callback.IAutoMaintenanceStatusCallback;
import com.pelvatix.library_core.manager.deviceControl.model.AutoMaintenanceStatusModel;
import com.pelvatix.library_core.platform.bean.request.DeletePresetPointReq;
import com.pelvatix.library_core.platform.bean.response.DeletePresetPointRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.PirData;
import com.pelvatix.library_core.callback.IBaseicFunctonsStatusCallback;
import com.pelvatix.library_core.callback.IBatteryAndCruiseStatusCallback;
import com.pelvatix.library_core.callback.IBatteryAndPowerThresholdCallback;
import com.pelvatix.library_core.callback.IBatteryAndSingleStatusCallback;
import com.pelvatix.library_core.callback.IBatteryStatusCallback;
import com.pelvatix.library_core.callback.ICamRoiCallback;
import com.pelvatix.library_core.callback.ICameraSDStatusAndSdStorageModelCallback;
import com.pelvatix.library_core.callback.IDevicePresetListCallback;
import com.pelvatix.library_core.callback.IDeviceScreenBackgroundCallback;
import com.pelvatix.library_core.manager.deviceControl.model.BasicFunctionsStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndCruiseStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndPowerThresholdStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndSingleStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.CamRoiModel;
import com.pelvatix.library_core.manager.deviceControl.model.CameraSDStatusAndSdStorageModel;
import com.pelvatix.library_core.platform.bean.response.GetCallStatusRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceScreenBackgroundRes;
import com.pelvatix.library_core.platform.bean.response.GetPresetPointListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.CamRoiData;
import com.pelvatix.library_core.callback.IDeviceCallSettingCallback;
import com.pelvatix.library_core.callback.IMotionAndPersonDetectStatusCallback;
import com.pelvatix.library_core.callback.IPirStatusCallback;
import com.pelvatix.library_core.callback.IScrSaverOptStatusCallback;
import com.pelvatix.library_core.callback.ISoundAlertsConfigCallback;
import com.pelvatix.library_core.manager.deviceControl.model.MotionAndPersonDetectStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.PirStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.ScrSaverOptStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.SoundAlertsConfigModel;
import com.pelvatix.library_core.platform.bean.request.IpcTransmitForPostReq;
import com.pelvatix.library_core.platform.bean.response.GetDeviceCallSettingListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.ScrSaverOptData;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.SoundAlertsConfigData;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import com.pelvatix.library_core.callback.ICameraStatusCallback;
import com.pelvatix.library_core.platform.bean.response.AddPresetPointRes;
import com.pelvatix.library_core.platform.bean.response.RebootRes;
import com.blankj.utilcode.util.ImageUtils;
import com.selvenex.ipcam.MediaFetchFactory;
import com.selvenex.ipcam.VideoInfo;
import java.io.File;
import okhttp3.MultipartBody;
import com.pelvatix.library_core.platform.bean.request.CallSettingReq;
import com.pelvatix.library_core.platform.bean.response.SaveCallRes;
import io.reactivex.annotations.NonNull;
import com.pelvatix.library_core.platform.bean.request.UpdateDefaultPresetPointReq;
import com.pelvatix.library_core.platform.bean.request.UpdatePresetPointNameReq;
import com.pelvatix.library_core.platform.bean.response.UpdateDefaultPresetPointRes;
import com.pelvatix.library_core.platform.bean.response.UpdatePresetPointNameRes;
import com.pelvatix.library_core.platform.bean.response.WakeupBellRes;

/**
 * Starts live playback and searches recorded video on one camera through MediaFetch. Which layout
 * is used depends on the camera model type.
 *
 * Holds the camera being controlled, its MediaFetch and the last play mode. mCameraModel must be
 * set before the online, wake-up, callback and view methods run, because they read it without a
 * null check.
 *
 * Device control calls. PIR scheme edits and forced dormancy go as signed "transdata" requests to
 * ddnsHost. Preset deletion goes through the platform and then MediaFetch, and audio, talk and
 * reverse video go straight through MediaFetch. Network results are observed on the Android main
 * thread, except where forceDormancy's delay moves them.
 *
 * Answers device status queries. Most of them ask the camera for a set of named parameters through
 * getUploadParam and wrap the values in a model. The rest call the platform request service
 * directly, running on the io scheduler and delivering results on the Android main thread.
 *
 * Reads and writes camera settings for a device uid. Platform requests are subscribed on the io
 * scheduler and deliver their callbacks on the Android main thread. The local preset and OSD calls
 * go through mMediaFetch and answer synchronously on the caller's thread.
 *
 * Wraps one MediaFetch connection per instance. mMode is set to 19 while the connection opens, 20
 * after a success message and 21 after an error. The talk and snapshot flags are written on the
 * connection's HandlerThread, while the public methods read them from the caller's thread.
 *
 * Sends camera settings as "set" commands through the IPC transmit request and maps each reply to
 * an IResultCallback. Every request is signed over its own JSON string and a fresh millisecond
 * timestamp, and results come back on the Android main thread.
 *
 * Sends single "set" commands to a camera through the platform's ipcTransmitForGet relay. Every
 * setter follows the same steps: build a one-key JSON payload, sign it, send it, and turn the
 * reply into exactly one IResultCallback call.
 *
 * Sends camera settings as signed "set" commands through the platform's ipcTransmitForGet relay.
 * Every method reports exactly one outcome to its IResultCallback, delivered on the Android main
 * thread.
 *
 * Each setter sends one device setting as a signed "set" command through ipcTransmitForGet and
 * reports the outcome to an IResultCallback. All setters share the same signing, threading and
 * result-code mapping, so a change to one usually belongs in all of them.
 *
 * Each setter wraps one key-value JSON into a transmitted "set" command for the device identified
 * by sn. It signs the command with the current time and reports the device's outcome through
 * IResultCallback.
 *
 * Drives one camera through MediaFetch: live view, talk, recording, reverse video and AI settings.
 * Callbacks are mostly held as SoftReferences so this manager does not keep caller objects alive.
 *
 * 设备控制管理器类
 *
 * Sends camera settings as signed "transdata" set commands through ipcTransmitForGet. Every method
 * reports through the callback it is given, on the Android main thread, and maps device replies to
 * the same set of error codes.
 *
 * Each switch method toggles one device setting by sending a signed "set" request through
 * ipcTransmitForGet. The request holds a single key with the value 1 or 0, and the reply is mapped
 * to one IResultCallback call. The methods differ only in the key name and the log label, and the
 * key string decides which setting is addressed.
 *
 * Device control for a single camera. mCameraModel selects the screen layout and device uid;
 * mMediaFetch drives live and recorded playback. Methods that read mCameraModel throw if it is
 * still null.
 */
public class DeviceControlManager implements IDeviceControlManager {
    //log
    /**
     * One tag is shared by every log line in this class, and the method name in angle brackets
     * tells the entries apart.
     */
    static final String TAG = DeviceControlManager.class.getSimpleName();

    long downloadHandle;//  下载句柄
    int mMode = 0;//  视频播放模式
    /**
     * mIsPlay, mIsTalk and mIsRecord guard against duplicate starts. mStopPlay marks that
     * stopRealPlay has been requested.
     */
    boolean mIsPlay = false;
    boolean mStopPlay = false;
    ScaleTextureView mVideoWindow;
    ScaleTextureView mVideoWindow2;
    ScaleTextureView mVideoWindow3;
    //  tf卡录像查看
    private boolean isStopVodSearch = false;
    private boolean isVodSearching = false;
    private String mStartTime;
    private String mEndTime;
    /**
     * Filled page by page across _vodSearch calls and emptied only when offset is 0.
     */
    private ArrayList<Record> mRecordList = new ArrayList<>();
    private ArrayList<SdRecordInfo> mRecordWithFaceList = new ArrayList<>();
    private int intOffset = 0;
    /**
     * -1 means a plain TF-card search. A value above 0 means a face search. It also decides the
     * result type parsed in the search callback.
     */
    private Long mFaceId = -1L;//-1表示普通tf卡查询，大于0表示查询人面信息

    boolean mIsPlayRecord = false;
    private boolean mStopPlayRecord = false;
    //用CompositeDisposable同时管理唤醒设备相关请求
    private CompositeDisposable getWakeupResultDisposables = new CompositeDisposable();
    private Disposable getDeviceIsOnlineDisposable;
    private boolean mIsRecord = false;//录像
    //判断是否正在对讲
    private boolean mIsTalk = false;//对讲
    //判断是否正在截屏
    /**
     * Busy flag for snap. While set, further snap calls fail at once with -1.
     */
    private boolean mIsSnap = false;//抓拍
    //判断是否为通道号截图
    private boolean mIsSnapByChannelNum = false;//抓拍
    //三目设备截屏一共出来三张图，所以需要记录截图的张数
    private int snapNum;

    private SoftReference<IResultCallback> mStartTalkCallbackSrf;
    private SoftReference<IResultCallback> mSnapCallbackSrf;
    private SoftReference<IpcCameraCallback> mIpcCameraCallbackRef;
    SoftReference<IResultCallback> mVodStartPlayRecordCallbackSrf;
    SoftReference<IResultCallback> mStartReverseVideoResultCallbackSrf;
    /**
     * Callbacks are held softly. get() can return null at any time, so every use checks it first.
     */
    SoftReference<IIntCallback> mStartRealPlayCallbackSrf;
    SoftReference<IVodRecordListCallback> mVodRecordListCallbackSrf;
    /**
     * A soft reference lets the collector clear the callback under memory pressure. Readers must
     * handle get() returning null.
     */
    SoftReference<IVodDownloadCallback> mVodDownloadCallbackSrf;
    /**
     * This callback keeps issuing paged searches until a short or empty page arrives. The mode and
     * time range come from the fields set when the search started.
     */
    private MediaFetch.vodSearchCallback mVodSearchCallback = new MediaFetch.vodSearchCallback() {
        @Override
        public void onVODSearchData(String data) {
            // Parsing and follow-up requests run on an io thread, not on the thread that delivered
            // the data.
            Observable.just(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer() {
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Object o) {
                            ZtLog.getInstance().e(TAG, "onVODSearchData, data:" + data);
                            String json = (String) o;
                            // A null result is treated as a timeout. Partial pages are dropped, so
                            // the caller gets only the -7 error and never a partial list.
                            if (null == json) {
                                ZtLog.getInstance().e(TAG, "onVODSearchData --> 请求超时");
                                mRecordList.clear();
                                mRecordWithFaceList.clear();
                                isVodSearching = false;
                                if (null != mVodRecordListCallbackSrf.get()) {
                                    mVodRecordListCallbackSrf.get().onError(-7, "请求超时");
                                }
                                return;
                            }
                            // A negative face id selects the plain record search parsed as
                            // RecordList. Any other value parses SdRecordInfo pages, which are
                            // merged into one result before reporting.
                            if (mFaceId < 0) {
                                RecordList demo = new Gson().fromJson(json, RecordList.class);
                                if (demo != null && demo.data != null && demo.data.size() > 0) {
                                    // A page shorter than 30 is taken as the last one. Only then
                                    // is the whole accumulated list reported and the search marked
                                    // finished.
                                    if (demo.data.size() < 30) {
                                        mRecordList.addAll(demo.data);
                                        if (null != mVodRecordListCallbackSrf.get()) {
                                            mVodRecordListCallbackSrf.get().onSuccess(mRecordList);
                                        }
                                        isVodSearching = false;
                                    } else {
                                        // 一页已满，继续查询下一页
                                        mRecordList.addAll(demo.data);
                                        // Page size is 30 and must match the length sent below. A
                                        // full page asks for the next one, so after two full pages
                                        // the third request starts at offset 60, length 30.
                                        intOffset = intOffset + 30;
                                        _vodSearch((short) 0, mStartTime, mEndTime, (short) intOffset, (short) 30, mFaceId);
                                    }
                                } else {
                                    if (null != mVodRecordListCallbackSrf.get()) {
                                        mVodRecordListCallbackSrf.get().onSuccess(mRecordList);
                                    }
                                    isVodSearching = false;
                                }
                            } else {
                                SdRecordInfo demo = new Gson().fromJson(json, SdRecordInfo.class);
                                if (demo != null && demo.getRecFileNum() > 0) {
                                    if (demo.getRecFileNum() < 30) {
                                        mRecordWithFaceList.add(demo);
                                        if (null != mVodRecordListCallbackSrf.get()) {
                                            mVodRecordListCallbackSrf.get().onSuccessWidthFace(mergeSdRecordInfoList(mRecordWithFaceList));
                                        }
                                        isVodSearching = false;
                                    } else {
                                        mRecordWithFaceList.add(demo);
                                        intOffset = intOffset + 30;
                                        _vodSearch((short) 0, mStartTime, mEndTime, (short) intOffset, (short) 30, mFaceId);
                                    }
                                } else {
                                    if (null != mVodRecordListCallbackSrf.get()) {
                                        mVodRecordListCallbackSrf.get().onSuccessWidthFace(mergeSdRecordInfoList(mRecordWithFaceList));
                                    }
                                    isVodSearching = false;
                                }
                            }
                        }
                    });
        }
    };

    /**
     * endAudio, endTalk and endReverseVideo handle a null value here; deleteDevicePreset expects
     * it to be set.
     */
    /**
     * getMediaFetch returns this reference directly.
     */
    /**
     * When this is null, getOSDTime reports -1 and preGo reports -2 instead of touching the
     * camera.
     */
    /**
     * Null until assigned. Snap and setTalkAgc both check for null before use.
     */
    MediaFetch mMediaFetch;
    //  记录下载视频回调次数
    private int downloadNum;
    boolean isDownloadVoding;
    //  多次下载得到的地址汇总
    StringBuilder resultSavePathBuilder = new StringBuilder();

    /**
     * The number of completions that make one download depends on the camera model. Real
     * three-screen models need 3, double-screen-with-flow models need 2, and all others need 1.
     * Multi-part paths are joined with commas, e.g. "a.mp4,b.mp4,c.mp4".
     */
    MediaFetch.vodDownloadCallback mVodDownloadCallback = new MediaFetch.vodDownloadCallback() {
        @Override
        public void onVODDownloadComplete(String filename) {
            ZtLog.getInstance().e(TAG, "onVODDownloadComplete filename = " + filename);
            if (isDownloadVoding) {
                ZtLog.getInstance().e(TAG, "downloadNum=" + downloadNum);
                if (CameraModelHelp.isRealThreeScreen(mCameraModel)) {
                    //  真三目摄像头，需要3次下载回调
                    downloadNum++;
                    resultSavePathBuilder.append(filename);
                    ZtLog.getInstance().e(TAG, "真三目设备卡录像下载 downloadNum = " + downloadNum + ", filename = " + filename);
                    if (downloadNum == 3) {
                        //  回到初始值代表全部下载完成
                        downloadNum = 0;
                        isDownloadVoding = false;
                        ZtLog.getInstance().e(TAG, "resultSavePathBuilder.toString()=" + resultSavePathBuilder.toString());
                        if (null != mVodDownloadCallbackSrf.get()) {
                            mVodDownloadCallbackSrf.get().onVODDownloadComplete(resultSavePathBuilder.toString());
                            // The callback is cleared once the full result is delivered, so later
                            // progress or completions no longer reach it.
                            mVodDownloadCallbackSrf.clear();
                        }
                    } else {
                        resultSavePathBuilder.append(",");
                    }
                } else if (CameraModelHelp.isDoubleScreenWithFlow(mCameraModel)) {
                    // 双目摄像头，需要2次下载回调
                    downloadNum++;
                    resultSavePathBuilder.append(filename);
                    ZtLog.getInstance().e(TAG, "双目设备卡录像下载 downloadNum = " + downloadNum + ", filename = " + filename);
                    if (downloadNum == 2) {
                        downloadNum = 0;
                        isDownloadVoding = false;
                        ZtLog.getInstance().e(TAG, "resultSavePathBuilder.toString()=" + resultSavePathBuilder.toString());
                        if (null != mVodDownloadCallbackSrf.get()) {
                            mVodDownloadCallbackSrf.get().onVODDownloadComplete(resultSavePathBuilder.toString());
                            mVodDownloadCallbackSrf.clear();
                        }
                    } else {
                        resultSavePathBuilder.append(",");
                    }

                } else {
                    ZtLog.getInstance().e(TAG, "单目设备卡录像下载 downloadNum = " + downloadNum + ", filename = " + filename);
                    downloadNum = 0;
                    isDownloadVoding = false;
                    ZtLog.getInstance().e(TAG, "filename=" + filename);
                    if (null != mVodDownloadCallbackSrf.get()) {
                        mVodDownloadCallbackSrf.get().onVODDownloadComplete(filename);
                        mVodDownloadCallbackSrf.clear();
                    }
                }
            } else {
                // A completion that arrives when no download is marked active is ignored apart
                // from resetting the counter.
                downloadNum = 0;
            }
        }

        @Override
        public void onVODDownloadData(int downloadedSize) {
            ZtLog.getInstance().e(TAG, "onVODDownloadData downloadsize = " + downloadedSize);
        }

        @Override
        public void onVODDownloadProgress(double percent) {
            ZtLog.getInstance().e(TAG, "onVODDownloadProgress percent = " + percent);
            // The reported percent is clamped to 0..100, so -3 becomes 0 and 104.2 becomes 100.
            if (percent < 0) {
                percent = 0.0f;
            }
            if (percent > 100) {
                percent = 100.0f;
            }
            if (null != mVodDownloadCallbackSrf.get()) {
                mVodDownloadCallbackSrf.get().onVODDownloadProgress(percent);
            }
        }

        @Override
        public void onVODDownloadData(int downloadedSize, int totalSize) {
            ZtLog.getInstance().e(TAG, "onVODDownloadData downloadsize = " + downloadedSize + ", totalsize = " + totalSize);
        }
    };

    ////////////////////////////////////////////开启和关闭 保活////////////////////////////////////////////

    private boolean isKeepAliving = false;
    private CompositeDisposable startKeepAliveDisposables = new CompositeDisposable();
    ///////////////////////////////////////开启和关闭 保活///////////////////////////////////////////
    //当前相机模型
    /**
     * Selects the capture layout in snap: how many images are taken, on which channels and under
     * which names.
     */
    GetDeviceListRes.CameraModel mCameraModel;
    int playNum;

    /**
     * The camera model fixed here decides how many download completions make one result, and which
     * host and uid are used for keep-alive.
     */
    public DeviceControlManager(GetDeviceListRes.CameraModel cameraModel) {
        mCameraModel = cameraModel;
    }


    /**
     * 延时 second 秒后发送一次保活，保活期间每次结果返回后 3S 再次发送
     */
    private void _startKeepAlive(int second) {
        Observable delay = Observable.just("123")
                .delay(second, TimeUnit.SECONDS)
                .takeUntil(s -> { return startKeepAliveDisposables.isDisposed(); });
        Disposable disposable = delay.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(data -> {
                    keepAliveLowDevice(mCameraModel.getDdnsHost(), mCameraModel.getUid(), new IResultCallback() {
                        @Override
                        public void onError(int errno, String errmsg) {
                            // Errors reschedule the same way as success, so a failed keep-alive is
                            // retried every 3 seconds for as long as isKeepAliving stays true.
                            if (isKeepAliving) {
                                ZtLog.getInstance().e(TAG, "startKeepAlive code=" + errno + ",error=" + errmsg);
                                _startKeepAlive(3);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (isKeepAliving) {
                                ZtLog.getInstance().e(TAG, "startKeepAlive success");
                                _startKeepAlive(3);
                            }
                        }
                    });
                });
        // Every rescheduled step adds its own subscription here. Disposing this composite cancels
        // the pending delay. Any later add is disposed at once, so the chain stops even if
        // isKeepAliving is still true.
        startKeepAliveDisposables.add(disposable);
    }

    /**
     * 说明: 按设备类型开始实时播放
     * 参数: _isSubStream 码流选择标记
     *      view1/view2/view3 显示控件
     */
    final void _startRealPlay(boolean _isSubStream, ScaleTextureView view1, ScaleTextureView view2, ScaleTextureView view3) {
        // Stays -1 when no branch assigns it. Only the last StartRealPlay of a branch decides
        // success. The earlier per-channel results are only logged.
        int result = -1;

        // Channel numbers pair up per lens: the sub stream is always the even number and the main
        // stream the odd one. So _isSubStream=true plays 0, 2, 4 and false plays 1, 3, 5. Note
        // that the first pair is written as !_isSubStream ? 1 : 0 but follows the same rule.
        if (CameraModelHelp.isRealThreeScreen(mCameraModel)) {
            //三目设备,直接按通道上图
            setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), !_isSubStream ? 1 : 0, new IResultCallback() {
                @Override
                public void onError(int code, String error) {
                    ZtLog.getInstance().e(TAG, "真三目 startRealPlay channel 0 setCameraForceIframe error");
                }

                @Override
                public void onSuccess() {
                    ZtLog.getInstance().e(TAG, "真三目 startRealPlay channel 0 setCameraForceIframe success");
                }
            });
            int result1 = mMediaFetch.StartRealPlay(!_isSubStream ? 1 : 0, view1);
            ZtLog.getInstance().e(TAG, "真三目 startRealPlay channel 0 result = " + result1);

            setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), _isSubStream ? 2 : 3, new IResultCallback() {
                @Override
                public void onError(int code, String error) {
                    ZtLog.getInstance().e(TAG, "真三目 startRealPlay channel 2 setCameraForceIframe error");
                }

                @Override
                public void onSuccess() {
                    ZtLog.getInstance().e(TAG, "真三目 startRealPlay channel 2 setCameraForceIframe success");
                }
            });
            int result2 = mMediaFetch.StartRealPlay(_isSubStream ? 2 : 3, view2);
            ZtLog.getInstance().e(TAG, "真三目 startRealPlay channel 2 result = " + result2);

            setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), _isSubStream ? 4 : 5, new IResultCallback() {
                @Override
                public void onError(int code, String error) {
                    ZtLog.getInstance().e(TAG, "真三目 startRealPlay channel 4 setCameraForceIframe error");
                }

                @Override
                public void onSuccess() {
                    ZtLog.getInstance().e(TAG, "真三目 startRealPlay channel 4 setCameraForceIframe success");
                }
            });
            result = mMediaFetch.StartRealPlay(_isSubStream ? 4 : 5, view3);
            ZtLog.getInstance().e(TAG, "真三目 startRealPlay channel 4 result = " + result);

        } else if (CameraModelHelp.isFakeThreeScreen(mCameraModel)) {
            int splitId = CameraModelHelp.getSplitCameraId(mCameraModel);
            // Each entry is read as [index, left, top, right, bottom], with coordinates in
            // percent. Dividing by 100f gives the 0..1 fractions RectF expects. For example, [1,
            // 0, 50, 100, 100] becomes RectF(0, 0.5, 1, 1), the lower half. If an index appears
            // more than once, the last entry wins.
            ArrayList<ArrayList<Integer>> splitPoints = CameraModelHelp.getSplitPoints(mCameraModel);

            //0为主摄像头, 1为副摄像头
            if (splitId == 0) {
                setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), _isSubStream ? 2 : 3, new IResultCallback() {
                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance().e(TAG, "假三目 主摄像头分割 startRealPlay channel 2 setCameraForceIframe code = " + code + ",error = " + error);
                    }

                    @Override
                    public void onSuccess() {
                        ZtLog.getInstance().e(TAG, "假三目 主摄像头分割 startRealPlay channel 2 setCameraForceIframe success");
                    }
                });
                int result1 = mMediaFetch.StartRealPlay(_isSubStream ? 2 : 3, view1);
                ZtLog.getInstance().e(TAG, "假三目 主摄像头分割 startRealPlay channel 2 result = " + result1);
                //设置i帧
                setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), !_isSubStream ? 1 : 0, new IResultCallback() {
                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance().e(TAG, "假三目 主摄像头分割 startRealPlay channel 0  code = " + code + ",error = " + error);
                    }

                    @Override
                    public void onSuccess() {
                        ZtLog.getInstance().e(TAG, "假三目 主摄像头分割 startRealPlay channel 0 setCameraForceIframe success");
                    }
                });

                MultiViewParams multiViewParams = new MultiViewParams();
                multiViewParams.mChannelID = !_isSubStream ? 1 : 0;

                RectF rectOne = null;
                RectF rectZero = null;
                for (int i = 0; i < splitPoints.size(); i++) {
                    if (splitPoints.get(i).get(0) == 0) {
                        rectZero = new RectF(splitPoints.get(i).get(1) / 100f, splitPoints.get(i).get(2) / 100f, splitPoints.get(i).get(3) / 100f, splitPoints.get(i).get(4) / 100f);
                    }
                    if (splitPoints.get(i).get(0) == 1) {
                        rectOne = new RectF(splitPoints.get(i).get(1) / 100f, splitPoints.get(i).get(2) / 100f, splitPoints.get(i).get(3) / 100f, splitPoints.get(i).get(4) / 100f);
                    }
                }
                multiViewParams.mRect1 = rectZero;
                multiViewParams.mView1 = view2;
                multiViewParams.mRect2 = rectOne;
                multiViewParams.mView2 = view3;

                result = mMediaFetch.StartRealPlay(multiViewParams);
                ZtLog.getInstance().e(TAG, "假三目 主摄像头分割 startRealPlay mRect1  = " + multiViewParams.mRect1.left + "," + multiViewParams.mRect1.top + "," + multiViewParams.mRect1.right + "," + multiViewParams.mRect1.bottom);
                ZtLog.getInstance().e(TAG, "假三目 主摄像头分割 startRealPlay mRect2  = " + multiViewParams.mRect2.left + "," + multiViewParams.mRect2.top + "," + multiViewParams.mRect2.right + "," + multiViewParams.mRect2.bottom);
            }

            if (splitId == 1) {
                //设置i帧
                setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), !_isSubStream ? 1 : 0, new IResultCallback() {
                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance().e(TAG, "假三目 副摄像头分割 startRealPlay channel 0 setCameraForceIframe error");
                    }

                    @Override
                    public void onSuccess() {
                        ZtLog.getInstance().e(TAG, "假三目 副摄像头分割 startRealPlay channel 0 setCameraForceIframe success");
                    }
                });
                int result1 = mMediaFetch.StartRealPlay(!_isSubStream ? 1 : 0, view1);
                ZtLog.getInstance().e(TAG, "假三目 副摄像头分割 startRealPlay channel 0 result = " + result1);


                setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), _isSubStream ? 2 : 3, new IResultCallback() {
                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance().e(TAG, "假三目 副摄像头分割 startRealPlay channel 2 setCameraForceIframe error");
                    }

                    @Override
                    public void onSuccess() {
                        ZtLog.getInstance().e(TAG, "假三目 副摄像头分割 startRealPlay channel 2 setCameraForceIframe success");
                    }
                });

                MultiViewParams multiViewParams = new MultiViewParams();
                multiViewParams.mChannelID = _isSubStream ? 2 : 3;


                RectF rectOne = null;
                RectF rectZero = null;
                for (int i = 0; i < splitPoints.size(); i++) {
                    if (splitPoints.get(i).get(0) == 0) {
                        rectZero = new RectF(splitPoints.get(i).get(1) / 100f, splitPoints.get(i).get(2) / 100f, splitPoints.get(i).get(3) / 100f, splitPoints.get(i).get(4) / 100f);
                    }

                    if (splitPoints.get(i).get(0) == 1) {
                        rectOne = new RectF(splitPoints.get(i).get(1) / 100f, splitPoints.get(i).get(2) / 100f, splitPoints.get(i).get(3) / 100f, splitPoints.get(i).get(4) / 100f);
                    }
                }

                multiViewParams.mView1 = view2;
                multiViewParams.mRect1 = rectZero;
                multiViewParams.mView2 = view3;
                multiViewParams.mRect2 = rectOne;

                result = mMediaFetch.StartRealPlay(multiViewParams);
                ZtLog.getInstance().e(TAG, "假三目 副摄像头分割 startRealPlay channel 2 result = " + result);
            }

        } else if (CameraModelHelp.isDoubleScreenWithFlow(mCameraModel)) {
            setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), !_isSubStream ? 1 : 0, new IResultCallback() {
                @Override
                public void onError(int code, String error) {
                    ZtLog.getInstance().e(TAG, "双目 startRealPlay channel 0 setCameraForceIframe error");
                }

                @Override
                public void onSuccess() {
                    ZtLog.getInstance().e(TAG, "双目 startRealPlay channel 0 setCameraForceIframe success");
                }
            });

            int result1 = mMediaFetch.StartRealPlay(!_isSubStream ? 1 : 0, view1);
            ZtLog.getInstance().e(TAG, "双目 startRealPlay channel 0 result = " + result1);

            setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), _isSubStream ? 2 : 3, new IResultCallback() {
                @Override
                public void onError(int code, String error) {
                    ZtLog.getInstance().e(TAG, "双目 startRealPlay channel 2 setCameraForceIframe error");
                }

                @Override
                public void onSuccess() {
                    ZtLog.getInstance().e(TAG, "双目 startRealPlay channel 2 setCameraForceIframe success");
                }
            });
            result = mMediaFetch.StartRealPlay(_isSubStream ? 2 : 3, view2);
            ZtLog.getInstance().e(TAG, "双目 startRealPlay channel 2 result = " + result);
        } else {

            // The main-stream channel 1 is used only when the device reports a double channel
            // number. Otherwise channel 0 is used even for the main stream. The same expression is
            // repeated below and must stay identical in all four places.
            setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), (!_isSubStream && (CameraModelHelp.isDoubleChannelNum(mCameraModel))) ? 1 : 0, new IResultCallback() {
                @Override
                public void onError(int code, String error) {
                    ZtLog.getInstance().e(TAG, "302&401" + "&单目设备 StartRealPlay setCameraForceIframe onError code=" + code + ", error=" + error);
                }

                @Override
                public void onSuccess() {
                    ZtLog.getInstance().e(TAG, "302&401" + "&单目设备 StartRealPlay setCameraForceIframe");
                }
            });

            if (CameraModelHelp.isDoubleScreen(mCameraModel)) {
                MultiViewParams multiViewParams = new MultiViewParams();
                multiViewParams.mChannelID = (!_isSubStream && (CameraModelHelp.isDoubleChannelNum(mCameraModel))) ? 1 : 0;
                // A double-screen device without separate streams sends one picture. The top half
                // goes to view1 and the bottom half to view2.
                multiViewParams.mRect1 = new RectF(0.0f, 0.0f, 1f, 0.5f);
                multiViewParams.mView1 = view1;
                multiViewParams.mRect2 = new RectF(0.0f, 0.5f, 1f, 1.0f);
                multiViewParams.mView2 = view2;

                ZtLog.getInstance().e(TAG, "302&401" + " startRealPlay mRect1  = " + multiViewParams.mRect1.left + "," + multiViewParams.mRect1.top + "," + multiViewParams.mRect1.right + "," + multiViewParams.mRect1.bottom);
                ZtLog.getInstance().e(TAG, "302&401" + " startRealPlay mRect2  = " + multiViewParams.mRect2.left + "," + multiViewParams.mRect2.top + "," + multiViewParams.mRect2.right + "," + multiViewParams.mRect2.bottom);

                result = mMediaFetch.StartRealPlay(multiViewParams);
            } else {
                result = mMediaFetch.StartRealPlay((!_isSubStream && (CameraModelHelp.isDoubleChannelNum(mCameraModel))) ? 1 : 0, view1);
            }

            ZtLog.getInstance().e(TAG, "StartRealPlay channelNo=" + ((!_isSubStream && (CameraModelHelp.isDoubleChannelNum(mCameraModel))) ? 1 : 0));
        }

        // StartRealPlay returns 1 on success. Any other value is passed to the start callback as
        // -3.
        if (result == 1) {
            ZtLog.getInstance().e(TAG, "StartRealPlay 播放成功");
        } else {
            // The soft reference may have been cleared, so the callback is looked up before use.
            if (mStartRealPlayCallbackSrf.get() != null) {
                mStartRealPlayCallbackSrf.get().onError(-3, "相机播放失败");
            }
            ZtLog.getInstance().e(TAG, "StartRealPlay 播放失败");
            ZtLog.getInstance().e(TAG, "StartRealPlay  setView");
        }
    }

    /**
     * 说明: 开始查询相机录像数据
     * 参数：videoType 录像类型
     *      startTime 开始时间
     *      endTime 结束时间
     *      offset 记录位移, 为0时清空已有记录
     *      count 记录个数
     *      faceId 人脸ID,小于0时不对人脸录象进行过滤
     */
    final void _vodSearch(short videoType, String startTime, String endTime, short offset, short count, Long faceId) {
        // The search callback is set again on every call, before the query is issued.
        mMediaFetch.setVodSearchCallback(mVodSearchCallback);
        // The query range and face filter are kept on the instance for use after the search
        // returns.
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mFaceId = faceId;
        // Offset 0 starts a new search and drops earlier pages. A non-zero offset appends to the
        // lists from previous calls.
        if (offset == 0) {
            mRecordList.clear();
            mRecordWithFaceList.clear();
        }
        ZtLog.getInstance().e(TAG, "_vodSearch videoType = " + videoType + ", startTime = " + startTime + ", endTime = " + endTime + ", offset = " + offset + ", count = " + count + ", faceId = " + faceId);
        // faceId must not be null, because this comparison unboxes it. A negative value selects
        // the unfiltered VODSearch, and zero or more filters by face with VODSearchEx.
        if (faceId < 0L) {
            if (1 != mMediaFetch.VODSearch(videoType, startTime, endTime, offset, count)) {
                if (mVodRecordListCallbackSrf.get() != null) {
                    mVodRecordListCallbackSrf.get().onError(-6, "查询相机录像数据异常");
                }
                isVodSearching = false;
            } else {
                // Marked as searching only when the request was accepted (return value 1). A
                // rejected request is reported as -6 and leaves the flag false.
                isVodSearching = true;
            }
        } else {
            if (1 != mMediaFetch.VODSearchEx(videoType, startTime, endTime, offset, count, faceId.longValue())) {
                if (mVodRecordListCallbackSrf.get() != null) {
                    mVodRecordListCallbackSrf.get().onError(-6, "查询相机录像数据异常");
                }
                isVodSearching = false;
            } else {
                isVodSearching = true;
            }
        }
    }

    /**
     * 结束上次开流或查询相关操作
     */
    private void endPreStartRealPlayOrStartPlayRecord() {
        // Cancels a still-running online check and drops the reference, so the next call does not
        // touch a disposed request.
        if (getDeviceIsOnlineDisposable != null) {
            if (!getDeviceIsOnlineDisposable.isDisposed()) {
                getDeviceIsOnlineDisposable.dispose();
            }
            getDeviceIsOnlineDisposable = null;
        }

        // Only clears when requests are pending. After clearing, new wake-up requests can still be
        // added.
        if (getWakeupResultDisposables.size() > 0) {
            getWakeupResultDisposables.clear();
        }
    }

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
        return getIpcTransmitForGetJsonStr(cmd, query, jsonObject);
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

    @Override
    public void getBasicFunctionsStatus(String uid, IBaseicFunctonsStatusCallback callback) {
        // Each key here has a matching getter read in onSuccess. To add a status field, change
        // both this list and the model built below.
        String[] keys = {"video_flip",
                "video_watermark",
                "dev_dormancy",
                "anti_flicker",
                "dev_volume",
                "dev_indicator",
                "battery_model",
                "normal_rec_mode",
                "dev_dormancy_timeout",
                "nightvision_mode",
                "battery_level",
                "soft_agc",
                "wifi_strength",
                "signal_strength",
                "motion_track",
                "dev_mute"};

        ZtLog.getInstance().d(TAG, "<getBasicFunctionsStatus> uid=" + uid);
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getBasicFunctionsStatus> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getBasicFunctionsStatus> res=" + res);
                int videoFlip = res.getVideo_flip();
                int videoWatermark = res.getVideo_watermark();
                int devDormancy = res.getDev_dormancy();
                int antiFlicker = res.getAnti_flicker();
                int devVolume = res.getDev_volume();
                int devIndicator = res.getDev_indicator();
                int batteryModel = res.getBattery_model();
                int normalRecMode = res.getNormal_rec_mode();
                int devDormancyTimeout = res.getDev_dormancy_timeout();
                int nightvisionMode = res.getNightvision_mode();
                int batteryLevel = res.getBattery_level();
                int softAgc = res.getSoftAgc();
                int wifiStrength = res.getWifi_strength();
                int signalStrength = res.getSignal_strength();
                int motionTrack = res.getMotion_track();
                int devMute = res.getDevMute();

                callback.onSuccess(new BasicFunctionsStatusModel(videoFlip, videoWatermark, devDormancy,
                        antiFlicker, devVolume, devIndicator, batteryModel, normalRecMode,
                        devDormancyTimeout, nightvisionMode, batteryLevel, softAgc,
                        wifiStrength, signalStrength, motionTrack, devMute));
            }
        });
    }

    @Override
    public void getBatteryAndCruiseStatus(String uid, IBatteryAndCruiseStatusCallback callback) {

        String[] keys = {"cruise", "correction_voltage", "battery_level"};

        ZtLog.getInstance().d(TAG, "<getBatteryAndCruiseStatus> uid=" + uid);
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getBatteryAndCruiseStatus> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getBatteryAndCruiseStatus> res=" + res);
                // The cruise block may be absent from the response. Each field is then set to 0,
                // or to "" for the start and end times, so the model never gets null times.
                int cruiseEnable = res.getCruise() != null ? res.getCruise().getCruise_enable() : 0;
                int cruiseMode = res.getCruise() != null ? res.getCruise().getCruise_mode() : 0;
                int cruiseTimeMode = res.getCruise() != null ? res.getCruise().getCruise_time_mode() : 0;
                String cruiseTimeStart = res.getCruise() != null ? res.getCruise().getCruise_time_start() : "";
                String cruiseTimeEnd = res.getCruise() != null ? res.getCruise().getCruise_time_end() : "";
                int batteryLevel = res.getBattery_level();

                callback.onSuccess(new BatteryAndCruiseStatusModel(cruiseEnable,
                        cruiseMode, cruiseTimeMode, cruiseTimeStart, cruiseTimeEnd, batteryLevel));

            }
        });
    }

    @Override
    public void getBatteryAndPowerThresholdStatus(String uid, IBatteryAndPowerThresholdCallback callback) {
        String[] keys = {"battery_model",
                "low_power_threshold",
                "high_power_threshold"};

        ZtLog.getInstance().d(TAG, "<getBatteryAndPowerThresholdStatus> uid=" + uid);
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getBatteryAndPowerThresholdStatus> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getBatteryAndPowerThresholdStatus> res=" + res);
                int batteryModel = res.getBattery_model();
                int lowPowerThreshold = res.getLow_power_threshold();
                int highPowerThreshold = res.getHigh_power_threshold();

                callback.onSuccess(new BatteryAndPowerThresholdStatusModel(batteryModel,
                        lowPowerThreshold, highPowerThreshold));

            }
        });
    }


    /**
     * fourGorNot selects which signal strength key is requested; see the key choice below.
     */
    @Override
    public void getBatteryAndSingleStatus(String uid, int fourGorNot, IBatteryAndSingleStatusCallback callback) {

        ZtLog.getInstance().d(TAG, "<getBatteryAndSingleStatus> uid=" + uid + ",deviceType=" + fourGorNot);
        // When fourGorNot is 1 the device is asked for wifi_strength; for any other value it is
        // asked for signal_strength. The read in onSuccess uses the same test, so both places must
        // change together.
        String[] keys = (fourGorNot == 1) ? new String[]{"battery_level", "battery_status",
                "wifi_strength"} : new String[]{"battery_level", "battery_status",
                "signal_strength"};

        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {


            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getBatteryAndSingleStatus> res=" + res.toString());

                // Holds either the wifi or the signal strength, depending on which key was
                // requested above.
                int wifiStrength = (fourGorNot == 1) ? res.getWifi_strength() : res.getSignal_strength();
                int batteryLevel = res.getBattery_level();
                int batteryStatus = res.getBattery_status();
                callback.onSuccess(new BatteryAndSingleStatusModel(wifiStrength, batteryLevel, batteryStatus));
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getBatteryAndSingleStatus> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    @Override
    public void getBatteryStatus(String uid, IBatteryStatusCallback callback) {
        ZtLog.getInstance().d(TAG, "<getBatteryStatus> uid=" + uid);
        String[] keys = {"battery_level", "battery_status"};
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getBatteryStatus> res=" + res.toString());
                int batteryLevel = res.getBattery_level();
                int batteryStatus = res.getBattery_status();

                callback.onSuccess(new BatteryStatusModel(batteryLevel, batteryStatus));
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getBatteryStatus> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    @Override
    public void getBcImageList(IDeviceScreenBackgroundCallback callback) {
        ZtLog.getInstance().d(TAG, "<getBcImageList>");

        // The network call runs on the io scheduler and results are delivered on the main thread,
        // so callback methods may safely update the UI.
        PlatformManager.getRequestService().getBcImageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceScreenBackgroundRes>() {

                    // The Disposable is not kept, so the request cannot be cancelled from here and
                    // always runs until it finishes.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetDeviceScreenBackgroundRes res) {
                        ZtLog.getInstance().d(TAG, "<getBcImageList> res=" + res);
                        // A platform code of 200 means success. Any other code is passed to the
                        // caller with the server's message.
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ZtLog.getInstance().d(TAG, "<getBcImageList> res=" + t.toString());
                        // Transport or parsing failures are reported with the fixed code 10191010
                        // and the throwable's text, which keeps them apart from server-side codes.
                        callback.onError(10191010, t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getCallStatus(String key0, String uid, IIntCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCallStatus> uid=" + key0 + "phone=" + uid);
        // Both values are sent as multipart/form-data parts. key0 goes first and uid second,
        // matching the order the request service takes them.
        RequestBody key_0 = RequestBody.create(MediaType.parse("multipart/form-data"), key0);
        RequestBody uid0 = RequestBody.create(MediaType.parse("multipart/form-data"), uid);

        PlatformManager.getRequestService().getCallStatus(key_0, uid0)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCallStatusRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetCallStatusRes res) {
                        ZtLog.getInstance().d(TAG, "<getCallStatus> res=" + res);
                        if (res.getCode() == 200) {
                            // intValue() needs data to be present whenever the code is 200; a null
                            // value would throw inside onNext.
                            callback.onSuccess(res.getData().intValue());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ZtLog.getInstance().d(TAG, "<getCallStatus> res=" + t.toString());
                        // Same fixed code as the other platform requests for transport failures.
                        callback.onError(10191010, t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getCamRoi(String uid, ICamRoiCallback callback) {

        String[] keys = {"cam_roi"};

        ZtLog.getInstance().d(TAG, "<getCamRoi> uid=" + uid);
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCamRoi> code=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getCamRoi> res=" + res);
                // The ROI data is passed to the model as it was received, without any checks.
                CamRoiData camRoiData = res.getCamRoiData();
                callback.onSuccess(new CamRoiModel(camRoiData));
            }
        });
    }

    @Override
    public void getCameraAiAllStatus(String uid, IIntArrayListCallback callback) {

        // Both AI switches are fetched in one request; the two values come back as a two-element
        // list.
        String[] keys = {"SpeechRecognition", "GestureRecognition"};

        ZtLog.getInstance().d(TAG, "<getCameraAiAllStatus> uid=" + uid + ", " + keys);
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCameraAiAllStatus> code=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getCameraAiAllStatus> res=" + res);
                int speechRecognition = res.getSpeechRecognition();
                int gestureRecognition = res.getGestureRecognition();
                // The list order is fixed. Index 0 is speech recognition and index 1 is gesture
                // recognition, and callers read the values by position.
                ArrayList<Integer> allAiStatus = new ArrayList<Integer>();
                allAiStatus.add(speechRecognition);
                allAiStatus.add(gestureRecognition);
                callback.onSuccess(allAiStatus);
            }
        });
    }

    @Override
    public void getCameraAiVoiceStatus(String uid, IIntCallback callback) {

        String[] keys = {"SpeechRecognition"};

        ZtLog.getInstance().d(TAG, "<getCameraAiStatus> uid=" + uid);
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCameraAiStatus> code=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getCameraAiStatus> res=" + res);
                int aiStatus = res.getSpeechRecognition();
                callback.onSuccess(aiStatus);
            }
        });
    }

    @Override
    public void getCameraDstAllStatus(String uid, IIntArrayListCallback callback) {

        // Both daylight saving values are fetched in one request; they come back as a two-element
        // list.
        String[] keys = {"dst_enable", "dst_offset"};

        ZtLog.getInstance().d(TAG, "<getCameraAiAllStatus> uid=" + uid + ", " + keys);
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCameraDstAllStatus> code=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getCameraDstAllStatus> res=" + res);
                int isDstEnable = res.getDst_enable();
                int dstOffset = res.getDst_offset();
                // Index 0 is dst_enable and index 1 is dst_offset, in the same fixed order as the
                // keys requested.
                ArrayList<Integer> allDstStatus = new ArrayList<Integer>();
                allDstStatus.add(isDstEnable);
                allDstStatus.add(dstOffset);
                callback.onSuccess(allDstStatus);
            }
        });
    }

    /**
     * Returns the stored model as is; it is null until it has been assigned.
     */
    @Override
    public GetDeviceListRes.CameraModel getCameraModel() {
        return mCameraModel;
    }

    @Override
    public void getCameraSdStatusAndSdStorageMode(String uid, ICameraSDStatusAndSdStorageModelCallback callback) {
        // The total and free sizes are in megabytes and go into the model without conversion.
        String[] keys = {"sd_storage_mode", "sd_status", "sd_total_size_mb", "sd_free_size_mb"};

        ZtLog.getInstance().d(TAG, "<getCameraSdStatusAndSdStorageMode> uid=" + uid);
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCameraSdStatusAndSdStorageMode> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getCameraSdStatusAndSdStorageMode> res=" + res);
                int sdStatus = res.getSd_status();
                int sdStorageMode = res.getSd_storage_mode();

                callback.onSuccess(new CameraSDStatusAndSdStorageModel(sdStatus, sdStorageMode, res.getSd_total_size_mb(), res.getSd_free_size_mb()));

            }
        });
    }

    @Override
    public void getCameraVolume(String ddnsHost, String uid, IResultCallback callback) {
        JSONObject jobj = new JSONObject();
        try {
            // The request body is wrapped by getIpcTransmitForGetJsonStr together with the "get"
            // action and the dev_volume command.
            jobj.put("dev_volume", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String action = "get";
        String cmd = "dev_volume";

        // This exact string is signed and then sent; building it a second time for the request
        // could produce a different string from the one that was signed.
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr(action, cmd, jobj);

        // The timestamp is taken once and used both for signing and in the request, so the two
        // always carry the same value.
        String timestamp = String.valueOf(System.currentTimeMillis());

        String target = "transdata";
        // The signature covers the JSON string, timestamp, target, uid and the SDK's transdata
        // secret key, so the same five values must go into the request unchanged or the signature
        // no longer matches.
        String transDataSign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, target, uid, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<getCameraVolume> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr, timestamp, target, uid, transDataSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<getCameraVolume> res=" + res.toString());

                        // Results 1 and 2 both count as success and carry no value back. Result 3
                        // means the device did not respond properly. Any other value, including 0
                        // or a negative number, is reported as the device being offline.
                        if (res.getResult() == 1) {
                            callback.onSuccess();
                        } else if (res.getResult() == 2) {
                            callback.onSuccess();
                        } else if (res.getResult() == 3) {
                            callback.onError(10141366, "设备响应失败，请稍候重试");//设备响应失败
                        } else {
                            callback.onError(10141337, "设备离线，请稍后重试");//设备离线
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        ZtLog.getInstance().d(TAG, "<getCameraVolume> res=" + t.toString());
                        // Same fixed code as the other platform requests for transport failures.
                        callback.onError(10191010, t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getDevicePresetList(IDevicePresetListCallback callback) {
        // Uses the uid of the stored camera model rather than a parameter, so mCameraModel must be
        // set before this is called or getUid() throws a NullPointerException.
        ZtLog.getInstance().d(TAG, "<getDevicePresetList> uid=" + mCameraModel.getUid());
        PlatformManager.getRequestService().getPresetPointList(mCameraModel.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetPresetPointListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetPresetPointListRes res) {
                        ZtLog.getInstance().d(TAG, "<getDevicePresetList> res=" + res.toString());
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ZtLog.getInstance().d(TAG, "<getDevicePresetList> res=" + t.toString());
                        // Same fixed code as the other platform requests for transport failures.
                        callback.onError(10191010, t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public MediaFetch getMediaFetch() {
        return mMediaFetch;
    }

    /**
     * 获取动检状态，人形检测状态
     *
     * @param uid      拍摄设备uid
     * @param callback 回调
     */
    @Override
    public void getMotionAndPersonDetectStatus(String uid,
                                               IMotionAndPersonDetectStatusCallback callback) {
        // Each key asks the device for one field of DeviceUploadParam. Adding a key here only
        // helps if the matching getter is also read in onSuccess.
        String[] paramKeys = new String[8];
        paramKeys[0] = "motion_detect";
        paramKeys[1] = "motion_sensitivity";
        paramKeys[2] = "alerts_interval";
        paramKeys[3] = "person_detect";
        paramKeys[4] = "person_detect_sensitivity";
        paramKeys[5] = "motion_track";
        paramKeys[6] = "sound_light_alerts_enable";
        paramKeys[7] = "sound_light_alerts_mode";

        ZtLog.getInstance().d(TAG, "<getMotionAndPersonDetectStatus> uid=" + uid);
        getUploadParam(uid, paramKeys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int cod, String error) {
                ZtLog.getInstance().d(TAG, "<getMotionAndPersonDetectStatus> cod=" + cod + ", error=" + error);
                // Device or transport errors are forwarded with the code and message from
                // getUploadParam unchanged.
                callback.onError(cod, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getMotionAndPersonDetectStatus> res=" + res);

                int motionDetect = res.getMotion_detect();
                int motionSensitivity = res.getMotion_sensitivity();
                int alertsInterval = res.getAlerts_interval();
                int personDetect = res.getPerson_detect();
                int personDetectSensitivity = res.getPerson_detect_sensitivity();
                int motionTrack = res.getMotion_track();
                int soundLightAlerts = res.getSound_light_alerts_enable();
                int soundLightAlertsMode = res.getSound_light_alerts_mode();

                // The constructor is positional. Its argument order must follow the eight values
                // read above, or fields will silently swap since all are ints.
                MotionAndPersonDetectStatusModel model = new MotionAndPersonDetectStatusModel(motionDetect, motionSensitivity, alertsInterval, personDetect,
                        personDetectSensitivity, motionTrack, soundLightAlerts, soundLightAlertsMode);
                callback.onSuccess(model);
            }
        });
    }

    /**
     * 通过回调返回OSD时间状态
     */
    @Override
    public void getOSDTime(IIntCallback callback) {
        if (null != mMediaFetch) {
            // The value is returned as-is from mMediaFetch, with no range check.
            callback.onSuccess(mMediaFetch.GetOSDTime());
        } else {
            // Error -1 comes with an empty message. Callers should branch on the code, not the
            // text.
            callback.onError(-1, "");
        }
    }

    /**
     * 获取息屏倒计时状态
     *
     * @param uid      拍摄设备uid
     * @param callback 回调
     */
    @Override
    public void getOffScreenCdStatus(String uid, IIntCallback callback) {
        // This is a single-key request, and onSuccess reads only getOff_screen_cd from the
        // response.
        String[] paramKeys = new String[]{"off_screen_cd"};

        ZtLog.getInstance().d(TAG, "<getOffScreenCd> uid=" + uid);
        getUploadParam(uid, paramKeys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int cod, String error) {
                ZtLog.getInstance().d(TAG, "<getOffScreenCd> cod=" + cod + ", error=" + error);
                callback.onError(cod, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getOffScreenCd> res=" + res);

                int offScreenCd = res.getOff_screen_cd();

                callback.onSuccess(offScreenCd);
            }
        });
    }

    /**
     * 获取pir(人体红外)状态，pir声音报警状态，pir声音报警音量，pir灯光报警状态，状态变动跟踪状态，电池电量
     *
     * @param uid      拍摄设备uid
     * @param callback 回调
     */
    @Override
    public void getPirStatus(String uid, IPirStatusCallback callback) {
        // There are eleven keys here, and each has a matching getter in onSuccess. pir is an
        // object (PirData); the rest are ints.
        String[] paramKeys = new String[]{"pir", "pir_sound_alerts_enable", "pir_sound_alerts_volume", "pir_light_alerts_enable",
                "motion_track", "battery_level", "battery_model", "dev_dormancy_timeout", "recordmode_low_threshold",
                "recordmode_high_threshold", "humanfilter_enable"};

        ZtLog.getInstance().d(TAG, "<getPirStatus> uid=" + uid);
        getUploadParam(uid, paramKeys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int cod, String error) {
                ZtLog.getInstance().d(TAG, "<getPirStatus> cod=" + cod + ", error=" + error);
                callback.onError(cod, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getPirStatus> res=" + res);

                PirData pir = res.getPir();
                int pirSoundAlerts = res.getPir_sound_alerts_enable();
                int pirSoundAlertsVolume = res.getPir_sound_alerts_volume();
                int pirLightAlerts = res.getPir_light_alerts_enable();
                int motionTrack = res.getMotion_track();
                int batteryLevel = res.getBattery_level();
                int batteryModel = res.getBattery_model();
                int dormancyTimeout = res.getDev_dormancy_timeout();
                int recordModeLowThreshold = res.getRecordmode_low_threshold();
                int recordModeHighThreshold = res.getRecordmode_high_threshold();
                int humanFilterEnable = res.getHumanFilterEnable();

                // The arguments are positional and mostly ints, so a reordered argument compiles
                // but puts data in the wrong field.
                PirStatusModel model = new PirStatusModel(pir, pirSoundAlerts, pirSoundAlertsVolume, pirLightAlerts, motionTrack, batteryLevel,
                        batteryModel, dormancyTimeout, recordModeLowThreshold, recordModeHighThreshold, humanFilterEnable);
                callback.onSuccess(model);
            }
        });
    }

    /**
     * 获取屏保选项状态
     *
     * @param uid      拍摄设备uid
     * @param callback 回调
     */
    @Override
    public void getScrSaverOptStatus(String uid, IScrSaverOptStatusCallback callback) {
        // This is a single-key request. The scrsaver_opt object is wrapped into the model without
        // inspecting it.
        String[] paramKeys = new String[]{"scrsaver_opt"};

        ZtLog.getInstance().d(TAG, "<getScrSaverOptStatus> uid=" + uid);
        getUploadParam(uid, paramKeys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getScrSaverOptStatus> code=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getScrSaverOptStatus> res=" + res);

                ScrSaverOptData scrSaverOptData = res.getScrsaver_opt();

                ScrSaverOptStatusModel model = new ScrSaverOptStatusModel(scrSaverOptData);
                callback.onSuccess(model);
            }
        });
    }

    /**
     * 获取提示音配置
     *
     * @param uid      拍摄设备uid
     * @param callback 回调
     */
    @Override
    public void getSoundAlertsConfig(String uid, ISoundAlertsConfigCallback callback) {
        // This is a single-key request. The sound_alerts_config object is passed to the model as
        // returned.
        String[] paramKeys = new String[]{"sound_alerts_config"};

        ZtLog.getInstance().d(TAG, "<getSoundAlertsConfig> uid=" + uid);
        getUploadParam(uid, paramKeys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getSoundAlertsConfig> code=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getSoundAlertsConfig> res=" + res);

                SoundAlertsConfigData soundAlertsConfigData = res.getSoundAlertsConfig();

                SoundAlertsConfigModel model = new SoundAlertsConfigModel(soundAlertsConfigData);

                callback.onSuccess(model);
            }
        });
    }

    @Override
    public void getTheCallList(String ddnsHost, String uid,
                               IDeviceCallSettingCallback callback) {
        ZtLog.getInstance().d(TAG, "<getTheCallList>");
        // ddnsHost selects the host for this request, while getUploadParam sends only uid in its
        // request body.
        PlatformManager.getRequestService().getTheCallList(ddnsHost,uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceCallSettingListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceCallSettingListRes res) {
                        ZtLog.getInstance().d(TAG, "<getTheCallList> res="+res.getData());
                        // Code 200 is the only success value. Other codes are forwarded unchanged
                        // with the server message.
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getTheCallList> res="+e.toString());
                        // Transport errors share code 10191010 with every other request in this
                        // class.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getUploadParam(String uid, String[] paramKey,
                               IDeviceUploadParamCallback callback) {
        // This array only appears in the log line. The request below sends the raw paramKey array.
        JSONArray jsonArray = getIpcPostJsonArray(paramKey);
        ZtLog.getInstance().d(TAG, "<getUploadParam> uid=" + uid + "paramKey=" + jsonArray);
        PlatformManager.getRequestService().ipcTransmitForPost(new IpcTransmitForPostReq(uid, paramKey))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForPostRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForPostRes res) {
                        ZtLog.getInstance().d(TAG, "<getUploadParam> res="+res.toString());
                        // Only code 200 is success. Any other code, with its message, goes to
                        // onError, so the per-setting getters never build a model from a failed
                        // response.
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getUploadParam> res="+e.toString());
                        // Network or parse failures arrive here rather than in onNext, and they
                        // all map to the single code 10191010.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getWakeupStatus(String ddnsHost, String uid,
                                IIntCallback callback) {
        ZtLog.getInstance().d(TAG, "<getWakeupStatus> ddnsHost="+ddnsHost+"uid="+uid);
        // ddnsHost and uid are passed through without validation. An empty value still issues the
        // request.
        PlatformManager.getRequestService().getWakeupStatus(ddnsHost, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer res) {
                        // No code check is done here. Whatever integer the service emits is passed
                        // straight to onSuccess.
                        ZtLog.getInstance().d(TAG, "<getWakeupStatus> res="+res);
                        callback.onSuccess(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getWakeupStatus> res="+e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * {@inheritDoc}
     *
     * code=0 保活成功
     *
     * @param ddnsHost domain地址
     * @param uid      拍摄设备uid
     * @param callback 回调
     */
    @Override
    public void keepAliveLowDevice(String ddnsHost, String uid,
                                   IResultCallback callback) {

        JSONObject value = new JSONObject();
        // If put throws, value stays an empty object and the request is still built and sent.
        try {
            // 1 is the only value this method ever sends for dev_low_power_keepalive.
            value.put("dev_low_power_keepalive", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The action "set" and the key are built into the signed JSON string. That string must be
        // the one passed to ipcTransmitForGet.
        String jsonStr = getIpcTransmitForGetJsonStr("set", "dev_low_power_keepalive", value);
        // This is a millisecond epoch string, for example "1700000000000". The same string is
        // signed and sent.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The sign covers jsonStr, timestamp, the "transdata" literal and uid, which are the same
        // values passed to ipcTransmitForGet below. Change any of them in one place only and the
        // signature no longer matches the request.
        String sign = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<keepAliveLowDevice> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,jsonStr, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<keepAliveLowDevice> res="+res.toString());
                        // Only result 1 carries a device reply. Within it, msg code 0 is success
                        // and any other code becomes 10191011 with the device's message. Results 2
                        // and 3 have their own codes, and every other result value is reported as
                        // offline.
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
                        } else
                            callback.onError(10141337, "设备离线，请稍后重试");

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<keepAliveLowDevice> res="+e.toString());
                        callback.onError(10191010,e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void notifySyncFaceInfo(String ddnsHost, String uid, int isChanged, IResultCallback callback) {
        JSONObject value = new JSONObject();
        try {
            // isChanged is sent unchanged as the sync_faceImageData value. It is not checked or
            // clamped here.
            value.put("sync_faceImageData", isChanged);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = getIpcTransmitForGetJsonStr("set", "sync_faceImageData", value);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // This is signed exactly like keepAliveLowDevice, using the same transDataSecretKey and
        // the "transdata" literal.
        String sign = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+jsonStr);

        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,jsonStr, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> res="+res.toString());
                        // This follows the same result mapping as keepAliveLowDevice: 1 with msg
                        // code 0 succeeds, 2 means waking, 3 means the device failed to respond,
                        // and anything else means offline.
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
                        } else
                            callback.onError(10141337, "设备离线，请稍后重试");

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> res="+e.toString());
                        callback.onError(10191010,e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void preGo(int presetIndex, IResultCallback callback) {
        // The range is checked first, so an out-of-range index returns -1 even when no camera is
        // attached. Valid indexes are 1 to 6 inclusive. For example, 0 and 7 are both rejected.
        if (presetIndex >= 1 && presetIndex <= 6) {
            // The preset is only sent when the camera status is 2. Any other status, like a null
            // mMediaFetch, gives -2.
            if (null != mMediaFetch && mMediaFetch.QueryCameraStatus() == 2) {
                int ret = mMediaFetch.preGo(presetIndex);
                // Only a return of 1 counts as success. Every other value, including 0, gives -3.
                if (1 == ret) {
                    callback.onSuccess();
                } else {
                    callback.onError(-3, "相机移动到预置位失败");
                }
            } else {
                callback.onError(-2, "相机为null或相机未连接");
            }
        } else {
            callback.onError(-1, "超出范围{1、2、3、4、5、6}");
        }
    }

    
    /**
     * mCameraModel must be set first, because RxJava's Observable.just rejects null. The method
     * returns as soon as it subscribes, so connectCamera runs later on an io thread, outside this
     * lock. Only the first call builds mMediaFetch; later calls take the reconnect branch.
     */
    @Override
    public synchronized void preLoadIpcCamera(IpcCameraCallback ipcCameraCallback) {
        ZtLog.getInstance().e(TAG, "preLoadIpcCamera start");
        Observable<GetDeviceListRes.CameraModel> observable = Observable.just(mCameraModel);
        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object model0) {
                connectCamera((GetDeviceListRes.CameraModel) model0);
            }

            public void connectCamera(GetDeviceListRes.CameraModel model) {
                //启动一个连接
                if (mMediaFetch == null) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setDdnsServer(model.getDdnsHost());
                    videoInfo.setDdnsname(model.getUid());
                    videoInfo.SetDistributeType(true);
                    videoInfo.setLinkTypeId(2);
                    videoInfo.setChannelId(model.getCameraId());
                    videoInfo.setUsername(model.getUserName());
                    videoInfo.setPassword(model.getPassword());
                    ZtLog.getInstance().e(TAG, "preLoadIpcCamera -->" + model.userName);
                    ZtLog.getInstance().e(TAG, "preLoadIpcCamera -->" + model.ddnsHost + " " + model.uid);
                    // Devices reporting 2 or 3 cameras get decoder type 2. Any other count, or a
                    // null anywhere along the capability chain, gets type 1.
                    if (model.getDeviceCapabilitySet() != null && model.getDeviceCapabilitySet().getCap() != null
                            && model.getDeviceCapabilitySet().getCap().getVideo() != null
                            && (model.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 3 ||
                            model.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 2)) {
                        videoInfo.setDecoderType(2);
                    } else {
                        videoInfo.setDecoderType(1);
                    }
                    // The callback is replaced before the handler exists so that SDK messages
                    // always go to the latest caller. The reconnect branch replaces it the same
                    // way.
                    mIpcCameraCallbackRef = new SoftReference<>(ipcCameraCallback);
                    // One HandlerThread, named by uid, is started per connection. Every SDK
                    // message below is handled on that thread.
                    HandlerThread handlerThread = new HandlerThread(model.getUid());
                    handlerThread.start();
                    Handler handler = new Handler(handlerThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // The callback gets each raw message before the switch updates mMode
                            // and the flags. Code inside onMessage therefore still sees the
                            // previous state.
                            if (null != mIpcCameraCallbackRef.get()) {
                                mIpcCameraCallbackRef.get().onMessage(msg);
                                ZtLog.getInstance().e(TAG,
                                        "onMessage" + " uid=" + model.getUid() + ",onMessage=" + msg);
                            }
                            switch (msg.what) {
                                // Both codes count as a connection error. Any pending snapshot is
                                // dropped without calling the snapshot callback.
                                case 21:
                                case 63:
                                    // 修改连接状态
                                    mMode = 21;
                                    mIsSnap = false;
                                    snapNum = 0;
                                    ZtLog.getInstance().e(TAG, "preLoadIpcCamera connect error uid=" + model.getUid() +
                                            " code=" + msg.what);
                                    break;
                                case 20:
                                    mMode = 20;
                                    ZtLog.getInstance().e(TAG, "preLoadIpcCamera connect success uid=" + model.getUid());
                                    break;
                                case 33:
                                    mIsTalk = true;
                                    if (mStartTalkCallbackSrf != null && mStartTalkCallbackSrf.get() != null) {
                                        mStartTalkCallbackSrf.get().onSuccess();
                                    }
                                    break;
                                case 28:
                                    //截屏失败
                                    ZtLog.getInstance().e(TAG, "sdk截屏失败 mIsSnaping = " + mIsSnap);
                                    if (mIsSnap) {
                                        snapNum = 0;
                                        mIsSnap = false;
                                        if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                                            mSnapCallbackSrf.get().onError(-6, "相机截图失败");
                                        }
                                    } else {
                                        snapNum = 0;
                                    }
                                    // 继续按对讲通道被占用处理
                                case 31:
                                    mIsTalk = false;
                                    //关闭语音
                                    mMediaFetch.endTalk();
                                    if (mStartTalkCallbackSrf != null && mStartTalkCallbackSrf.get() != null) {
                                        mStartTalkCallbackSrf.get().onError(-4, "对讲通道被占用");
                                    }
                                    break;
                                case 32:
                                    mIsTalk = false;
                                    //关闭语音
                                    mMediaFetch.endTalk();
                                    if (mStartTalkCallbackSrf != null && mStartTalkCallbackSrf.get() != null) {
                                        mStartTalkCallbackSrf.get().onError(-5, "不支持对讲");
                                    }
                                    break;
                                case 27:
                                    ZtLog.getInstance().e(TAG, "sdk截屏成功 mIsSnaping = " + mIsSnap);
                                    //截屏成功
                                    if (!mIsSnap) {
                                        snapNum = 0;
                                        break;
                                    }
                                    // A snapshot by channel number completes on the first image,
                                    // whatever the lens count.
                                    if (mIsSnapByChannelNum) {
                                        mIsSnap = false;
                                        if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null) {
                                            mSnapCallbackSrf.get().onSuccess();
                                        }
                                    } else {
                                        // Multi-lens devices send one success message per image,
                                        // so onSuccess waits for the full count. For example, a
                                        // real three-lens device reports only on the third
                                        // message, then resets snapNum to 0. This check runs
                                        // before isThreeScreen, so a model matching both waits for
                                        // 3 images.
                                        if (CameraModelHelp.isRealThreeScreen(model)) {
                                            snapNum++;
                                            ZtLog.getInstance().e(TAG, "真三目设备截屏 snapNum = " + snapNum);
                                            if (snapNum == 3) {
                                                snapNum = 0;
                                                mIsSnap = false;
                                                if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null) {
                                                    mSnapCallbackSrf.get().onSuccess();
                                                }
                                            }


                                        } else if (CameraModelHelp.isThreeScreen(model)) {
                                            snapNum++;
                                            ZtLog.getInstance().e(TAG, "假三目设备截屏 snapNum = " + snapNum);
                                            if (snapNum == 2) {
                                                snapNum = 0;
                                                mIsSnap = false;
                                                if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null) {
                                                    mSnapCallbackSrf.get().onSuccess();
                                                }
                                            }

                                        } else if (CameraModelHelp.isDoubleScreenWithFlow(model)) {
                                            snapNum++;
                                            ZtLog.getInstance().e(TAG, "双目设备截屏 snapNum = " + snapNum);
                                            if (snapNum == 2) {
                                                snapNum = 0;
                                                mIsSnap = false;
                                                if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null) {
                                                    mSnapCallbackSrf.get().onSuccess();
                                                }
                                            }

                                        } else {
                                            snapNum = 0;
                                            mIsSnap = false;
                                            if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null) {
                                                mSnapCallbackSrf.get().onSuccess();
                                            }
                                        }

                                    }
                                    break;
                            }
                        }
                    };
                    ZtLog.getInstance().e(TAG,
                            "preLoadIpcCamera handleerHashMap.put" + " uid=" + model.getUid() + ",handler=" + handler.toString());
                    // Mode 19 marks the connection as in progress until the handler reports 20 or
                    // 21.
                    mMode = 19;
                    mMediaFetch = MediaFetchFactory.makeMeidaFetch(handler, videoInfo);
                    int resultCode = -1;
                    if (mMediaFetch != null) {
                        // 启动连接
                        resultCode = mMediaFetch.opencamera();
                    } else {
                        ZtLog.getInstance().e(TAG,
                                "preLoadIpcCamera uid=" + model.getUid() + ", MediaFetchFactory.makeMeidaFetch = null");
                    }
                    // opencamera must return 1. Any other value, including the -1 left when the
                    // factory returned null, sets mode 21. A message with what = 21 is then sent
                    // straight to the callback from here.
                    if (resultCode != 1) {
                        mMode = 21;
                        Message message = Message.obtain();
                        message.what = mIpcCameraCallbackRef.get() != null
                                ? mMode : 21;
                        if (null != mIpcCameraCallbackRef.get()) {
                            mIpcCameraCallbackRef.get().onMessage(message);
                        }
                        ZtLog.getInstance().e(TAG, "preLoadIpcCamera uid=" + model.getUid() +
                                ",mMediaFetch.opencamera() error=" + resultCode);
                    }
                } else {//处理网络重连
                    mIpcCameraCallbackRef = new SoftReference<>(ipcCameraCallback);
                    Message message = Message.obtain();
                    // On reconnect the existing MediaFetch is reused. Only an already connected
                    // state (20) is replayed immediately; every other state goes through
                    // rePreLoadIpcCamera.
                    if (mMode == 20) {
                        message.what = 20;
                        if (null != mIpcCameraCallbackRef.get()) {
                            mIpcCameraCallbackRef.get().onMessage(message);
                        }
                    } else {
                        rePreLoadIpcCamera(ipcCameraCallback);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Permission is checked before the connection. onSuccess means the command was handed to the
     * SDK, not that the device moved.
     */
    @Override
    public void ptzGo(int ptzCode, IResultCallback iResultCallback) {
        //控制设备
        if (!CameraModelHelp.isEnableOperation(mCameraModel)) {
            iResultCallback.onError(-1, "无权限");
            return;
        }

        // Status 2 is the only state treated as connected, here and in the other camera
        // operations.
        if (null == mMediaFetch || mMediaFetch.QueryCameraStatus() != 2) {
            iResultCallback.onError(-2, "相机未连接");
            return;
        }
        mMediaFetch.ptzGo(ptzCode);
        iResultCallback.onSuccess();
    }

    /**
     * Passes the SDK status through unchanged. Without a connection it reports error -1 instead.
     */
    @Override
    public void queryCameraStatus(ICameraStatusCallback mCameraStatusCallback) {
        if (null != mMediaFetch) {
            int status = mMediaFetch.QueryCameraStatus();
            if (null != mCameraStatusCallback) {
                mCameraStatusCallback.onSuccess(status);
            }
        } else {
            mCameraStatusCallback.onError(-1, "");
        }
    }

    /**
     * Maps the platform result: 1 is success, 2 means the device is waking, 3 means the device
     * response failed, and any other value is reported as offline. Transport or parsing errors
     * become 10191010. Callbacks run on the main thread.
     */
    @Override
    public void rebootDevice(String ddnsHost, String uid, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<rebootDevice> ddnsHost=" + ddnsHost + "uid=" + uid);
        PlatformManager.getRequestService().reboot(ddnsHost, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RebootRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RebootRes rebootRes) {
                        ZtLog.getInstance().d(TAG, "<rebootDevice> res=" + rebootRes);
                        // getResult is read once per branch, so all four cases test the same
                        // response.
                        if (rebootRes.getResult() == 1) {
                            callback.onSuccess();
                        } else if (rebootRes.getResult() == 2) {
                            callback.onError(10141399, "设备唤醒中，请稍后重试");
                        } else if (rebootRes.getResult() == 3) {
                            callback.onError(10141366, "设备响应失败，请稍候重试");
                        } else {
                            callback.onError(10141337, "设备离线，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<rebootDevice> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * The order matters. The index (1 to 6), the view and the connection are checked first. Then
     * the thumbnail is written to path, the preset is set on the camera, and finally the point is
     * uploaded. A failure in a later step leaves the earlier steps in place, for example a saved
     * file or a camera preset with no server record.
     */
    @Override
    public void saveDevicePreset(ScaleTextureView scaleTextureView, int presetValue, String presetName, String path, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<saveDevicePreset> uid=" + mCameraModel.getUid() +
                "index=" + presetValue +
                "name=" + presetName +
                "fileName=" + path);
        if (presetValue < 1 || presetValue > 6) {
            callback.onError(-1, "超出范围{1、2、3、4、5、6}");
            return;
        }
        if (scaleTextureView == null) {
            callback.onError(-2, "ScaleTextureView is null");
            return;
        }
        if (null == mMediaFetch || mMediaFetch.QueryCameraStatus() != 2) {
            callback.onError(-3, "相机为null或相机未连接");
            return;
        }
        //视频截图 长宽按比例压缩 宽度超过160时固定为160
        Bitmap bitmap = scaleTextureView.getBitmap();
        if (bitmap == null) {
            callback.onError(-4, "获取收藏点图片失败");
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Wider frames are scaled to width 160 with the aspect kept, using integer division. For
        // example, 1920x1080 becomes 160x90, and 1280x721 also becomes 160x90 because 90.125
        // truncates. Frames 160 wide or narrower are saved unscaled.
        if (width > 160) {
            Bitmap bitmap1 = ImageUtils.compressByScale(bitmap, 160, (160 * height) / width);
            if (!ImageUtils.save(bitmap1, path, Bitmap.CompressFormat.JPEG)) {
                callback.onError(-5, "获取收藏点图片失败");
                return;
            }
        } else {
            if (!ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG)) {
                callback.onError(-5, "获取收藏点图片失败");
                return;
            }
        }
        // The camera must return 1. By this point the thumbnail has already been written to path.
        int preSet = mMediaFetch.preSet(presetValue);
        if (1 != preSet) {
            callback.onError(-6, "相机添加预置位失败");
            return;
        }
        File file = new File(path);
        // 用于添加图片
        RequestBody body = RequestBody.create(file, MediaType.parse("image/*"));
        MultipartBody.Part file_file = MultipartBody.Part.createFormData("file", file.getName(), body);
        RequestBody uid = RequestBody.create(MediaType.parse("multipart/form-data"), mCameraModel.getUid());
        RequestBody pre_name = RequestBody.create(MediaType.parse("multipart/form-data"), presetName);
        RequestBody pre_index = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(presetValue));
        PlatformManager.getRequestService().addPresetPoint(uid, pre_name, pre_index, file_file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddPresetPointRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AddPresetPointRes addPresetPointRes) {
                        ZtLog.getInstance().d(TAG, "<saveDevicePreset> res=" + addPresetPointRes.toString());
                        // Only code 200 counts as success. Any other code is passed through with
                        // the server's message.
                        if (addPresetPointRes.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(addPresetPointRes.getCode(), addPresetPointRes.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<saveDevicePreset> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Frames are dropped silently unless the camera is connected (status 2); no error is reported.
     */
    @Override
    public void sendReverseVideoData(byte[] buff, int lenght, long mTimestamp) {
        if (null != mMediaFetch && mMediaFetch.QueryCameraStatus() == 2) {
            mMediaFetch.sendReverVideoData(buff, lenght, mTimestamp);
        }
    }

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

    /**
     * Changes the PIR interval by writing back the whole PIR block. The current block is read from
     * the device first, then re-sent with only the interval changed.
     */
    @Override
    public void setCameraPirInterval(String ddnsHost, String uid, boolean isOnlyInterval, int interval, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<setCameraPirInterval> ddnsHost=" + ddnsHost + ",uid=" + uid + ",interval=" + interval);
        // The current PIR settings are read first so that enable, sensitivity and schedules go
        // back unchanged next to the new interval.
        getUploadParam(uid, new String[]{"pir"}, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<setCameraPirInterval-->getUploadParam> res=" + res);
                ArrayList<DefenseModel> plan;
                // A device with no schedule list gets an empty "pir_deployed_scheme" array, never
                // a missing key.
                if (res.getPir().getPir_deployed_scheme()!= null) {
                    plan = res.getPir().getPir_deployed_scheme();
                } else {
                    plan = new ArrayList<>();
                }
                JSONObject param = new JSONObject();
                JSONArray schemes = new JSONArray();
                try {
                    for (DefenseModel defenseModel : plan) {
                        JSONObject scheme = new JSONObject();
                        JSONArray weekArr = new JSONArray();
                        // A schedule whose id is 0 is sent with the list size as its id. For
                        // example, with three schedules an id of 0 goes out as 3.
                        scheme.put("id", defenseModel.getId() == 0 ? plan.size() : defenseModel.getId());
                        scheme.put("enable", defenseModel.getEnable());
                        for (int w : defenseModel.getWeek()) {
                            weekArr.put(w);
                        }
                        scheme.put("week", weekArr);
                        scheme.put("time_start", defenseModel.getTime_start());
                        scheme.put("time_end", defenseModel.getTime_end());
                        schemes.put(scheme);
                    }
                    param.put("pir_enable", res.getPir().getPir_enable());
                    // A stored sensitivity of 0 is sent as 3. Any other stored value is sent back
                    // unchanged.
                    if (res.getPir().getPir_sensitivity() == 0) {
                        param.put("pir_sensitivity", 3);
                    } else {
                        param.put("pir_sensitivity", res.getPir().getPir_sensitivity());
                    }
                    // When isOnlyInterval is false, the "pir_interval" key is left out entirely
                    // and the interval argument is not sent.
                    if (isOnlyInterval) {
                        param.put("pir_interval", interval);
                    }
                    param.put("pir_deployed_scheme", schemes);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                String jsonStr = getIpcTransmitForGetJsonStr("set", "pir", param, true);
                // The same jsonStr, timestamp, "transdata" and uid go into both the signature and
                // the request. None of them may change between the two calls.
                String timestamp = String.valueOf(System.currentTimeMillis());
                String transData = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
                ZtLog.getInstance().d(TAG, "<setCameraPirInterval> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
                PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, timestamp, "transdata", uid, transData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<IpcTransmitForGetRes>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(IpcTransmitForGetRes res) {
                                ZtLog.getInstance().d(TAG, "<setCameraPirInterval> res=" + res.toString());
                                // A result of 1 means the device answered. Only then is the
                                // device's own message code checked.
                                if (res.getResult() == 1) {
                                    if (res.getMsg().getCode() == 0) {
                                        callback.onSuccess();
                                    } else {
                                        // The device answered but refused the command. The
                                        // device's message is passed through under 10191011.
                                        callback.onError(10191011, res.getMsg().getMessage());
                                    }
                                } else if (res.getResult() == 2) {
                                    // Result 2 is reported as the device still waking up.
                                    callback.onError(10141399, "设备唤醒中，请稍后重试");
                                } else if (res.getResult() == 3) {
                                    callback.onError(10141366, "设备响应失败，请稍候重试");
                                } else {
                                    // Any result other than 1, 2 or 3 is reported as the device
                                    // being offline.
                                    callback.onError(10141337, "设备离线，请稍后重试");
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity> res=" + t.toString());
                                // Network or parsing failures of the relay call are reported as
                                // 10191010 with the throwable's text.
                                callback.onError(10191010, t.toString());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity-->getUploadParam> cod=" + code + ", error=" + error);
                // Failures from reading the current settings reach the caller with their original
                // code and message.
                callback.onError(code, error);
            }
        });
    }


    /**
     * Changes the PIR sensitivity by writing back the whole PIR block. It follows the same
     * read-then-write order and uses the same result mapping as setCameraPirInterval.
     */
    @Override
    public void setCameraPirSensitivity(String ddnsHost, String uid, boolean isOnlySensitivity, int pirSensitivity, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity> ddnsHost=" + ddnsHost + ",uid=" + uid + ",pirSensitivity=" + pirSensitivity);
        getUploadParam(uid, new String[]{"pir"}, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity-->getUploadParam> res=" + res);
                ArrayList<DefenseModel> plan;
                // A missing schedule list becomes an empty array, as in setCameraPirInterval.
                if (res.getPir().getPir_deployed_scheme()!= null) {
                    plan = res.getPir().getPir_deployed_scheme();
                } else {
                    plan = new ArrayList<>();
                }
                JSONObject param = new JSONObject();
                JSONArray schemes = new JSONArray();
                try {
                    for (DefenseModel defenseModel : plan) {
                        JSONObject scheme = new JSONObject();
                        JSONArray weekArr = new JSONArray();
                        // An id of 0 becomes the list size. For example, with two schedules an id
                        // of 0 goes out as 2.
                        scheme.put("id", defenseModel.getId() == 0 ? plan.size() : defenseModel.getId());
                        scheme.put("enable", defenseModel.getEnable());
                        for (int w : defenseModel.getWeek()) {
                            weekArr.put(w);
                        }
                        scheme.put("week", weekArr);
                        scheme.put("time_start", defenseModel.getTime_start());
                        scheme.put("time_end", defenseModel.getTime_end());
                        schemes.put(scheme);
                    }
                    param.put("pir_enable", res.getPir().getPir_enable());
                    if (res.getPir().getPir_sensitivity() == 0) {
                        param.put("pir_sensitivity", 3);
                    } else {
                        param.put("pir_sensitivity", pirSensitivity);
                    }
                    // The interval is re-sent from the device's stored value only when
                    // isOnlySensitivity is true. Otherwise the key is left out.
                    if (isOnlySensitivity) {
                        param.put("pir_interval", res.getPir().getPir_interval());
                    }
                    param.put("pir_deployed_scheme", schemes);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                String jsonStr = getIpcTransmitForGetJsonStr("set", "pir", param, true);
                // The signature and the request must use this one timestamp string.
                String timestamp = String.valueOf(System.currentTimeMillis());
                String transData = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
                PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, timestamp, "transdata", uid, transData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<IpcTransmitForGetRes>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(IpcTransmitForGetRes res) {
                                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity> res=" + res.toString());
                                // Result 1 plus a message code of 0 is the only success path.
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
                            public void onError(Throwable t) {
                                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity> res=" + t.toString());
                                // Relay transport failures map to 10191010.
                                callback.onError(10191010, t.toString());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity-->getUploadParam> cod=" + code + ", error=" + error);
                // Errors from the settings read are forwarded unchanged.
                callback.onError(code, error);
            }
        });
    }

    /**
     * Starts PTZ auto-calibration. A fixed flag of 1 is sent without reading any settings first.
     * Success means the device accepted the command, not that calibration has finished.
     */
    @Override
    public void setCameraPtzCalibration(String ddnsHost, String uid, IResultCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("auto_calibration", 1);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Built with the three-argument overload, unlike the PIR and screen saver commands.
        String jsonStr = getIpcTransmitForGetJsonStr("set", "auto_calibration", param);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature covers the same jsonStr, timestamp and uid that are sent below.
        String transData = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraPtzCalibration> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, timestamp, "transdata", uid, transData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraPtzCalibration> res=" + res.toString());
                        // Result codes map the same way as in the PIR setters: 1 with code 0 is
                        // success, 2 is waking, 3 is response failure, anything else is offline.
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
                    public void onError(Throwable t) {
                        ZtLog.getInstance().d(TAG, "<setCameraPtzCalibration> res=" + t.toString());
                        // Transport failures map to 10191010.
                        callback.onError(10191010, t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sets the camera resolution. The mode is sent as given with no range check, so the device
     * decides whether it is valid.
     */
    @Override
    public void setCameraResolution(String ddnsHost, String uid, int mode, IResultCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("change_resolution", mode);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Built with the three-argument overload.
        String jsonStr = getIpcTransmitForGetJsonStr("set", "change_resolution", param);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature uses the same values as the request below.
        String transData = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraResolution> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, timestamp, "transdata", uid, transData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraResolution> res=" + res.toString());
                        // Same result mapping as the other setters.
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
                    public void onError(Throwable t) {
                        ZtLog.getInstance().d(TAG, "<setCameraResolution> res=" + t.toString());
                        // Transport failures map to 10191010.
                        callback.onError(10191010, t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sets the screen saver option. The mode, time and id are sent as given with no checks, and no
     * current settings are read first.
     */
    @Override
    public void setCameraScrSaverOpt(String ddnsHost, String uid, int mode, int time, int id, IResultCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("mode", mode);
            param.put("time", time);
            param.put("id", id);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Built with the four-argument overload, like the PIR commands.
        String jsonStr = getIpcTransmitForGetJsonStr("set", "scrsaver_opt", param, true);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature uses the same values as the request below.
        String transData = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraScrSaverOpt> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, timestamp, "transdata", uid, transData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraScrSaverOpt> res=" + res.toString());
                        // Same result mapping as the other setters.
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
                    public void onError(Throwable t) {
                        ZtLog.getInstance().d(TAG, "<switchCameraAutoMaintenanceEnable> res=" + t.toString());
                        // Transport failures map to 10191010 with the throwable's text.
                        callback.onError(10191010, t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Formats the camera's SD card by sending a fixed flag of 1. There is no confirmation step in
     * this method, so callers must ask the user before calling.
     */
    @Override
    public void setCameraSdFormat(String ddnsHost, String uid, IResultCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("sd_format", 1);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Built with the three-argument overload.
        String jsonStr = getIpcTransmitForGetJsonStr("set", "sd_format", param);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature uses the same values as the request below.
        String transData = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraSdFormat> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, jsonStr, timestamp, "transdata", uid, transData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraSdFormat> res=" + res.toString());
                        // Success means the device accepted the format command. Same result
                        // mapping as the other setters.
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
                    public void onError(Throwable t) {
                        ZtLog.getInstance().d(TAG, "<setCameraSdFormat> res=" + t.toString());
                        // Transport failures map to 10191010.
                        callback.onError(10191010, t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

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
        startPreStartRealPlayOrStartPlayRecord(new RealPlayStartCallback(this, isTransTcp));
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

    @Override
    public void switchCameraCruiseEnable(String ddnsHost, String uid, boolean isEnable, IResultCallback callback) {
        // The current cruise settings are read first because the set call needs the full schedule.
        // Only the enable flag comes from the caller; start time, end time, pattern and time flag
        // are sent back as read. If the read fails, its error goes to the callback and no set is
        // sent.
        getBatteryAndCruiseStatus(uid, new IBatteryAndCruiseStatusCallback() {
            @Override
            public void onSuccess(BatteryAndCruiseStatusModel batteryAndCruiseStatusModel) {
                //log
                ZtLog.getInstance().d(TAG, "<switchCameraCruiseEnable getBatteryAndCruiseStatus> " +
                        "batteryAndCruiseStatusModel=" + batteryAndCruiseStatusModel);
                setCameraCruiseData(ddnsHost, uid, isEnable,
                        batteryAndCruiseStatusModel.getStartCruiseTime(),
                        batteryAndCruiseStatusModel.getEndCruiseTime(),
                        batteryAndCruiseStatusModel.getIsCruisePattern(),
                        batteryAndCruiseStatusModel.getIsCruiseTime(),
                        new IResultCallback() {
                            @Override
                            public void onError(int cod, String error) {
                                // Set errors pass through with their own code and message, so the
                                // caller cannot tell them apart from a direct setCameraCruiseData
                                // failure.
                                callback.onError(cod, error);
                                //log
                                ZtLog.getInstance().d(TAG, "<switchCameraCruiseEnable > code=" + cod + ", error=" + error);
                            }

                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                                //log
                                ZtLog.getInstance().d(TAG, "<switchCameraCruiseEnable > success");
                            }
                        });
            }

            @Override
            public void onError(int cod, String error) {
                //log
                ZtLog.getInstance().d(TAG, "<switchCameraCruiseEnable getBatteryAndCruiseStatus> cod=" + cod + ", error=" + error);
                // A failed status read ends the operation here, so the caller gets one error and
                // setCameraCruiseData is never reached.
                callback.onError(cod, error);
            }
        });
    }

    /**
     * Turns the dst_enable setting on or off. The request is built, signed and sent the same way
     * as every other single-key setter in this class.
     */
    @Override
    public void switchCameraDstEnable(String ddnsHost, String uid, boolean isEnable, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Booleans are sent as 1 or 0, not as JSON true or false.
            jsonObject.put("dst_enable", isEnable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "dst_enable",
                jsonObject);
        // One timestamp is used for both the signature and the request. A second currentTimeMillis
        // call for either would make them disagree.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // This is the same string that is sent as the body, so the signed data and the sent data
        // stay identical.
        String data = ipcTransmitForGetJsonStr;
        // The signature covers the exact body string, the timestamp, the "transdata" literal and
        // the uid. Any of these sent differently from what was signed breaks the match, so change
        // them together.
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);
        //log
        ZtLog.getInstance().d(TAG, "<switchCameraDstEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr,
                        timeStamp, "transdata",
                        uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    // The Disposable is not kept, so a started request cannot be cancelled from
                    // here. The callback is invoked when the request ends.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // The response is logged in full before it is mapped, so device codes can be
                    // seen even when the caller only receives the mapped error.
                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraDstEnable> res=" + res.toString());
                        // Only result 1 means the device replied. Success then also needs msg code
                        // 0. Result 2 means the device is still waking, 3 means it failed to
                        // respond, and any other value, including 0, is reported as offline. Each
                        // of these gets its own fixed error code.
                        if (res.getResult() == 1) {
                            // With result 1, msg must be present, because its code and message are
                            // read without a check.
                            if (res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                // 10191011 marks a refusal reported by the device and carries the
                                // device's own message. 10191010 in onError marks a request that
                                // failed before any result was read.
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
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraDstEnable> res=" + e.toString());
                        // Transport and parse failures all collapse into 10191010, with the
                        // exception text as the message.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Turns pir_sound_alerts_enable on or off, using 1 or 0, through the signed transmit request.
     */
    @Override
    public void switchCameraPirAlarmEnable(String ddnsHost, String uid, boolean isEnable, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Because the key passed to getIpcTransmitForGetJsonStr must name the same field, the
            // two literals change together.
            jsonObject.put("pir_sound_alerts_enable", isEnable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "pir_sound_alerts_enable",
                jsonObject);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String data = ipcTransmitForGetJsonStr;
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);
        //log
        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr,
                        timeStamp, "transdata",
                        uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> res=" + res.toString());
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
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets the image orientation. The flag picks between two fixed rotation values, with no other
     * angle possible.
     */
    @Override
    public void switchCameraDirection(String ddnsHost, String uid, boolean isEnable, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        int videoFlip;
        // When enabled, video_flip is 180. When disabled, it is 0. No other value is ever sent.
        if (isEnable) {
            videoFlip = 180;
        } else {
            videoFlip = 0;
        }
        try {
            jsonObject.put("video_flip", videoFlip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "video_flip",
                jsonObject);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String data = ipcTransmitForGetJsonStr;
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);
        //log
        ZtLog.getInstance().d(TAG, "<switchCameraDirection> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr,
                        timeStamp, "transdata",
                        uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraDirection> res=" + res.toString());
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
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraDirection> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Turns humanfilter_enable on or off, using 1 or 0. The result mapping is the same as in the
     * other setters.
     */
    @Override
    public void switchCameraHumanEnable(String ddnsHost, String uid, boolean isEnable, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("humanfilter_enable", isEnable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "humanfilter_enable",
                jsonObject);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String data = ipcTransmitForGetJsonStr;
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);
        //log
        ZtLog.getInstance().d(TAG, "<switchCameraHumanEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr,
                        timeStamp, "transdata",
                        uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraHumanEnable> res=" + res.toString());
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
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Turns motion_detect on or off, using 1 or 0, through the signed transmit request.
     */
    @Override
    public void switchCameraMotionDetect(String ddnsHost, String uid, boolean isEnable, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("motion_detect", isEnable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "motion_detect",
                jsonObject);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String data = ipcTransmitForGetJsonStr;
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);
        //log
        ZtLog.getInstance().d(TAG, "<switchCameraMotionDetect> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr,
                        timeStamp, "transdata",
                        uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraMotionDetect> res=" + res.toString());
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
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraMotionDetect> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Turns motion_track on or off, using 1 or 0. Replies are mapped exactly as in the other
     * setters.
     */
    @Override
    public void switchCameraMotionTrack(String ddnsHost, String uid, boolean isEnable, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("motion_track", isEnable ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "motion_track",
                jsonObject);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String data = ipcTransmitForGetJsonStr;
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);
        //log
        ZtLog.getInstance().d(TAG, "<setCameraPersonDetectSensitivity> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr,
                        timeStamp, "transdata",
                        uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        //log
                        ZtLog.getInstance().d(TAG, "<setCameraPersonDetectSensitivity> res=" + res.toString());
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
                        //log
                        ZtLog.getInstance().d(TAG, "<setCameraPersonDetectSensitivity> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the whole auto-maintenance block in one request. starttime, endtime and lasttime go
     * through as given strings and cycle as the given int, with no checks here.
     */
    @Override
    public void switchCameraAutoMaintenanceEnable(String ddnsHost, String uid, boolean isEnable, String starttime, String endtime, int cycle, String lasttime, IResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        // The fields are nested under the auto_maintenance key, not placed at the top level like
        // the other setters' single values.
        JSONObject jsonObjectAutoMaintenance = new JSONObject();
        try {
            // the device expects the inverted flag here
            jsonObjectAutoMaintenance.put("enable", isEnable ? 0 : 1);
            // All five fields are always sent together, so a caller changing only the enable state
            // still has to supply the current times and cycle.
            jsonObjectAutoMaintenance.put("starttime", starttime);
            jsonObjectAutoMaintenance.put("endtime", endtime);
            jsonObjectAutoMaintenance.put("cycle", cycle);
            jsonObjectAutoMaintenance.put("lasttime", lasttime);
            jsonObject.put("auto_maintenance", jsonObjectAutoMaintenance);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is the only call here that passes the extra true argument. The other setters use
        // the three-argument form.
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "auto_maintenance",
                jsonObject, true);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String data = ipcTransmitForGetJsonStr;
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);
        //log
        ZtLog.getInstance().d(TAG, "<switchCameraAutoMaintenanceEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr,
                        timeStamp, "transdata",
                        uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraAutoMaintenanceEnable> res=" + res.toString());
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
                        //log
                        ZtLog.getInstance().d(TAG, "<switchCameraAutoMaintenanceEnable> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Read-modify-write: fetches the current "pir" block from the device first, then sends it back
     * whole with only the enable flag of the scheme whose id equals defenceId changed. If no
     * scheme has that id, the list goes out unchanged. A failure while fetching is forwarded with
     * its own code and message, and nothing is sent.
     */
    @Override
    public void switchCameraPirDefenseEnable(String ddnsHost, String uid, boolean plusInterval, boolean enable, int defenceId, final IResultCallback iResultCallback) {
        ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable> " +
                "ddnsHost=" + ddnsHost + "," +
                "uid=" + uid + "," +
                "isOpen=" + enable + "," +
                "denfenceId=" + defenceId);
        getUploadParam(uid,
                new String[]{"pir"},
                new IDeviceUploadParamCallback() {
                    @Override
                    public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable-->getUploadParam> res=" + res);
                        PirData pir = res.getPir();
                        ArrayList<DefenseModel> scheme = pir.getPir_deployed_scheme();
                        JSONObject data = new JSONObject();
                        JSONArray deployed_scheme = new JSONArray();
                        try {
                            // The whole list is rebuilt in its stored order so the other schemes
                            // go out with the values they were read with.
                            for (DefenseModel defenseModel : scheme) {
                                JSONObject defense = new JSONObject();
                                JSONArray week = new JSONArray();
                                defense.put("id", defenseModel.getId());
                                if (defenceId == defenseModel.getId()) {
                                    // Only the matching id takes the new value, encoded as 1 or 0;
                                    // every other scheme keeps its stored enable.
                                    defense.put("enable", enable ? 1 : 0);
                                } else {
                                    defense.put("enable", defenseModel.getEnable());
                                }
                                // Week days are copied one by one, in stored order, into a new
                                // array.
                                for (int day : defenseModel.getWeek()) {
                                    week.put(day);
                                }
                                defense.put("week", week);
                                defense.put("time_start",defenseModel.getTime_start());
                                defense.put("time_end", defenseModel.getTime_end());
                                deployed_scheme.put(defense);
                            }
                            // pir_enable is passed through as read, so this call never turns PIR
                            // itself on or off.
                            data.put("pir_enable",pir.getPir_enable());
                            // A stored sensitivity of 0 is sent as 3; any other value, e.g. 5, is
                            // sent as is. switchCameraPirEnable applies the same rule.
                            if(pir.getPir_sensitivity()==0) {
                                data.put("pir_sensitivity", 3);
                            }else {
                                data.put("pir_sensitivity", pir.getPir_sensitivity());
                            }
                            // pir_interval is sent only when plusInterval is true; otherwise the
                            // key is left out of the payload entirely.
                            if (plusInterval) {
                                data.put("pir_interval", pir.getPir_interval());
                            }
                            data.put("pir_deployed_scheme", deployed_scheme);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This method wraps the settings as {"pir": {...}} and uses the
                        // three-argument builder. switchCameraPirEnable passes its data unwrapped,
                        // with an extra true argument.
                        JSONObject pirWrapper = new JSONObject();
                        try {
                            pirWrapper.put("pir", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "pir", pirWrapper);
                        // The timestamp is taken once so that the value covered by the signature
                        // and the value sent with the request are identical. The "transdata" type
                        // and uid are likewise passed to both.
                        long timestamp = System.currentTimeMillis();
                        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, String.valueOf(timestamp),"transdata", uid, ZtAppSdk.transDataSecretKey);
                        ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable> ddnsHost=" + ddnsHost + "uid="+uid +"ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
                        // The request runs on the io scheduler; the reply and the callback are
                        // delivered on the main thread.
                        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,ipcTransmitForGetJsonStr,String.valueOf(timestamp),"transdata",uid,sign)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<IpcTransmitForGetRes>() {
                                    // The Disposable is not kept, so the request cannot be
                                    // cancelled from here, and the callback may still fire after
                                    // the caller has gone away.
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {

                                    }

                                    @Override
                                    public void onNext(@NonNull IpcTransmitForGetRes res) {
                                        ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable> res=" + res.toString());

                                        // Reply mapping: result 1 with msg code 0 is success.
                                        // Result 1 with any other code gives 10191011 with the
                                        // device's own message. Result 2 gives 10141399 (device
                                        // waking up), 3 gives 10141366 (device response failed),
                                        // and any other result gives 10141337 (device offline).
                                        // Each of these texts asks the user to retry later.
                                        if (res.getResult() == 1) {
                                            if (res.getMsg().getCode() == 0) {
                                                iResultCallback.onSuccess();
                                            } else {
                                                iResultCallback.onError(10191011, res.getMsg().getMessage());
                                            }
                                        } else if (res.getResult() == 2) {
                                            iResultCallback.onError(10141399, "设备唤醒中，请稍后重试");
                                        }else if (res.getResult() == 3) {
                                            iResultCallback.onError(10141366, "设备响应失败，请稍候重试");
                                        }  else {
                                            iResultCallback.onError(10141337, "设备离线，请稍后重试");
                                        }

                                    }

                                    // Transport or parsing failures end here with 10191010 and the
                                    // throwable's text.
                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable> res=" + e.toString());
                                        iResultCallback.onError(10191010, e.toString());
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }

                    @Override
                    public void onError(int code, String error) {
                        // A failure while reading the current settings is passed on unchanged, and
                        // no set command is sent.
                        ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable-->getUploadParam> cod=" + code + ", error=" + error);
                        iResultCallback.onError(code, error);
                    }
                }
       );

    }

    /**
     * Like switchCameraPirDefenseEnable, this reads the current "pir" block first. Here, though,
     * pir_enable is set to the requested value, and every scheme is resent with its stored enable
     * flag.
     */
    @Override
    public void switchCameraPirEnable(String ddnsHost, String uid, boolean plusInterval, boolean enable, final IResultCallback iResultCallback) {


        ZtLog.getInstance().d(TAG, "<switchCameraPirEnable> ddnsHost=" + ddnsHost + "," + "uid=" + uid + "," + "isOpen=" + enable);
        getUploadParam(uid,
                new String[]{"pir"},
                new IDeviceUploadParamCallback() {
                    @Override
                    public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPirEnable-->getUploadParam> res=" + res);

                        ArrayList<DefenseModel> scheme;
                        // When the pir block is present but has no scheme list, an empty
                        // pir_deployed_scheme array is sent.
                        if (res.getPir() != null && res.getPir().getPir_deployed_scheme() != null) {
                            scheme = res.getPir().getPir_deployed_scheme();
                        } else {
                            scheme = new ArrayList<>();
                        }
                        JSONObject data = new JSONObject();
                        JSONArray deployed_scheme = new JSONArray();
                        try {
                            for (DefenseModel defenseModel : scheme) {
                                JSONObject defense = new JSONObject();
                                JSONArray week = new JSONArray();
                                // A scheme whose id is 0 is given the list size as its id. With 3
                                // schemes, an id-0 entry is sent as id 3, and every id-0 entry in
                                // that list gets the same number.
                                defense.put("id", (defenseModel.getId() == 0 ? scheme.size() : defenseModel.getId()));
                                defense.put("enable", defenseModel.getEnable());
                                for (int day : defenseModel.getWeek()) {
                                    week.put(day);
                                }
                                defense.put("week", week);
                                defense.put("time_start",defenseModel.getTime_start());
                                defense.put("time_end", defenseModel.getTime_end());
                                deployed_scheme.put(defense);
                            }
                            // Encodes enable as 1 or 0; the schemes' own enable flags are left as
                            // read.
                            data.put("pir_enable", enable ? 1 : 0);
                            if(res.getPir().getPir_sensitivity()==0) {
                                data.put("pir_sensitivity", 3);
                            }else {
                                data.put("pir_sensitivity", res.getPir().getPir_sensitivity());
                            }
                            if (plusInterval) {
                                data.put("pir_interval", res.getPir().getPir_interval());
                            }
                            data.put("pir_deployed_scheme", deployed_scheme);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Here data is passed without a "pir" wrapper and with the extra true
                        // argument, unlike switchCameraPirDefenseEnable.
                        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "pir", data,true);
                        long timestamp = System.currentTimeMillis();
                        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, String.valueOf(timestamp),"transdata", uid, ZtAppSdk.transDataSecretKey);
                        ZtLog.getInstance().d(TAG, "<switchCameraPirEnable> ddnsHost=" + ddnsHost + "uid="+uid +"ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
                        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,ipcTransmitForGetJsonStr,String.valueOf(timestamp),"transdata",uid,sign)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<IpcTransmitForGetRes>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {

                                    }

                                    @Override
                                    public void onNext(@NonNull IpcTransmitForGetRes res) {
                                        ZtLog.getInstance().d(TAG, "<switchCameraPirEnable> res=" + res.toString());

                                        if (res.getResult() == 1) {
                                            if (res.getMsg().getCode() == 0) {
                                                iResultCallback.onSuccess();
                                            } else {
                                                iResultCallback.onError(10191011, res.getMsg().getMessage());
                                            }
                                        } else if (res.getResult() == 2) {
                                            iResultCallback.onError(10141399, "设备唤醒中，请稍后重试");
                                        }else if (res.getResult() == 3) {
                                            iResultCallback.onError(10141366, "设备响应失败，请稍候重试");
                                        } else {
                                            iResultCallback.onError(10141337, "设备离线，请稍后重试");
                                        }

                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        ZtLog.getInstance().d(TAG, "<switchCameraPirEnable> res=" + e.toString());
                                        iResultCallback.onError(10191010, e.toString());
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }

                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPirEnable-->getUploadParam> cod=" + code + ", error=" + error);
                        iResultCallback.onError(code, error);
                    }
                }
        );


    }

    /**
     * Sends only the pir_light_alerts_enable flag, as 1 or 0, without first reading the device
     * settings. Other light or PIR values are not part of the payload.
     */
    @Override
    public void switchCameraPirLightEnable(String ddnsHost, String uid, boolean enable, final IResultCallback iResultCallback) {
                JSONObject data = new JSONObject();
                try {
                    data.put("pir_light_alerts_enable", enable?1:0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "pir_light_alerts_enable", data);
                long timestamp = System.currentTimeMillis();
                String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, String.valueOf(timestamp),"transdata", uid, ZtAppSdk.transDataSecretKey);
                ZtLog.getInstance().d(TAG, "<switchCameraPirLightEnable> ddnsHost=" + ddnsHost + "uid="+uid +"ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
                PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,ipcTransmitForGetJsonStr,String.valueOf(timestamp),"transdata",uid,sign)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<IpcTransmitForGetRes>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull IpcTransmitForGetRes res) {
                                ZtLog.getInstance().d(TAG, "<switchCameraPirLightEnable> res=" + res.toString());

                                if (res.getResult() == 1) {
                                    if (res.getMsg().getCode() == 0) {
                                        iResultCallback.onSuccess();
                                    } else {
                                        iResultCallback.onError(10191011, res.getMsg().getMessage());
                                    }
                                } else if (res.getResult() == 2) {
                                    iResultCallback.onError(10141399, "设备唤醒中，请稍后重试");
                                }else if (res.getResult() == 3) {
                                    iResultCallback.onError(10141366, "设备响应失败，请稍候重试");
                                } else {
                                    iResultCallback.onError(10141337, "设备离线，请稍后重试");
                                }

                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                ZtLog.getInstance().d(TAG, "<switchCameraPirLightEnable> res=" + e.toString());
                                iResultCallback.onError(10191010, e.toString());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    /**
     * Sets dev_dormancy to 1 when enable is true and 0 otherwise. The command name passed to the
     * builder is the same key.
     */
    @Override
    public void switchCameraPrivacyModel(String ddnsHost, String uid, boolean enable, final IResultCallback iResultCallback) {

        JSONObject data = new JSONObject();
        try {
            data.put("dev_dormancy", enable?1:0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "dev_dormancy", data);
        long timestamp = System.currentTimeMillis();
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, String.valueOf(timestamp),"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraPrivacyModel> ddnsHost=" + ddnsHost + "uid="+uid +"ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,ipcTransmitForGetJsonStr,String.valueOf(timestamp),"transdata",uid,sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPrivacyModel> res=" + res.toString());

                        if (res.getResult() == 1) {
                            if (res.getMsg().getCode() == 0) {
                                iResultCallback.onSuccess();
                            } else {
                                iResultCallback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if (res.getResult() == 2) {
                            iResultCallback.onError(10141399, "设备唤醒中，请稍后重试");
                        }else if (res.getResult() == 3) {
                            iResultCallback.onError(10141366, "设备响应失败，请稍候重试");
                        } else {
                            iResultCallback.onError(10141337, "设备离线，请稍后重试");
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPrivacyModel> res=" + e.toString());
                        iResultCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Maps enable to sd_storage_mode 2 and disable to 1, so this method never sends 0.
     */
    @Override
    public void switchCameraSdStorageEnable(String ddnsHost, String uid, boolean enable, final IResultCallback callback) {


        JSONObject data = new JSONObject();
        try {
            data.put("sd_storage_mode", enable?2:1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "sd_storage_mode", data);
        long timestamp = System.currentTimeMillis();
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, String.valueOf(timestamp),"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraSdStorageEnable> ddnsHost=" + ddnsHost + "uid="+uid +"ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,ipcTransmitForGetJsonStr,String.valueOf(timestamp),"transdata",uid,sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraSdStorageEnable> res=" + res.toString());

                        if (res.getResult() == 1) {
                            if (res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if (res.getResult() == 2) {
                            callback.onError(10141399, "设备唤醒中，请稍后重试");
                        }else if (res.getResult() == 3) {
                            callback.onError(10141366, "设备响应失败，请稍候重试");
                        } else {
                            callback.onError(10141337, "设备离线，请稍后重试");
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraSdStorageEnable> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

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

    @Override
    public void vodStartDownload(int recordType, int chId, int dTrimFlag, String remoteFilePath, IVodDownloadCallback callback) {
        // The callback is kept before anything else. A later call replaces it even if the earlier
        // download has not finished.
        mVodDownloadCallbackSrf = new SoftReference<>(callback);
        // Nothing starts the download directly here. The request arguments go to vodStopDownload
        // wrapped in VodDownloadStartCallback. dTrimFlag is not among them.
        vodStopDownload(new VodDownloadStartCallback(this, callback, recordType, chId, remoteFilePath));
    }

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
