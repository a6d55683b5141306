/*
 * Broadcasts AppLogUploadResp values to every subscribed lambda. Internal callers use post, and
 * apps use subscribe together with the returned remover. A listener that throws is logged and
 * skipped, so delivery continues.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.bean.log.AppLogUploadResp
import com.belvirex.sdk.logger.LogUtils

import java.util.concurrent.CopyOnWriteArrayList

/**
 * App info 日志信息上传
 */
object AppLogUploadBus {
    private const val TAG = "MYSDK-AppLogUploadBus"

    private val listeners = CopyOnWriteArrayList<(AppLogUploadResp) -> Unit>()

    internal fun post(value: AppLogUploadResp) {
        listeners.forEach {
            try {
                it.invoke(value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "Error: ${e.message}")
            }
        }
    }

    /****
     * 订阅App日志文件上传
     * `@param` 监听回调
     * 返回取消订阅的函数
     */
    fun subscribe(listener: (AppLogUploadResp) -> Unit): () -> Unit {
        // The same lambda may be added more than once and is then invoked once per registration.
        listeners.add(listener)
        return { listeners.remove(listener) }
    }
}
