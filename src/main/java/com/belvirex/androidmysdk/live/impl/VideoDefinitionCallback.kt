/*
 * Wraps the caller's definition listener so that the service's player helper handles the outcome
 * before the caller hears of it.
 */
package com.belvirex.androidmysdk.live.impl

import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener

/**
 * 设置清晰度的结果：成功时记下新清晰度，并上报结果，再交给调用方的监听。
 */
class VideoDefinitionCallback(
    private val listener: MYSetVideoDefinitionListener?,
    private val service: JaTutkPlayerServiceImpl,
    private val videoDefinition: MYVideoDefinitionEnum
) : MYSetVideoDefinitionListener {

    override fun onResult(result: Boolean) {
        val deviceId = service.myDeviceInfo.deviceId
        // Only a success records the new definition; a failure keeps the old one.
        if (result) service.myPlayerHelper.initDefinition(deviceId, videoDefinition)
        // Both outcomes are reported, "0" for success and "-1" for failure, together with the
        // definition's code.
        service.myPlayerHelper.reportSetDefinitionResult(deviceId, if (result) "0" else "-1", null, videoDefinition.code)
        listener?.onResult(result)
    }
}
