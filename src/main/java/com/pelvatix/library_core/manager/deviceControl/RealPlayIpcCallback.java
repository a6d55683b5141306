/*
 * Handles camera messages once the camera is already connected and play uses up to three windows,
 * and forwards results to the manager's stored callbacks. RealPlayStartCallback installs it
 * through setIpcCameraCallback when mMode is 20. Success (code 1) is reported only after one
 * message per stream: the manager's shared counter playNum counts them against a per-model target
 * and is reset when the target is reached. Failure (code 4) restarts play on all three windows
 * unless mStopPlay is set. Codes 20, 21 and 63 update mMode, and codes 38 and 39 report through
 * the reverse-video callback.
 */
package com.pelvatix.library_core.manager.deviceControl;

import android.os.Message;

import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.utils.CameraModelHelp;

//相机已连接时的直播消息回调
public class RealPlayIpcCallback implements IpcCameraCallback {
    /**
     * Supplies the manager, whose fields this handler reads and writes, and the flag passed on
     * when play is restarted.
     */
    private final RealPlayStartCallback parent;

    public RealPlayIpcCallback(RealPlayStartCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The model checks run in this order, so a model that matches both three-screen
                // tests waits for three messages. Example: a model matching only isThreeScreen
                // needs two code-1 messages. The first raises playNum to 1 and returns silently.
                // The second reaches 2, resets it to 0 and reports onSuccess(1).
                if (CameraModelHelp.isRealThreeScreen(parent.manager.mCameraModel)) {
                    parent.manager.playNum++;
                    ZtLog.getInstance().e(DeviceControlManager.TAG, "真三目设备直播 playNum = " + parent.manager.playNum);
                    // Below the target the message is only counted: the caller hears nothing and
                    // mIsPlay keeps its old value.
                    if (parent.manager.playNum == 3) {
                        parent.manager.playNum = 0;
                        //直播成功
                        ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> 直播成功");
                        if (parent.manager.mStartRealPlayCallbackSrf.get() != null) {
                            parent.manager.mStartRealPlayCallbackSrf.get().onSuccess(1);
                        }
                        parent.manager.mIsPlay = true;
                        return;
                    } else {
                        return;
                    }
                } else if (CameraModelHelp.isThreeScreen(parent.manager.mCameraModel)) {
                    parent.manager.playNum++;
                    ZtLog.getInstance().e(DeviceControlManager.TAG, "假三目设备直播 playNum = " + parent.manager.playNum);
                    if (parent.manager.playNum == 2) {
                        parent.manager.playNum = 0;
                        //直播成功
                        ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> 直播成功");
                        if (parent.manager.mStartRealPlayCallbackSrf.get() != null) {
                            parent.manager.mStartRealPlayCallbackSrf.get().onSuccess(1);
                        }
                        parent.manager.mIsPlay = true;
                        return;
                    } else {
                        return;
                    }
                } else if (CameraModelHelp.isDoubleScreenWithFlow(parent.manager.mCameraModel)) {
                    parent.manager.playNum++;
                    ZtLog.getInstance().e(DeviceControlManager.TAG, "双目设备直播 playNum = " + parent.manager.playNum);
                    if (parent.manager.playNum == 2) {
                        parent.manager.playNum = 0;
                        //直播成功
                        ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> 直播成功");
                        if (parent.manager.mStartRealPlayCallbackSrf.get() != null) {
                            parent.manager.mStartRealPlayCallbackSrf.get().onSuccess(1);
                        }
                        parent.manager.mIsPlay = true;
                        return;
                    } else {
                        return;
                    }
                } else {
                    //其他机型处理
                    parent.manager.playNum = 0;
                    //直播成功
                    ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> 直播成功");
                    // Models with one stream report success on the first code-1 message. playNum
                    // is still cleared so that no count from a multi-window model is left behind.
                    if (parent.manager.mStartRealPlayCallbackSrf.get() != null) {
                        parent.manager.mStartRealPlayCallbackSrf.get().onSuccess(1);
                    } else {
                        ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> 直播成功 null == startRealPlayCallbackWrf.get() ");
                    }
                    parent.manager.mIsPlay = true;
                    return;
                }
            // Every branch of case 1 returns, which keeps control from falling through into this
            // failure case.
            case 4:
                //直播失败
                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> 直播失败");
                parent.manager.mIsPlay = false;
                if (!parent.manager.mStopPlay) {
                    // The retry passes all three windows and whatever callback is held now, and it
                    // repeats on every failure until mStopPlay becomes true.
                    parent.manager.startRealPlay(parent.flag, parent.manager.mVideoWindow, parent.manager.mVideoWindow2, parent.manager.mVideoWindow3,
                            parent.manager.mStartRealPlayCallbackSrf.get());
                }
                // The reverse-video callback is not told of a play failure.
                return;

            case 38:
                if (parent.manager.mStartReverseVideoResultCallbackSrf.get() != null) {
                    parent.manager.mStartReverseVideoResultCallbackSrf.get().onSuccess();
                }
                return;

            case 20:
                // Mode 20 makes RealPlayStartCallback choose setIpcCameraCallback on the next
                // start. The caller hears onSuccess(20) before play is started on the three
                // windows.
                parent.manager.mMode = 20;
                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay setIpcCameraCallback connect success");
                if (parent.manager.mStartRealPlayCallbackSrf.get() != null) {
                    parent.manager.mStartRealPlayCallbackSrf.get().onSuccess(20);
                }
                parent.manager._startRealPlay(parent.flag, parent.manager.mVideoWindow, parent.manager.mVideoWindow2, parent.manager.mVideoWindow3);
                return;

            case 63:
            case 21:
                // Mode 21 steers the next start to the preload path instead. mIsPlay is cleared
                // and the caller gets error -5, with no retry.
                parent.manager.mMode = 21;
                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay setIpcCameraCallback connect error");
                parent.manager.mIsPlay = false;
                if (parent.manager.mStartRealPlayCallbackSrf.get() != null) {
                    parent.manager.mStartRealPlayCallbackSrf.get().onError(-5, "相机连接失败");
                }
                return;

            case 39:
                if (parent.manager.mStartReverseVideoResultCallbackSrf.get() != null) {
                    parent.manager.mStartReverseVideoResultCallbackSrf.get().onError(-3, "相机发起反向失败");
                }
                return;

        }

    }
}
