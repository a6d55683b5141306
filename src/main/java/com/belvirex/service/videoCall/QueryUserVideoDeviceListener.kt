/*
 * Result callback; onSuccess gets a nullable VideoDeviceBean list, onFailure a code and message.
 */
package com.belvirex.service.videoCall

/**
 * 查询用户对讲绑定信息结果
 */
interface QueryUserVideoDeviceListener {
    fun onSuccess(devices:List<VideoDeviceBean>?)
    fun onFailure(code: String, message: String)
}
