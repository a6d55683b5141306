/*
 * Routes camera messages for single-window live play started through the preload path to the
 * manager's stored callbacks, and keeps the manager's play and mode flags in step. Each listed
 * code is handled once and returns, and codes not listed are ignored. Code 20 records mode 20 and
 * then starts play on mVideoWindow. Codes 21 and 63 record mode 21 and report error -5. Code 1
 * marks play as running, and code 4 marks it stopped and restarts through startRealPlay while
 * mStopPlay is false. Codes 38 and 39 go only to the reverse-video callback.
 */
package com.pelvatix.library_core.manager.deviceControl;

import android.os.Message;

import com.pelvatix.library_core.logger.ZtLog;

public class PreLoadIpcCallback implements IpcCameraCallback {
    /**
     * Gives access to the shared DeviceControlManager and to the flag passed on when play is
     * started or restarted.
     */
    private final StartRealPlayCallback parent;

    public PreLoadIpcCallback(StartRealPlayCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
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
                // Each failure starts a new attempt with the same window and whatever callback is
                // held at that moment, so failures repeat the cycle until mStopPlay is set.
                if (!parent.manager.mStopPlay) {
                    parent.manager.startRealPlay(parent.flag, parent.manager.mVideoWindow, parent.manager.mStartRealPlayCallbackSrf.get());
                }
                return;

            case 39:
                if (parent.manager.mStartReverseVideoResultCallbackSrf.get() != null) {
                    parent.manager.mStartReverseVideoResultCallbackSrf.get().onError(-3, "相机发起反向失败");
                }
                return;

            case 38:
                if (parent.manager.mStartReverseVideoResultCallbackSrf.get() != null) {
                    parent.manager.mStartReverseVideoResultCallbackSrf.get().onSuccess();
                }
                return;

            case 20:
                parent.manager.mMode = 20;
                if (parent.manager.mStartRealPlayCallbackSrf.get() != null) {
                    parent.manager.mStartRealPlayCallbackSrf.get().onSuccess(20);
                }
                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay preLoadIpcCamera connect success");
                // The caller hears onSuccess(20) before play itself is started on the window.
                parent.manager._startRealPlay(parent.flag, parent.manager.mVideoWindow);
                return;

            case 63:
            case 21:
                parent.manager.mMode = 21;
                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay preLoadIpcCamera connect error");
                parent.manager.mIsPlay = false;
                if (parent.manager.mStartRealPlayCallbackSrf.get() != null) {
                    parent.manager.mStartRealPlayCallbackSrf.get().onError(-5, "相机连接失败");
                }
                return;

        }
    }
}
