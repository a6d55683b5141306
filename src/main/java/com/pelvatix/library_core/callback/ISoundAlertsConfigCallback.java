package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.manager.deviceControl.model.SoundAlertsConfigModel;

/**
 * Delivers the sound-alert schedule.
 */
public interface ISoundAlertsConfigCallback {

    /**
     * 结果回调
     */
    void onSuccess(SoundAlertsConfigModel soundAlertsConfigModel);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
