/*
 * Holds the query values for one recorded-video search and reacts to the camera's state code. Code
 * 1 either reuses an open connection or starts a new preload, and each path registers a message
 * handler that runs the search once connected. The message handlers read the public fields
 * directly.
 */
package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.callback.IIntCallback;

public class VodConnectCallback implements IIntCallback {
    /**
     * All fields are final, so the handlers built from this object always search with the values
     * given at construction.
     */
    public final DeviceControlManager manager;
    public final short channel;
    public final String startTime;
    public final String endTime;
    public final short recordType;
    public final short streamType;
    public final Long sessionId;

    public VodConnectCallback(DeviceControlManager manager, short channel, String startTime, String endTime, short recordType, short streamType, Long sessionId) {
        this.manager = manager;
        this.channel = channel;
        this.startTime = startTime;
        this.endTime = endTime;
        this.recordType = recordType;
        this.streamType = streamType;
        this.sessionId = sessionId;
    }

    @Override
    public void onError(int error, String msg) {

    }

    @Override
    public void onSuccess(int result) {
        // Results 0, 2 and 1 are reported as -2 through onError, and as -3 and -4 through
        // onProcess; any other result does nothing.
        if (result == 0) {
            // 相机离线
            if (manager.mVodRecordListCallbackSrf.get() != null)
                manager.mVodRecordListCallbackSrf.get().onError(-2, "相机离线");
        }
        if (result == 2) {
            if (manager.mVodRecordListCallbackSrf.get() != null)
                manager.mVodRecordListCallbackSrf.get().onProcess(-3, "相机唤醒中");
        }
        // Reuse needs both a media fetcher and mode 20, the value the handlers store on connect
        // success; otherwise a fresh preload starts, and its handler runs the search when message
        // 20 arrives.
        if (result == 1) {
            if (manager.mVodRecordListCallbackSrf.get() != null)
                manager.mVodRecordListCallbackSrf.get().onProcess(-4, "相机连接中");

            // mMode 20: 已连接
            if (manager.mMediaFetch != null && manager.mMode == 20) {
                //链接成功  开始查询
                manager.setIpcCameraCallback(new VodCallbackMessageHandler(this));
            } else {
                //重新链接
                manager.preLoadIpcCamera(new VodPreloadMessageHandler(this));
            }
        }
    }
}
