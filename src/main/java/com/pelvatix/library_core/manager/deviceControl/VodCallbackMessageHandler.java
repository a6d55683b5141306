/*
 * Handles camera messages for a recorded-video request on a connection that is already open, using
 * the query values stored on a VodConnectCallback. Message 20 runs _vodSearch with those values,
 * and messages 21 and 63 set mode 21. Connection failures are reported to
 * mVodRecordListCallbackSrf. Playback outcomes (1, 4, 23, 24) go to
 * mVodStartPlayRecordCallbackSrf, and messages 1 and 4 also update mIsPlayRecord.
 */
package com.pelvatix.library_core.manager.deviceControl;

import android.os.Message;

import com.pelvatix.library_core.logger.ZtLog;

public class VodCallbackMessageHandler implements IpcCameraCallback {
    private final VodConnectCallback owner;

    public VodCallbackMessageHandler(VodConnectCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // The empty block has no break, so a connection error is handled exactly like message
            // 21.
            case 63: { // 相机连接错误
            }
            case 21: { // 相机连接失败
                owner.manager.mMode = 21;
                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord setIpcCameraCallback connect error");
                if (owner.manager.mVodRecordListCallbackSrf.get() != null)
                    owner.manager.mVodRecordListCallbackSrf.get().onError(-5, "相机连接失败");
                break;
            }
            // Runs the record search with the channel, time range, record type, stream type and
            // session id kept on the owner.
            case 20: { // 连接成功
                owner.manager.mMode = 20;
                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord setIpcCameraCallback connect success");
                owner.manager._vodSearch(owner.channel, owner.startTime, owner.endTime, owner.recordType, owner.streamType, owner.sessionId);
                break;
            }
            // Unlike message 1, this success leaves mIsPlayRecord as it was.
            case 23: { //卡录像播放成功
                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> 卡录像播放成功");
                if (owner.manager.mVodStartPlayRecordCallbackSrf.get() != null)
                    owner.manager.mVodStartPlayRecordCallbackSrf.get().onSuccess();
                break;
            }
            case 24: { //录像播放失败
                // 因存储中的索引文件异常，或相机当前正使用TF卡无法播放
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
            // Uses -5, the same code as a connection failure, but reports it on the playback
            // callback rather than the record list callback.
            case 4: { //播放失败
                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> 播放失败");
                owner.manager.mIsPlayRecord = false;
                if (owner.manager.mVodStartPlayRecordCallbackSrf.get() != null)
                    owner.manager.mVodStartPlayRecordCallbackSrf.get().onError(-5, "相机播放失败");
                break;
            }
            case 1: { //播放开始
                ZtLog.getInstance().e(DeviceControlManager.TAG, "vodStartPlayRecord --> 播放成功");
                owner.manager.mIsPlayRecord = true;
                if (owner.manager.mVodStartPlayRecordCallbackSrf.get() != null)
                    owner.manager.mVodStartPlayRecordCallbackSrf.get().onSuccess();
                break;
            }
        }
    }
}
