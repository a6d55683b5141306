/*
 * Starts the clip download once playback has been stopped, using the window and path kept by its
 * VodDownloadStartCallback parent. Failures are reported through the manager's stored download
 * callback, which is then cleared.
 */
package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;

/**
 * 停止录像回放后的回调，成功时开始录像下载
 */
public class VodStopRecordCallback implements IResultCallback {
    private final VodDownloadStartCallback parent;

    public VodStopRecordCallback(VodDownloadStartCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(int err, String error) {
        ZtLog.getInstance().e(DeviceControlManager.TAG, "录像下载  VODStartDownload vodStopPlayRecord code = " + err + ", error = " + error);
        // A failed stop ends the request with -8 and clears the stored reference.
        if (parent.manager.mVodDownloadCallbackSrf.get() != null) {
            parent.manager.mVodDownloadCallbackSrf.get().onError(-8, "相机开始录像下载失败");
            parent.manager.mVodDownloadCallbackSrf.clear();
        }
    }

    @Override
    public void onSuccess() {
        // The manager's mVodDownloadCallback is handed to VODStartDownload with offset 0.
        parent.manager.downloadHandle = parent.manager.mMediaFetch.VODStartDownload(parent.startTime, parent.endTime,
                0, parent.savePath, parent.manager.mVodDownloadCallback);
        // A zero handle means the download did not start. A nonzero handle sets isDownloadVoding,
        // which makes VodDownloadStartCallback reject new requests with -1.
        if (parent.manager.downloadHandle != 0) {
            //录像开始下载成功
            ZtLog.getInstance().e(DeviceControlManager.TAG, "录像开始下载成功 downloadHandle = " + parent.manager.downloadHandle);
            parent.manager.isDownloadVoding = true;
        } else {
            //录像开始下载失败
            parent.manager.isDownloadVoding = false;
            ZtLog.getInstance().e(DeviceControlManager.TAG, "录像开始下载失败");
            if (parent.manager.mVodDownloadCallbackSrf.get() != null) {
                parent.manager.mVodDownloadCallbackSrf.get().onError(-9, "相机开始录像下载失败");
                parent.manager.mVodDownloadCallbackSrf.clear();
            }
        }
    }
}
