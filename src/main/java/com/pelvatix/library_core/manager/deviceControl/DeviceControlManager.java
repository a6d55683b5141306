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

public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG = DeviceControlManager.class.getSimpleName();

    long downloadHandle;//  下载句柄
    int mMode = 0;//  视频播放模式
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
    private CompositeDisposable getWakeupResultDisposables = new CompositeDisposable();
    private Disposable getDeviceIsOnlineDisposable;
    private boolean mIsRecord = false;//录像
    private boolean mIsTalk = false;//对讲
    private boolean mIsSnap = false;//抓拍
    private boolean mIsSnapByChannelNum = false;//抓拍
    private int snapNum;

    private SoftReference<IResultCallback> mStartTalkCallbackSrf;
    private SoftReference<IResultCallback> mSnapCallbackSrf;
    private SoftReference<IpcCameraCallback> mIpcCameraCallbackRef;
    SoftReference<IResultCallback> mVodStartPlayRecordCallbackSrf;
    SoftReference<IResultCallback> mStartReverseVideoResultCallbackSrf;
    SoftReference<IIntCallback> mStartRealPlayCallbackSrf;
    SoftReference<IVodRecordListCallback> mVodRecordListCallbackSrf;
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
                .takeUntil(s -> startKeepAliveDisposables.isDisposed());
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


}
