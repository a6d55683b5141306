/*
 * Handles camera messages after VodConnectCallback has started a fresh preload. It maps each
 * message to the same state changes and callback codes as VodCallbackMessageHandler; only the log
 * text differs. Message 20 sets mode 20 and runs _vodSearch with the owner's stored query.
 * Messages 21 and 63 set mode 21 and report -5 to mVodRecordListCallbackSrf, and playback messages
 * report to mVodStartPlayRecordCallbackSrf.
 */
package com.pelvatix.library_core.manager.deviceControl;

import android.os.Message;

import com.pelvatix.library_core.logger.ZtLog;

public class VodPreloadMessageHandler implements IpcCameraCallback {
    /**
     * Supplies both the manager and the stored search values.
     */
    private final VodConnectCallback owner;

    public VodPreloadMessageHandler(VodConnectCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // Sets mIsPlayRecord, which message 23 does not do.
            case 1: { // 播放成功
                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> 播放成功");
                owner.manager.mIsPlayRecord = true;
                if (owner.manager.mVodStartPlayRecordCallbackSrf.get() != null)
                    owner.manager.mVodStartPlayRecordCallbackSrf.get().onSuccess();
                break;
            }
            case 4: { // 播放失败
                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> 播放失败");
                owner.manager.mIsPlayRecord = false;
                if (owner.manager.mVodStartPlayRecordCallbackSrf.get() != null)
                    owner.manager.mVodStartPlayRecordCallbackSrf.get().onError(-5, "相机播放失败");
                break;
            }
            case 24: { // 卡录像播放失败，arg1 为错误码
                // 1 gives -7, 2 gives -8, and any other value gives -9; nothing is logged when the
                // callback is absent.
                int errorCode = msg.arg1;
                if (errorCode == 1) {
                    if (owner.manager.mVodStartPlayRecordCallbackSrf.get() != null) {
                        ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> 录像文件异常");
                        owner.manager.mVodStartPlayRecordCallbackSrf.get().onError(-7, "录像文件异常");
                    }
                } else if (errorCode == 2) {
                    if (owner.manager.mVodStartPlayRecordCallbackSrf.get() != null) {
                        ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> SD卡回看占用中");
                        owner.manager.mVodStartPlayRecordCallbackSrf.get().onError(-8, "SD卡回看占用中");
                    }
                } else {
                    if (owner.manager.mVodStartPlayRecordCallbackSrf.get() != null) {
                        ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> 卡录像播放失败");
                        owner.manager.mVodStartPlayRecordCallbackSrf.get().onError(-9, "卡录像播放失败");
                    }
                }
                break;
            }
            case 23: { // 卡录像播放成功
                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> 卡录像播放成功");
                if (owner.manager.mVodStartPlayRecordCallbackSrf.get() != null)
                    owner.manager.mVodStartPlayRecordCallbackSrf.get().onSuccess();
                break;
            }
            // Storing mode 20 lets a later VodConnectCallback.onSuccess(1) reuse this connection
            // instead of preloading again.
            case 20: { // 连接成功
                owner.manager.mMode = 20;
                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord preLoadIpcCamera connect success");
                owner.manager._vodSearch(owner.channel, owner.startTime, owner.endTime, owner.recordType, owner.streamType, owner.sessionId);
                break;
            }
            // Mode 21 makes the next request preload again rather than reuse the connection.
            case 63:
            case 21: { // 连接失败
                owner.manager.mMode = 21;
                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord preLoadIpcCamera connect error");
                if (owner.manager.mVodRecordListCallbackSrf.get() != null)
                    owner.manager.mVodRecordListCallbackSrf.get().onError(-5, "相机连接失败");
                break;
            }
        }
    }
}
