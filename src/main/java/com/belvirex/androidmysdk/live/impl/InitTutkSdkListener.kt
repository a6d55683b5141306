/*
 * Adapts the TUTK license check callback to the SDK init listener: success logs and forwards
 * onSuccess, failure logs the raw code and forwards the mapped code, and a null listener gets only
 * the logging.
 */
package com.belvirex.androidmysdk.live.impl

import com.belvirex.androidmysdk.live.listener.MYInitListener
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.Camera

/**
 * TUTK 初始化(许可证校验)结果转给 SDK 的初始化监听，失败码按 LiveServiceImpl.getErrorCode 归类。
 */
class InitTutkSdkListener(
    private val listener: MYInitListener?,
    private val liveService: LiveServiceImpl
) : Camera.TK_initIOTCListener {

    override fun onSuccess() {
        LogUtils.i("MYSDK-InitTutkSdkListener", "TUTK 初始化成功")
        listener?.onSuccess()
    }

    override fun onFailure(errorCode: Int) {
        LogUtils.e("MYSDK-InitTutkSdkListener", "TUTK 初始化失败 code = $errorCode")
        listener?.onFail(liveService.getErrorCode(errorCode))
    }
}
