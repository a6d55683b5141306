/*
 * Result callback; onSuccess may receive null, onFailure a code and message.
 */
package com.belvirex.service.videoCall

/**
 * 查询设备绑定的云视频帐号结果
 */
interface QueryDeviceBindInfoListener {
    fun onSuccess(devices:List<BindDeviceInfo>?)
    fun onFailure(code: String, message: String)
}
