/*
 * Checks a clip-download request once the preceding step reports success, and either rejects it
 * with an error code or stops playback so that the download can begin. The request's time window,
 * path and caller callback are held in fields, and VodStopRecordCallback reads them back through
 * its parent reference. onSuccess first stores the caller's callback in the manager's soft
 * reference, and every later report in the chain goes through that reference.
 */
package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IVodDownloadCallback;
import com.pelvatix.library_core.logger.ZtLog;

import java.lang.ref.SoftReference;

public class VodDownloadStartCallback implements IResultCallback {
    public final DeviceControlManager manager;
    public final IVodDownloadCallback callback;
    public final int startTime;
    public final int endTime;
    public final String savePath;

    public VodDownloadStartCallback(DeviceControlManager manager,
                                    IVodDownloadCallback callback, int startTime, int endTime, String savePath) {
        this.manager = manager;
        this.callback = callback;
        this.startTime = startTime;
        this.endTime = endTime;
        this.savePath = savePath;
    }

    @Override
    public void onError(int err, String error) {
        // A failure of the step before validation is reported as -7, and the stored reference is
        // cleared.
        ZtLog.getInstance().e(DeviceControlManager.TAG, "VODStartDownload vodStopDownload code = " + err + ", error = " + error);
        if (manager.mVodDownloadCallbackSrf.get() != null) {
            manager.mVodDownloadCallbackSrf.get().onError(-7, "相机开始录像下载失败");
            manager.mVodDownloadCallbackSrf.clear();
        }
    }

    @Override
    public void onSuccess() {
        // Because the reference is replaced before the busy check, a rejected request receives its
        // -1 on its own callback, and the reference stops pointing at the earlier request's
        // callback.
        manager.mVodDownloadCallbackSrf = new SoftReference<>(callback);
        //下载中
        if (manager.isDownloadVoding) {
            if (manager.mVodDownloadCallbackSrf.get() != null) {
                manager.mVodDownloadCallbackSrf.get().onError(-1, "录像下载中");
            }
            return;
        }
        //非下载中
        else {
            // The camera must be non-null and report status 2, or the request fails with -2.
            if (manager.mMediaFetch != null && manager.mMediaFetch.QueryCameraStatus() == 2) {
                if (startTime < endTime) {
                    // Accepted lengths run from 10 through 600 inclusive. Example: 100 to 105
                    // gives 5 and fails with -4, 0 to 600 passes, and 0 to 601 fails with -5.
                    if (endTime - startTime < 10) {
                        if (manager.mVodDownloadCallbackSrf.get() != null) {
                            manager.mVodDownloadCallbackSrf.get().onError(-4, "选择录像时间小于10秒");
                            return;
                        }
                    } else if (endTime - startTime > 10 * 60) {
                        if (manager.mVodDownloadCallbackSrf.get() != null) {
                            manager.mVodDownloadCallbackSrf.get().onError(-5, "选择录像时间大于10分钟");
                            return;
                        }
                    } else {
                        // The path must be non-empty and end in ".mp4", matched case-sensitively,
                        // or the request fails with -6.
                        if (null == savePath || savePath.isEmpty() || !savePath.endsWith(".mp4")) {
                            if (manager.mVodDownloadCallbackSrf.get() != null) {
                                manager.mVodDownloadCallbackSrf.get().onError(-6, "存储路径格式错误");
                                return;
                            }
                        } else {
                            //停止直播并开启下载
                            ZtLog.getInstance().e(DeviceControlManager.TAG, "卡录像下载 startTime = " + startTime + ", endTime = "
                                    + endTime + ", offset = " + 0 + " , savePath = " + savePath);
                            // The result path builder is reset before playback is stopped. The
                            // download itself starts only in VodStopRecordCallback.onSuccess.
                            manager.resultSavePathBuilder = new StringBuilder();
                            manager.vodStopPlayRecord(new VodStopRecordCallback(this));
                        }
                    }
                } else {
                    if (manager.mVodDownloadCallbackSrf.get() != null) {
                        manager.mVodDownloadCallbackSrf.get().onError(-3, "开始时间>=结束时间");
                    }
                }
            } else {
                if (manager.mVodDownloadCallbackSrf.get() != null) {
                    manager.mVodDownloadCallbackSrf.get().onError(-2, "相机为null或相机未连接");
                }
            }
        }
    }
}
