/*
 * Adapts the WebSocket manager to the message source interface, passing each incoming text message
 * to the registered listener; destroy ends the subscription and disconnects.
 */
package com.dratebex.yunshi.net.message

import android.content.Context
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.net.WebSocketManager

/**
 * 基于 WebSocket 的消息源实现
 */
class WebSocketMessageSource() : MessageSource {
    private var listener: ((String) -> Unit)? = null
    private val wsManager = WebSocketManager.getInstance()
    private var cancelSubscription: (() -> Unit)? = null

    override fun init(context: Context) {
        wsManager.init()

        // Throws if the stored user has no WebSocket URL.
        wsManager.setServerUrl(UserRepository.user.wsUrl!!)
        // 订阅消息流
        cancelSubscription?.invoke()
        // Disposing the earlier subscription keeps a repeated init from delivering messages twice;
        // the listener is read per message, so it may be set at any time.
        cancelSubscription = wsManager.observeMessages().subscribe{ str ->
            listener?.invoke(str)
        }.let { d -> { d.dispose() } }
    }

    override fun connect() {
        wsManager.connect()
    }

    override fun disconnect() {
        wsManager.disconnect()
    }

    override fun destroy() {
        cancelSubscription?.invoke()
        cancelSubscription = null
        wsManager.disconnect()
    }

    override fun setMessageListener(listener: (String) -> Unit) {
        this.listener = listener
    }
}
