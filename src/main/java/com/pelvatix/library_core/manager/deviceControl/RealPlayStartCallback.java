/*
 * Turns the camera status reported through this IIntCallback into calls on the manager's stored
 * play callback and, when the camera is online, chooses how to start play. Status 0 reports error
 * -2 and status 2 reports -3. Other values reach none of the branches.
 */
package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.logger.ZtLog;

public class RealPlayStartCallback implements IIntCallback {
    public final DeviceControlManager manager;
    public final boolean flag;

    public RealPlayStartCallback(DeviceControlManager manager, boolean flag) {
        this.manager = manager;
        this.flag = flag;
    }

    @Override
    public void onError(int err, String error) {
    }

    @Override
    public void onSuccess(int value) {
        if (value == 0) {
            //相机离线
            if (manager.mStartRealPlayCallbackSrf.get() != null) {
                manager.mStartRealPlayCallbackSrf.get().onError(-2, "相机离线");
            }
        }
        if (value == 2) {
            //相机休眠
            if (manager.mStartRealPlayCallbackSrf.get() != null) {
                manager.mStartRealPlayCallbackSrf.get().onError(-3, "相机唤醒中");
            }
        }
        if (value == 1) {
            //相机在线
            ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> 直播成功 value == 1");
            if (manager.mStartRealPlayCallbackSrf.get() != null) {
                // Status 1 is passed to the caller as code -4 through onError before connecting
                // begins.
                manager.mStartRealPlayCallbackSrf.get().onError(-4, "相机连接中");
                ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> 直播成功 value == 11111111111111111");
            }
            // A camera already connected in mode 20, with mMediaFetch present, gets
            // RealPlayIpcCallback attached directly. Otherwise the camera is preloaded and its
            // messages go to RealPlayMessageHandler.
            if (manager.mMediaFetch != null && manager.mMode == 20) {
                manager.setIpcCameraCallback(new RealPlayIpcCallback(this));
            } else {
                manager.preLoadIpcCamera(new RealPlayMessageHandler(this));
            }
        }
    }
}
