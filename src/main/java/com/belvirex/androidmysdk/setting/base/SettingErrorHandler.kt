/*
 * Keeps a set of ErrorCallback instances and fans settings errors out to them. handleError
 * notifies each registered callback with failures isolated, then writes one multi-line log entry
 * with the command, status, message, listener class and raw response. getErrorDescription turns a
 * status and a message into display text. setGlobalErrorCallback replaces the whole set with at
 * most one callback.
 */
package com.belvirex.androidmysdk.setting.base

import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

/**
 * 设置错误处理器
 * 处理设置请求的错误响应
 */
object SettingErrorHandler {
    private const val TAG = "MYSDK-SettingErrorHandler"
    
    /**
     * A copy-on-write set ignores duplicate adds and lets handleError iterate over a snapshot
     * while callbacks are added or removed.
     */
    private val callbacks = CopyOnWriteArraySet<ErrorCallback>()
    
    /**
     * 错误回调接口
     */
    interface ErrorCallback {
        fun onError(cmd: Int, listener: Any, status: Int, errorMessage: String)
    }
    
    /**
     * 注册错误回调
     */
    fun addErrorCallback(callback: ErrorCallback) {
        callbacks.add(callback)
        LogUtils.d(TAG, "注册错误回调, size=${callbacks.size}")
    }
    
    /**
     * 移除错误回调
     */
    fun removeErrorCallback(callback: ErrorCallback) {
        callbacks.remove(callback)
        LogUtils.d(TAG, "移除错误回调, size=${callbacks.size}")
    }
    
    /**
     * 处理设置错误
     */
    fun handleError(
        cmd: Int,
        listener: Any,
        status: Int,
        errorMessage: String,
        jsonObject: JSONObject
    ) {
        LogUtils.e(TAG, "处理设置错误: cmd=$cmd, status=$status, error=$errorMessage, listener=${listener.javaClass.simpleName}")
        
        // 通知所有回调
        callbacks.forEach { callback ->
            try {
                callback.onError(cmd, listener, status, errorMessage)
            } catch (e: Exception) {
                LogUtils.e(TAG, "错误回调执行失败: ${e.message}")
            }
        }
        
        // 记录详细错误信息
        logError(cmd, listener, status, errorMessage, jsonObject)
    }
    
    /**
     * 记录错误日志
     */
    private fun logError(
        cmd: Int,
        listener: Any,
        status: Int,
        errorMessage: String,
        jsonObject: JSONObject
    ) {
        // trimMargin strips each line up to and including the leading | and drops the blank first
        // and last lines, so the entry starts at the title line.
        val errorInfo = """
            |设置请求失败
            |命令: $cmd
            |状态码: $status
            |错误信息: $errorMessage
            |监听器: ${listener.javaClass.simpleName}
            |响应: $jsonObject
        """.trimMargin()
        
        LogUtils.e(TAG, errorInfo)
    }
    
    /**
     * 获取错误描述
     */
    fun getErrorDescription(status: Int, errorMessage: String): String {
        // Statuses -1, -2 and -3 map to fixed texts. Any other status returns errorMessage, or a
        // fallback naming the status when errorMessage is empty. Example: status 5 with "" gives
        // text ending in 错误码: 5.
        return when (status) {
            -1 -> "网络连接失败"
            -2 -> "设备不在线"
            -3 -> "请求超时"
            else -> errorMessage.ifEmpty { "设置失败，错误码: $status" }
        }
    }
    
    /**
     * 设置全局错误回调
     */
    fun setGlobalErrorCallback(callback: ErrorCallback?) {
        // Clearing first also drops callbacks added through addErrorCallback. Passing null leaves
        // no callbacks at all.
        callbacks.clear()
        if (callback != null) {
            callbacks.add(callback)
        }
        LogUtils.d(TAG, "设置全局错误回调: ${if (callback != null) "已设置" else "已清除"}")
    }
}
