/*
 * Handles camera messages for single-window play after a start through setIpcCameraCallback,
 * reports to the manager's stored play and reverse-video callbacks, and updates mIsPlay, mMode and
 * playNum. Code 1 reports success at once, and code 4 marks play stopped and restarts it. Code 20
 * records mode 20 and then starts play on mVideoWindow. Codes 21 and 63 record mode 21 and report
 * error -5, and codes 38 and 39 report the reverse-video result. Any other code is ignored.
 */
package com.pelvatix.library_core.manager.deviceControl;

import android.os.Message;

import com.pelvatix.library_core.logger.ZtLog;

public class SetIpcCallback implements IpcCameraCallback {
    /**
     * Source of the shared manager and of the flag forwarded to startRealPlay and _startRealPlay.
     */
    private final StartRealPlayCallback parent;

    public SetIpcCallback(StartRealPlayCallback parent) {
        this.parent = parent;
    }

    /**
     * Single-window message handler. It matches PreLoadIpcCallback except that it clears playNum.
     */
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Clearing the shared counter means a later multi-window attempt in
                // RealPlayIpcCallback counts its code-1 messages from zero.
                parent.manager.playNum = 0;
                //直播成功
                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> 直播成功");
                if (parent.manager.mStartRealPlayCallbackSrf.get() != null) {
                    parent.manager.mStartRealPlayCallbackSrf.get().onSuccess(1);
                } else {
                    ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> 直播成功 null == startRealPlayCallbackWrf.get() ");
                }
                parent.manager.mIsPlay = true;
                return;

            case 4:
                //直播失败
                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> 直播失败");
                parent.manager.mIsPlay = false;
                // Retries with the single-window overload unless mStopPlay is set. The
                // reverse-video callback is not told of a play failure.
                if (!parent.manager.mStopPlay) {
                    parent.manager.startRealPlay(parent.flag, parent.manager.mVideoWindow, parent.manager.mStartRealPlayCallbackSrf.get());
                }
                return;

            case 38:
                if (parent.manager.mStartReverseVideoResultCallbackSrf.get() != null) {
                    parent.manager.mStartReverseVideoResultCallbackSrf.get().onSuccess();
                }
                return;

            case 20:
                // Recording mode 20 before play starts lets the next start take the
                // already-connected path in RealPlayStartCallback.
                parent.manager.mMode = 20;
                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay setIpcCameraCallback connect success");
                if (parent.manager.mStartRealPlayCallbackSrf.get() != null) {
                    parent.manager.mStartRealPlayCallbackSrf.get().onSuccess(20);
                }
                parent.manager._startRealPlay(parent.flag, parent.manager.mVideoWindow);
                return;

            case 63:
            case 21:
                // Mode 21 sends the next start back to preloading. The caller gets onError(-5) and
                // no retry is made.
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
