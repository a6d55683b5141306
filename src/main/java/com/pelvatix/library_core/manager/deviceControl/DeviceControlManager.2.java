package com.pelvatix.library_core.manager.deviceControl;
import android.graphics.RectF;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IVodRecordListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.Record;
import com.pelvatix.library_core.manager.deviceControl.model.SdRecordInfo;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MultiViewParams;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Starts live playback and searches recorded video on one camera through MediaFetch. Which layout
 * is used depends on the camera model type.
 */
public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG;

    MediaFetch mMediaFetch;

    /**
     * Callbacks are held softly. get() can return null at any time, so every use checks it first.
     */
    SoftReference<IIntCallback> mStartRealPlayCallbackSrf;
    SoftReference<IVodRecordListCallback> mVodRecordListCallbackSrf;
    GetDeviceListRes.CameraModel mCameraModel;

    private boolean isVodSearching = false;

    private String mStartTime;
    private String mEndTime;
    /**
     * -1 means no face filter, matching the faceId < 0 rule in _vodSearch.
     */
    private Long mFaceId = -1L;

    private Disposable getDeviceIsOnlineDisposable;

    //用CompositeDisposable同时管理唤醒设备相关请求
    private CompositeDisposable getWakeupResultDisposables = new CompositeDisposable();

    /**
     * Filled page by page across _vodSearch calls and emptied only when offset is 0.
     */
    private ArrayList<Record> mRecordList = new ArrayList<>();
    private ArrayList<SdRecordInfo> mRecordWithFaceList = new ArrayList<>();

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
}
