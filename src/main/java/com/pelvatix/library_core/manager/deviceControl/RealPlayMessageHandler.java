/*
 * Turns camera messages for one live-play request into callback results, and keeps the shared
 * state on owner.manager up to date. That state is playNum, mIsPlay and mMode. Message 20 means
 * the connection is up, so the handler reports 20 and starts the streams with _startRealPlay. Each
 * stream's outcome then comes back as message 1 or 4. Results go to the callback held in
 * mStartRealPlayCallbackSrf, and that holder can yield null, so every call checks for it first.
 * Reverse video results go to mStartReverseVideoResultCallbackSrf instead.
 */
package com.pelvatix.library_core.manager.deviceControl;

import android.os.Message;

import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.utils.CameraModelHelp;

public class RealPlayMessageHandler implements IpcCameraCallback {
    /**
     * Gives access to the shared DeviceControlManager and to the flag reused on every restart.
     */
    private final RealPlayStartCallback owner;

    public RealPlayMessageHandler(RealPlayStartCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onMessage(Message msg) {
        // Any message code not listed below is ignored.
        switch (msg.what) {
            // Multi-stream models send one success message per stream, and playNum counts them;
            // only the last one falls through to the report below. For example, a real three-lens
            // model logs playNum 1 and breaks, then 2 and breaks, then at 3 resets the count to 0
            // and reports success.
            case 1: { //播放成功
                // 多目设备需等每一路都播放成功后才回调
                if (CameraModelHelp.isRealThreeScreen(owner.manager.mCameraModel)) {
                    owner.manager.playNum += 1;
                    ZtLog.getInstance().e(DeviceControlManager.TAG, "真三目设备直播 playNum = " + owner.manager.playNum);
                    if (owner.manager.playNum == 3) {
                        owner.manager.playNum = 0;
                    } else {
                        break;
                    }
                } else if (CameraModelHelp.isThreeScreen(owner.manager.mCameraModel)) {
                    owner.manager.playNum++;
                    ZtLog.getInstance().e(DeviceControlManager.TAG, "假三目设备直播 playNum = " + owner.manager.playNum);
                    if (owner.manager.playNum == 2) {
                        owner.manager.playNum = 0;
                    } else {
                        break;
                    }
                } else if (CameraModelHelp.isDoubleScreenWithFlow(owner.manager.mCameraModel)) {
                    owner.manager.playNum++;
                    ZtLog.getInstance().e(DeviceControlManager.TAG, "双目设备直播 playNum = " + owner.manager.playNum);
                    if (owner.manager.playNum == 2) {
                        owner.manager.playNum = 0;
                    } else {
                        break;
                    }
                } else {
                    // Single-stream models report at once; setting playNum to 0 drops any partial
                    // count left in the shared counter.
                    owner.manager.playNum = 0;
                    ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> 直播成功");
                    if (owner.manager.mStartRealPlayCallbackSrf.get() != null) {
                        owner.manager.mStartRealPlayCallbackSrf.get().onSuccess(1);
                    } else {
                        ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> 直播成功 null == startRealPlayCallbackWrf.get() ");
                    }
                    owner.manager.mIsPlay = true;
                    break;
                }

                // Reached only when a multi-stream count has just completed and been reset to 0.
                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> 直播成功");
                if (owner.manager.mStartRealPlayCallbackSrf.get() != null) {
                    owner.manager.mStartRealPlayCallbackSrf.get().onSuccess(1);
                }
                owner.manager.mIsPlay = true;
                break;
            }
            // Each failure message issues one new startRealPlay with the same flag, windows and
            // callback while mStopPlay is false; mIsPlay stays false until a later success
            // message.
            case 4: //直播失败，未主动停止时重新开始直播
                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> 直播失败");
                owner.manager.mIsPlay = false;
                if (!owner.manager.mStopPlay)
                    owner.manager.startRealPlay(owner.flag, owner.manager.mVideoWindow, owner.manager.mVideoWindow2, owner.manager.mVideoWindow3, owner.manager.mStartRealPlayCallbackSrf.get());
                break;
            // The empty block has no break, so a connection error falls into the case 21 code and
            // is reported the same way, including setting mode 21.
            case 63: { //相机连接错误

            }
            case 21: { //相机连接失败
                owner.manager.mMode = 21;
                owner.manager.mIsPlay = false;
                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay preLoadIpcCamera connect error");
                if (owner.manager.mStartRealPlayCallbackSrf.get() != null)
                    owner.manager.mStartRealPlayCallbackSrf.get().onError(-5, "相机连接失败");
                break;
            }
            // The caller sees onSuccess(20) for the connection before _startRealPlay runs; the
            // play result arrives later as message 1 or 4.
            case 20: { //相机连接成功
                owner.manager.mMode = 20;
                if (owner.manager.mStartRealPlayCallbackSrf.get() != null)
                    owner.manager.mStartRealPlayCallbackSrf.get().onSuccess(20);
                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay preLoadIpcCamera connect success");
                owner.manager._startRealPlay(owner.flag, owner.manager.mVideoWindow, owner.manager.mVideoWindow2, owner.manager.mVideoWindow3);
                break;
            }
            // Reverse video results use their own callback and leave mIsPlay and mMode unchanged.
            case 38: { // 反向视频成功
                if (owner.manager.mStartReverseVideoResultCallbackSrf.get() != null)
                    owner.manager.mStartReverseVideoResultCallbackSrf.get().onSuccess();
                break;
            }
            case 39: { // 反向视频失败
                if (owner.manager.mStartReverseVideoResultCallbackSrf.get() != null)
                    owner.manager.mStartReverseVideoResultCallbackSrf.get().onError(-3, "相机发起反向失败");
                break;
            }
        }
    }
}
