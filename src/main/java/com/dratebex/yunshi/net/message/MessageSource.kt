/*
 * Abstracts a message transport behind one set of lifecycle calls, with a listener that receives
 * each incoming message's text as a String.
 */
package com.dratebex.yunshi.net.message

import android.content.Context

/**
 * 统一消息传输层抽象接口
 * 支持 WebSocket 和小米推送两种实现
 */
interface MessageSource {
    fun init(context: Context)
    fun connect()
    fun disconnect()
    fun destroy()
    fun setMessageListener(listener: (String) -> Unit)
}
