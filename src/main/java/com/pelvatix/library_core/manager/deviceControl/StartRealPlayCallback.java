/*
 * Turns the int status passed to onSuccess into calls on the listener held in the manager's
 * mStartRealPlayCallbackSrf. Values 0 and 2 become errors -2 and -3, and 1 becomes -4. After that
 * it either preloads the IPC camera or installs an IPC callback. Values outside 0 to 2 do nothing,
 * and onError is empty.
 */
package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.logger.ZtLog;

public class StartRealPlayCallback implements IIntCallback {

    public final DeviceControlManager manager;
    public final int flag;


    public StartRealPlayCallback(DeviceControlManager deviceControlManager, int i) {
        this.manager = deviceControlManager;
        this.flag = i;
    }

    @Override
    public void onSuccess(int value) {
        // Each branch checks the reference's current value for null before calling it, so a
        // missing listener is skipped instead of throwing.
        if (value == 0 && this.manager.mStartRealPlayCallbackSrf.get() != null) {
            this.manager.mStartRealPlayCallbackSrf.get().onError(-2, "相机离线");
        }
        if (value == 2 && this.manager.mStartRealPlayCallbackSrf.get() != null) {
            this.manager.mStartRealPlayCallbackSrf.get().onError(-3, "相机唤醒中");
        }
        if (value == 1) {
            ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> 直播成功 value == 1");
           if (this.manager.mStartRealPlayCallbackSrf.get()!=null){
               this.manager.mStartRealPlayCallbackSrf.get().onError(-4,"相机连接中");
               ZtLog.getInstance().e(DeviceControlManager.TAG, "startRealPlay --> 直播成功 value == 11111111111111111");
           }
            // With no MediaFetch yet, or a mode other than 20, the camera is preloaded and the
            // method returns early. Otherwise the existing fetch gets a SetIpcCallback.
            if (this.manager.mMediaFetch == null || this.manager.mMode != 20) {
                this.manager.preLoadIpcCamera(new PreLoadIpcCallback(this));
                return;
            }
            {
                this.manager.setIpcCameraCallback(new SetIpcCallback(this));
            }


        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }
}
