package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetPresetPointListRes;

/**
 * Delivers the preset points of a PTZ camera.
 */
public interface IDevicePresetListCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetPresetPointListRes.PresetPointInfo devicePresets);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
