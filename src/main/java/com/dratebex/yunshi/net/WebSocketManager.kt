/*
 * Keeps one app-wide OkHttp WebSocket open while the user holds a login token, and republishes
 * incoming text frames to RxJava subscribers. init connects whenever the process comes to the
 * foreground and starts two self-rescheduling coroutine loops. One loop reopens a disconnected
 * socket once per ping interval. The other sends "ping" and closes the socket when no "pong" has
 * arrived within two intervals. setServerUrl must be called before any connect. State changes go
 * through synchronized methods, and callbacks from a socket that is no longer the current one are
 * ignored.
 */
package com.dratebex.yunshi.net

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner

import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.repository.UserRepository

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

/**
 * Process-wide singleton; the constructor is private, so instances come only from getInstance.
 */
class WebSocketManager private constructor() {

    // 连接状态枚举
    enum class ConnectionState {
        CONNECTING, // 连接中
        CONNECTED, // 已连接
        DISCONNECTING, // 断开中

        DISCONNECTED // 已断开
    }

    /**
     * Built with default settings, so OkHttp sends no protocol-level pings of its own, and
     * liveness rests on the text ping loop below.
     */
    private val client = OkHttpClient.Builder()
        .build()


    private var currentState = ConnectionState.DISCONNECTED
    private var webSocket: WebSocket? = null
    private var serverUrl: String = ""
    /**
     * True while a handshake is outstanding; onOpen or onFailure clears it, and connectInternal
     * refuses a new attempt until then.
     */
    private var isConnecting = false
    private var isDisconnecting = false
    private var retryCount = 0

    // 使用PublishSubject来发送和接收消息
    private val messageSubject = PublishSubject.create<String>()
    /**
     * Emits false when a connect starts, a disconnect runs, or the socket closes or fails; it
     * emits true only from onOpen.
     */
    private val connectionSubject = PublishSubject.create<Boolean>()

    fun init() {
        // ON_START fires each time the app returns to the foreground, so every return tries to
        // connect; going to the background does not disconnect.
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                // 应用进入前台时执行的操作
                KLog.d(TAG, "应用进入前台")
                connect()
            } else if (event == Lifecycle.Event.ON_STOP) {
                // 应用进入后台时执行的操作
                KLog.d(TAG, "应用进入后台")
            }
        })
        startWebsocketCommand()
        // The channels are conflated, so this first value starts each loop, and every run then
        // queues the next one itself.
        scope.launch {
            _sendPingChannel.send(true)
        }
        scope.launch {
            _autoConnectChannel.send(true)
        }
    }

    companion object {
        private const val TAG = "WebSocketManager"

        @Volatile
        private var instance: WebSocketManager? = null

        fun getInstance(): WebSocketManager {
            // Double-checked locking: the volatile read skips the lock once the instance exists,
            // and the second check inside the lock stops two threads from each creating one.
            return instance ?: synchronized(this) {
                instance ?: WebSocketManager().also { instance = it }
            }
        }
        /**
         * SupervisorJob keeps a failure in one launched coroutine from cancelling the others in
         * this scope.
         */
        private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    /**
     * CONFLATED keeps at most one pending trigger, so repeated sends collapse into a single
     * checkConnect run.
     */
    private val _autoConnectChannel = Channel<Boolean>(Channel.CONFLATED)
    private val autoConnectChannel = _autoConnectChannel.receiveAsFlow()

    private val _sendPingChannel = Channel<Boolean>(Channel.CONFLATED)
    private val sendPingChannel = _sendPingChannel.receiveAsFlow()


    fun startWebsocketCommand() {
        scope.launch {
            autoConnectChannel.collect {
                checkConnect()
            }
        }
        scope.launch {
            sendPingChannel.collect {
                keepAlive()
            }
        }
    }

    /**
     * Only a connected socket is waited on and pinged; every call ends by queueing the next call
     * through the ping channel.
     */
    suspend fun keepAlive() {
        if (currentState == ConnectionState.CONNECTED) {
            delay(UserRepository.user.wsIntervalSeconds * 1000L)
            // A ping goes out only while a pong has been seen recently; once the pong window has
            // passed, the socket is closed so that checkConnect opens a new one.
            if (checkPong()) {
                webSocket?.send("ping")
            } else {
                disconnectInternal()
            }
        }
        _sendPingChannel.send(true)
    }

    private var lastPongTime = System.currentTimeMillis()
    fun checkPong(): Boolean {
        // With wsIntervalSeconds = 10 the window is 20000 ms, so a ping cycle that finds the last
        // pong 20 s or more old returns false and closes the socket.
        return (System.currentTimeMillis() - lastPongTime) < (UserRepository.user.wsIntervalSeconds * 1000L * 2)
    }

    suspend fun checkConnect() {
        // While signed in, a dropped socket is opened again; the check repeats every ping interval.
        if (currentState == ConnectionState.DISCONNECTED && UserRepository.user.loginToken.isNotEmpty()) {
            // Counts reconnect attempts since the last successful open; onOpen sets it back to
            // zero.
            retryCount++
            connectInternal()
        }
        // The wait runs whether or not a connection was attempted, which paces this loop to one
        // check per interval.
        delay(UserRepository.user.wsIntervalSeconds * 1000L)
        _autoConnectChannel.send(true)
    }

    fun setServerUrl(url: String): WebSocketManager {
        this.serverUrl = url
        return this
    }

    // 公开方法
    fun connect() {
        scope.launch {
            connectInternal()
        }
    }

    @Synchronized
    fun connectInternal() {
        // Without a URL no request can be built, so every connect path stops here until
        // setServerUrl has been called.
        if (serverUrl.isEmpty()) {
            KLog.e("WebSocketManager", "Server URL is not set")
            return
        }
        // Refuses a second socket while a handshake is pending or one is already open.
        if (!(isConnecting || currentState == ConnectionState.CONNECTED)) {
            KLog.i(TAG, "连接的地址为：$serverUrl")
            isConnecting = true
            isDisconnecting = false
            currentState = ConnectionState.CONNECTING
            connectionSubject.onNext(false)
            // The login token is read when the request is built, so a changed token only reaches
            // the server on the next connect.
            val request = Request.Builder()
                .url(serverUrl)
                .addHeader("loginToken", UserRepository.user.loginToken)
                .build()

            webSocket = client.newWebSocket(request, object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    KLog.d("WebSocketManager", "WebSocket connected: ${response.message}")
                    // Callbacks may arrive on OkHttp threads for a socket already replaced or
                    // dropped; only the socket still held in webSocket may change shared state.
                    if (!isCurrent(webSocket)) return
                    retryCount = 0
                    isConnecting = false
                    currentState = ConnectionState.CONNECTED
                    connectionSubject.onNext(true)
                    // Resets the pong clock so checkPong does not measure a fresh socket against a
                    // pong from an earlier one.
                    lastPongTime = System.currentTimeMillis()

                }

                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    super.onMessage(webSocket, bytes)
                    KLog.d("WebSocketManager", "Received message: $bytes")
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    // Pong frames only refresh liveness and are never passed to message
                    // subscribers.
                    if (text == "pong") {
                        lastPongTime = System.currentTimeMillis()
                        return
                    }
                    KLog.d("WebSocketManager", "Received message: $text")
                    messageSubject.onNext(text)
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    KLog.d("WebSocketManager", "Closing: $code $reason")
                    // The peer's code may be one that close() refuses (1005 when no status was
                    // sent), so the handshake is answered with a normal closure.
                    webSocket.close(1000, null)
                    // After disconnectInternal has nulled webSocket, that socket's closing
                    // callback returns here and leaves the state it set alone.
                    if (!isCurrent(webSocket)) return
                    cleanup()
                    currentState = ConnectionState.DISCONNECTED
                    connectionSubject.onNext(false)
                }


                override fun onFailure(
                    webSocket: WebSocket,
                    t: Throwable,
                    response: Response?
                ) {
                    KLog.e("WebSocketManager", "WebSocket failure: ${t.message}")
                    KLog.e("连接出现异常：", t)
                    if (response != null) {
                        KLog.e("WebSocketManager", "WebSocket failure: ${response.message}")
                    }
                    if (!isCurrent(webSocket)) return
                    // Dropping the reference and marking DISCONNECTED lets the next checkConnect
                    // tick open a new socket.
                    cleanup()
                    isConnecting = false
                    currentState = ConnectionState.DISCONNECTED
                    connectionSubject.onNext(false)
                }
            })
        } else {
            KLog.d(TAG, "Already connecting or connected")
        }
    }

    fun disconnect() {
        scope.launch {
            disconnectInternal()
        }
    }

    @Synchronized
    fun disconnectInternal() {
        // Repeat calls are ignored; isDisconnecting stays true until the next connectInternal
        // resets it.
        if (isDisconnecting || currentState == ConnectionState.DISCONNECTED) {
            return
        }
        KLog.i(TAG, "断开连接")
        isDisconnecting = true
        isConnecting = false
        currentState = ConnectionState.DISCONNECTING
        connectionSubject.onNext(false)
        webSocket?.close(1000, "Normal closure")
        // The reference is dropped before close callbacks arrive, so they fail isCurrent and
        // change nothing.
        cleanup()
        // While a login token exists, checkConnect will reopen on its next tick, so a manual
        // disconnect lasts at most one interval.
        currentState = ConnectionState.DISCONNECTED
    }

    private fun cleanup() {
        webSocket = null
    }

    @Synchronized
    private fun isCurrent(ws: WebSocket): Boolean = webSocket === ws


    fun sendMessage(message: String): Boolean {
        return if (currentState == ConnectionState.CONNECTED) {
            // Returns false when no socket is held; otherwise it returns OkHttp's own send result.
            webSocket?.send(message) ?: false
        } else {
            KLog.w(TAG, "Cannot send message: not connected")
            false
        }
    }

    /**
     * hide() keeps callers from casting back to the subject and pushing values; being a
     * PublishSubject, it gives subscribers only messages that arrive after they subscribe.
     */
    fun observeMessages(): Observable<String> =
        messageSubject.hide()

    fun observeConnection(): Observable<Boolean> =
        connectionSubject.hide()


    /**
     * Returns a snapshot; it can change at once from socket callbacks or the loops.
     */
    fun getConnectionState(): ConnectionState = currentState

}
