/*
 * Keeps one Paho MqttAndroidClient per normalized server URI and client type in three concurrent
 * maps that share the key format serverUri|TYPE. Alongside each client it keeps the credentials,
 * socket factory and subscribed topics needed to reconnect it. Callers create clients through
 * initMultiCluster or addSingleCluster, which both go through createAndConfigureClient, then
 * connect; only a connected client can subscribe or publish. Sessions are opened clean, so the
 * saved topic list is what the reconnect paths resubscribe from. Connection loss, network recovery
 * and return to the foreground lead into handleConnectionLost and reconnectAllAndResubscribe,
 * where a short restoring flag keeps a second reconnect from racing the forced one. Hosts with the
 * same commserverN prefix count as one cluster, so the forced reconnect and addSingleCluster keep
 * or reuse one device connection per cluster.
 */
package com.belvirex.mqttlibrary

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.util.NetWorkUtil
import com.belvirex.mqttlibrary.domain.MqttDomainHelper
import com.belvirex.sdk.logger.LogUtils
import java.security.SecureRandom
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import kotlin.text.Charsets
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import tls.DelegatingTrustManager

/**
 * 设备消息队列遥测传输协议助手 (MQTT - Message Queuing Telemetry Transport)
 */
object MqttBasicHelp {

    /**
     * Log tag for the object; SubscribeActionListener declares its own tag.
     */
    private const val TAG = "MYSDK-MQTT-MqttBasicHelp"

    /**
     * Credentials cached by initMultiCluster so that addSingleCluster can create clients later
     * without being given them. It stays null until initMultiCluster has run with a non-empty
     * list.
     */
    internal var username: String? = null
    /**
     * Paired with username; addSingleCluster refuses to create a client when either value is null
     * or blank.
     */
    internal var password: String? = null

    /** 开启后使用 trust-all SSLSocketFactory 屏蔽MQTT证书校验 */
    @JvmStatic
    var mqttSslShieldingEnabled: Boolean = false

    /** 开启后使用随机 clientId 替代用户Id */
    @Volatile
    @JvmStatic
    var useRandomClientId: Boolean = false

    /** 前台恢复窗口强制重连期间抑制 connectionLost 额外重连，避免竞态导致重复连接 */
    @Volatile
    private var foregroundRestoring: Boolean = false

    private val trustAllSslSocketFactory: SSLSocketFactory by lazy {
        val trustManager = DelegatingTrustManager()
        val context = SSLContext.getInstance("TLS").apply {
            init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        }
        context.socketFactory
    }

    /** 存储每个服务器的MQTT客户端实例 key: getClientKey(serverUri, type) */
    private val mqttClients = ConcurrentHashMap<String, MqttAndroidClient>()

    /** 存储MQTT连接配置信息 key: getClientKey(serverUri, type) */
    private val connectionConfigs = ConcurrentHashMap<String, ConnectionConfig>()

    /** 存储自动重连配置 key: getClientKey(serverUri, type) */
    private val reconnectConfigs = ConcurrentHashMap<String, ReconnectConfig>()

    /** 全局消息回调 */
    internal var globalMessageCallback: MqttMessageCallback? = null

    /** 主线程Handler，用于切换到主线程执行回调 */
    private val mainHandler = Handler(Looper.getMainLooper())

    // ==================== 客户端Key相关 ====================

    /** 生成客户端唯一标识，按 serverUri+type 存储 */
    internal fun getClientKey(serverUri: String, type: MqttClientType): String {
        return "$serverUri|${type.name}"
    }

    /**
     * 从客户端Key解析serverUri和客户端类型
     */
    private fun parseClientKey(clientKey: String): Pair<String, MqttClientType> {
        // Inverse of getClientKey: the text before the first "|" is the URI and the second part is
        // the enum name. A missing or unknown name falls back to DEVICE instead of throwing, so a
        // key without a type part still parses.
        val parts = clientKey.split("|")
        val serverUri = parts[0]
        val type = if (parts.size > 1) {
            try {
                MqttClientType.valueOf(parts[1])
            } catch (e: Exception) {
                MqttClientType.DEVICE // 默认值
            }
        } else {
            MqttClientType.DEVICE // 默认值（兼容旧格式）
        }
        return Pair(serverUri, type)
    }

    /**
     * Treats a connect failure message as bad credentials when it contains one of the English or
     * Chinese phrases below; a blank message never counts. initMultiCluster uses the result to
     * drop the connection rather than flag a network reconnect.
     */
    internal fun isAuthenticationFailure(errorMessage: String): Boolean {
        if (errorMessage.isBlank()) return false

        // Lowercased with Locale.ROOT, so the match does not depend on the device locale. The
        // markers are also compared ignoring case, so "Not Authorized to connect" matches "not
        // authorized".
        val digest = errorMessage.lowercase(Locale.ROOT)
        val markers = listOf(
            "错误的用户名或密码",
            "username or password",
            "bad username",
            "bad password",
            "not authorized",
            "unauthorized",
            "authentication failed",
            "认证失败",
            "用户名或密码错误",
            "invalid credentials",
            "wrong username",
            "wrong password"
        )

        return markers.any { digest.contains(it, ignoreCase = true) }
    }

    /**
     * 检查网络是否可用
     */
    private fun isNetworkAvailable(): Boolean {
        return NetWorkUtil.checkNetworkAvailable()
    }

    /**
     * 连接丢失处理：前台恢复期间忽略；无网络时标记待重连；否则交给Paho自动重连
     */
    internal fun handleConnectionLost(clientKey: String, cause: Throwable?) {
        // The URI and type are only logged. The decision depends on the restoring flag, the
        // network state and the ReconnectConfig stored under the key.
        val (serverUri, type) = parseClientKey(clientKey)
        // Checked first, so during the forced-restore window even a loss without network is not
        // flagged for the monitor.
        if (foregroundRestoring) {
            LogUtils.i(TAG, "前台强制恢复中，忽略 connectionLost 额外重连: $serverUri, cause=${cause?.message}")
            return
        }
        // Without network, the only action is to flag the monitor as having a pending reconnect
        // for when connectivity returns.
        if (!isNetworkAvailable()) {
            LogUtils.w(TAG, "无网络，跳过MQTT自动重连: $serverUri")
            MqttNetworkReconnectMonitor.markPendingReconnect()
            return
        }
        val reconnectConfig = reconnectConfigs[clientKey]
        // Every key created here has the flag set, because createAndConfigureClient stores true
        // and createConnectOptions enables Paho automatic reconnect. Nothing more is done for such
        // keys. A key already cleared has no entry and reaches the disabled log.
        if (reconnectConfig != null && reconnectConfig.isAutoReconnect) {
            LogUtils.i(TAG, "连接丢失，交给Paho自动重连: $serverUri, type=$type, cause=${cause?.message}")
            return
        }
        LogUtils.w(TAG, "自动重连已禁用: $serverUri")
    }

    /**
     * Splits keys into kept and cleared so that each commserverN group keeps at most one DEVICE
     * client. USER keys, and DEVICE keys whose host lacks the prefix, pass through untouched.
     * LinkedHashSet and LinkedHashMap preserve the input order, so "first" below means first in
     * the given set.
     */
    private fun dedupeClientKeysByCluster(allClientKeys: Set<String>): Pair<Set<String>, Set<String>> {
        val kept = LinkedHashSet<String>()
        val cleared = LinkedHashSet<String>()
        val groups = LinkedHashMap<String, MutableList<String>>()

        for (clientKey in allClientKeys) {
            val (serverUri, type) = parseClientKey(clientKey)
            if (type != MqttClientType.DEVICE) {
                kept.add(clientKey)
                continue
            }
            val group = extractCommServerGroup(serverUri)
            if (group == null) {
                kept.add(clientKey)
                continue
            }
            groups.getOrPut(group) { mutableListOf() }.add(clientKey)
        }

        for ((group, members) in groups) {
            // A group of one needs no choice and no isConnected probe.
            if (members.size == 1) {
                kept.add(members[0])
                continue
            }

            // Example: hosts "commserver1.a.net" and "commserver1-b.a.net" both fall in group
            // commserver1. If only the second is connected it is kept and the first is cleared; if
            // neither is connected, the first is kept.
            var keep = members.firstOrNull { candidate ->
                val (uri, t) = parseClientKey(candidate)
                isConnected(uri, t)
            }
            if (keep == null) {
                keep = members.first()
            }

            for (member in members) {
                if (member == keep) {
                    kept.add(member)
                } else {
                    cleared.add(member)
                    LogUtils.i(TAG, "同集群去重: group=$group, keep=$keep, clear=$member")
                }
            }
        }

        return Pair(kept, cleared)
    }

    private fun extractCommServerGroup(serverUri: String): String? {
        val host = Uri.parse(normalizeServerUri(serverUri)).host ?: return null
        return Regex("^(commserver\\d+)", RegexOption.IGNORE_CASE)
            .find(host)
            ?.groupValues
            ?.getOrNull(1)
            ?.lowercase(Locale.ROOT)
    }

    /**
     * The id is "Device_" or "User_" followed by the given name (createAndConfigureClient passes
     * username), or by a 32-character hex UUID when useRandomClientId is set. The prefix means the
     * same user's DEVICE and USER clients never share an id. With the flag off, every server gets
     * the same id for a given user and type.
     */
    private fun generateClientId(userId: String, type: MqttClientType): String {
        val suffix = if (useRandomClientId) {
            UUID.randomUUID().toString().replace("-", "")
        } else {
            userId
        }
        return when (type) {
            MqttClientType.DEVICE -> "Device_$suffix"
            MqttClientType.USER -> "User_$suffix"
        }
    }

    /** A bare host:port gets the ssl:// scheme; a URI that names its scheme (mqtt[s]://, tcp://) is kept. */
    internal fun normalizeServerUri(serverUri: String): String {
        return if (serverUri.contains("://")) {
            serverUri
        } else {
            "ssl://$serverUri"
        }
    }

    /**
     * Options used for every connect. A clean session means the broker keeps no subscriptions
     * between connections, which is why topic lists are saved and resubscribed. Connects time out
     * after 30 seconds, keep-alive is 60 seconds, and Paho automatic reconnect is on. The password
     * is handed to Paho as a char array.
     */
    private fun createConnectOptions(
        username: String,
        password: String,
        sslSocketFactory: SSLSocketFactory?
    ): MqttConnectOptions {
        return MqttConnectOptions().apply {
            isCleanSession = true
            connectionTimeout = 30
            keepAliveInterval = 60
            userName = username
            this.password = password.toCharArray()
            isAutomaticReconnect = true
            if (!mqttSslShieldingEnabled) {
                sslSocketFactory?.let { socketFactory = it }
            } else {
                socketFactory = trustAllSslSocketFactory
                LogUtils.w(TAG, "MQTT证书已屏蔽，使用 trust-all SSLSocketFactory")
            }
        }
    }

    // ==================== 连接状态查询相关 ====================

    /** 检查指定服务器的MQTT客户端是否已连接 */
    fun isConnected(serverUri: String, type: MqttClientType): Boolean {
        // An unknown key counts as not connected.
        val clientKey = getClientKey(normalizeServerUri(serverUri), type)
        return mqttClients[clientKey]?.isConnected ?: false
    }

    /**
     * 获取MQTT客户端实例
     * @param serverUri 服务器地址
     * @return MqttAndroidClient，如果不存在返回null
     */
    fun getMqttClient(serverUri: String, type: MqttClientType): MqttAndroidClient? {
        // Returns the stored instance itself, which clearSingleConnection may later close. Null
        // means no client was created for this URI and type, or it was cleared.
        val clientKey = getClientKey(normalizeServerUri(serverUri), type)
        return mqttClients[clientKey]
    }

    /**
     * 返回当前可用的 serverUri（优先返回与 preferredServerUri 或域名缓存中的 serverUri 同集群且已连接的 serverUri；
     * 否则返回域名缓存中的 serverUri 或 preferredServerUri）。
     */
    fun resolveActiveServerUri(preferredServerUri: String?, mongoClusterId: String?): String? {
        // Blank inputs count as absent, so they never win over the other source.
        val normalizedPreferred = preferredServerUri
            ?.takeIf { it.isNotBlank() }
            ?.let { normalizeServerUri(it) }
        val cachedServerUri = MqttDomainHelper.getUrlByMongoClusterId(mongoClusterId)
            ?.takeIf { it.isNotBlank() }
            ?.let { normalizeServerUri(it) }

        // The preferred URI is tried before the cached one; with neither, primary is null and the
        // first lookup returns null. Example: preferred commserver2, cache commserver3, and the
        // only connected client on "commserver3-b". The commserver2 lookup finds nothing, and the
        // commserver3 lookup returns the connected peer.
        val primary = normalizedPreferred ?: cachedServerUri
        findConnectedServerUriInCluster(primary)?.let { return it }

        if (cachedServerUri != null && cachedServerUri != primary) {
            findConnectedServerUriInCluster(cachedServerUri)?.let { return it }
        }
        // With no connected peer, the cache wins over the preferred URI, which is the reverse of
        // the lookup order above.
        return cachedServerUri ?: normalizedPreferred
    }

    /**
     * 在与输入 serverUri 同集群的已连接客户端中，找到任意一个可用的 serverUri。
     * 同集群判定使用 host 前缀（commserverN）匹配。
     */
    fun findConnectedServerUriInCluster(hintServerUri: String?, type: MqttClientType = MqttClientType.DEVICE): String? {
        // A blank hint, or a host without a commserverN prefix, yields null. Only clients of the
        // requested type are checked. ConcurrentHashMap iteration has no defined order, so with
        // several connected peers any of them may be returned, including the hint itself.
        val hint = hintServerUri?.takeIf { it.isNotBlank() } ?: return null
        val hintGroup = extractCommServerGroup(normalizeServerUri(hint))
        if (hintGroup == null) return null

        for ((key, client) in mqttClients) {
            val (ep, t) = parseClientKey(key)
            if (t != type) continue
            // isConnected on a released client can throw, so a failure counts as not connected
            // instead of ending the scan.
            val connected = try { client.isConnected } catch (e: Exception) { false }
            if (!connected) continue
            if (extractCommServerGroup(ep) == hintGroup) return ep
        }
        return null
    }

    /**
     * 清理与 keepServerUri 同集群的其它同类型连接，只保留 keepServerUri
     */
    internal fun dedupeClusterPeers(keepServerUri: String, type: MqttClientType = MqttClientType.DEVICE) {
        // A keep URI outside any commserverN group leaves every client alone.
        val keepUri = normalizeServerUri(keepServerUri)
        val keepGroup = extractCommServerGroup(keepUri) ?: return

        // Keys are copied to a list so the loop walks a fixed snapshot while clearSingleConnection
        // removes entries from the same map.
        mqttClients.keys.toList().forEach { clientKey ->
            val (serverUri, t) = parseClientKey(clientKey)
            if (t == type && serverUri != keepUri && extractCommServerGroup(serverUri) == keepGroup) {
                LogUtils.i(TAG, "同集群去重(保留$keepUri): 清理 $serverUri")
                clearSingleConnection(serverUri, type)
            }
        }
    }

    // ==================== 公共MQTT服务方法 ====================

    /**
     * 多集群MQTT连接初始化方法（通用方法）
     * 支持用户或设备动态注册多个serverUri
     *
     * @param deviceMqttBeanList 服务器地址列表
     * @param username MQTT用户名
     * @param password MQTT密码
     * @param callback 连接结果回调
     * @param type 客户端类型（USER 或 DEVICE）
     */
    fun initMultiCluster(
        deviceMqttBeanList: List<DeviceMqttBean>,
        username: String,
        password: String,
        callback: MqttConnectCallback?,
        type: MqttClientType = MqttClientType.DEVICE
    ) {
        // 启动网络恢复监听器（幂等，只会启动一次），并注册恢复后重连回调
        MqttNetworkReconnectMonitor.ensureStarted {
            // The recovery action waits 800 ms on the main thread. reconnectAllAndResubscribe
            // still returns early unless the app is in the foreground and the network is reported
            // available.
            Handler(Looper.getMainLooper()).postDelayed({
                reconnectAllAndResubscribe()
            }, 800)
        }

        // 切换用户时清空旧域名缓存，避免沿用上一次登录的 cluster->serverUri 映射
        MqttDomainHelper.clear()

        // The domain cache has already been cleared at this point, so even a rejected empty list
        // drops the previous mappings. The cached credentials are left untouched.
        if (deviceMqttBeanList.isEmpty()) {
            LogUtils.e(TAG, "设备信息列表为空")
            callback?.onConnectFailure(IllegalArgumentException("设备信息列表为空"))
            return
        }

        // 缓存全局用户信息
        this.username = username
        // Stored before any client exists, for later use by addSingleCluster.
        this.password = password

        LogUtils.i(TAG, "开始初始化多集群MQTT连接，集群数量: ${deviceMqttBeanList.size}, 类型: $type")

        // 检查网络状态
        val networkAvailable = isNetworkAvailable()
        // Without network, every client is still created below so that reconnect paths find it
        // later. The caller then gets a single MqttNoNetworkException after the loop instead of
        // per-cluster results.
        if (!networkAvailable) {
            LogUtils.w(TAG, "无网络，仅创建MQTT客户端，待网络恢复后自动连接")
            // 标记有待重连，等待网络恢复
            MqttNetworkReconnectMonitor.markPendingReconnect()
        }

        // These counters are shared by all per-cluster callbacks, and the aggregate result is sent
        // once completedCount reaches totalCount. Example: with three clusters of which one fails
        // to connect, failureCount is 1 after the third result. Whichever callback finishes last
        // then reports "部分服务器连接失败: 1/3".
        var completedCount = 0
        var failureCount = 0
        val totalCount = deviceMqttBeanList.size

        // 遍历列表建立连接
        deviceMqttBeanList.forEach { deviceMqttBean ->
            val serverUri = normalizeServerUri(deviceMqttBean.serverUri)
            // resolveActiveServerUri later reads this cluster-id-to-URI mapping through
            // MqttDomainHelper.
            val mongoClusterId = deviceMqttBean.mongoClusterId
            // 缓存域名和集群Id映射
            MqttDomainHelper.addUrl(mongoClusterId, serverUri)
            // The client must be created first, because connectToServer only looks clients up and
            // fails when none is stored.
            createAndConfigureClient(deviceMqttBean, username, password, serverUri, type)

            // 无网络时不连接，但是客户端已经创建
            if (!networkAvailable) {
                LogUtils.d(TAG, "无网络，跳过连接: $serverUri")
                return@forEach
            }
            // 建立连接
            connectToServer(serverUri, object : MqttConnectCallback {
                // 连接成功后先订阅该集群的主题（设备回复在这些主题上），订阅完成才算该集群连接完成
                override fun onConnectSuccess() {
                    val topics = deviceMqttBean.subscriptionTopics
                    if (topics.isNullOrEmpty()) {
                        clusterReady()
                        return
                    }
                    // A subscribe failure goes through onConnectFailure, so it is counted and
                    // handled like a failed connection for this cluster.
                    subscribeTopics(topics, serverUri, object : MqttSubscribeCallback {
                        override fun onSubscribeSuccess() = clusterReady()
                        override fun onSubscribeFailure(exception: Throwable) = onConnectFailure(exception)
                    }, type)
                }

                // Counts one finished cluster. Only the call that brings completedCount to
                // totalCount reports: success when nothing failed, otherwise a partial-failure
                // exception.
                fun clusterReady() {
                    completedCount++
                    if (completedCount >= totalCount) {
                        LogUtils.i(TAG, "多集群MQTT连接完成，成功: ${totalCount - failureCount}, 失败: $failureCount")
                        if (failureCount == 0) {
                            callback?.onConnectSuccess()
                        } else {
                            callback?.onConnectFailure(RuntimeException("部分服务器连接失败: $failureCount/$totalCount"))
                        }
                    }
                }

                override fun onConnectFailure(throwable: Throwable) {
                    failureCount++
                    completedCount++
                    // 认证失败（用户名或密码错误）时删除现有连接，等待网络恢复或手动重试
                    val errorMessage = throwable.message ?: ""
                    // On an authentication failure the client and both configs are removed, so
                    // neither Paho auto-reconnect nor reconnectAllAndResubscribe will retry it.
                    // Other errors keep the client and flag a pending reconnect.
                    if (isAuthenticationFailure(errorMessage)) {
                        LogUtils.w(TAG, "认证失败，取消自动重连: $serverUri, error: $errorMessage")
                        clearSingleConnection(serverUri, type)
                    } else {
                        // 网络错误：标记待重连
                        LogUtils.w(TAG, "网络错误，支持自动重连: $serverUri, error: $errorMessage")
                        MqttNetworkReconnectMonitor.markPendingReconnect()
                    }
                    if (completedCount >= totalCount) {
                        LogUtils.i(TAG, "多集群MQTT连接完成，成功: ${totalCount - failureCount}, 失败: $failureCount")
                        callback?.onConnectFailure(RuntimeException("部分服务器连接失败: $failureCount/$totalCount"))
                    }
                }
            }, type)
        }
        // Without network no per-cluster callback ran, so this is the only result the caller
        // receives.
        if (!networkAvailable) {
            callback?.onConnectFailure(MqttNoNetworkException())
        }
    }

    /** 创建并配置MQTT客户端 */
    internal fun createAndConfigureClient(
        deviceMqttBean: DeviceMqttBean,
        username: String,
        password: String,
        serverUri: String,
        type: MqttClientType
    ) {
        // serverUri must already be normalized here (both callers normalize it); otherwise this
        // key would not match later lookups.
        val clientKey = getClientKey(serverUri, type)
        // The username is also the user part of the client id.
        val clientId = generateClientId(username, type)

        // 保存连接配置和重连配置（用于重连）
        connectionConfigs[clientKey] = ConnectionConfig(
            username = username,
            password = password,
            sslSocketFactory = deviceMqttBean.sslSocketFactory,
            subscriptionTopics = deviceMqttBean.subscriptionTopics ?: emptyList()
        )
        // The configs are written before the client is created, so a connect or resubscribe issued
        // right afterwards finds them. Any existing entries for the key are replaced.
        reconnectConfigs[clientKey] = ReconnectConfig(isAutoReconnect = true)

        LogUtils.d(TAG, "createAndConfigureClient clientKey: $clientKey, clientId: $clientId, useRandomClientId=$useRandomClientId")

        // 创建客户端实例（先创建但不连接）
        val mqttClient = MqttAndroidClient(
            BaseApplication.getContext(),
            serverUri,
            clientId,
            MemoryPersistence()
        )
        // The client is stored but not connected; only connectToServer starts the connection.
        mqttClients[clientKey] = mqttClient

        // 设置回调
        resetCallbackForClient(mqttClient, serverUri, type)
    }

    /**
     * 手动连接MQTT服务器消息队列遥测传输协议(Message Queuing Telemetry Transport)
     * @param serverUri MQTT服务器连接地址，包含完整的协议、地址、端口号
     */
    fun connectToServer(serverUri: String, callback: MqttConnectCallback?, type: MqttClientType = MqttClientType.DEVICE) {
        // Checks run in a fixed order: missing client, already connected, missing config, blank
        // credentials, no network. Each of them ends with one callback result and no connect
        // attempt.
        val normalizedUri = normalizeServerUri(serverUri)
        val clientKey = getClientKey(normalizedUri, type)
        val mqttClient = mqttClients[clientKey]
        if (mqttClient == null) {
            LogUtils.e(TAG, "MQTT客户端不存在: $clientKey")
            // 即使客户端为null也调用失败回调
            callback?.onConnectFailure(IllegalStateException("MQTT客户端不存在"))
            return
        }

        // An already connected client reports success without rebuilding options or callbacks, so
        // repeated calls such as those from reconnectAll do not restart a live connection.
        if (mqttClient.isConnected) {
            LogUtils.i(TAG, "MQTT已经连接: $clientKey")
            callback?.onConnectSuccess()
            return
        }

        // 获取连接配置
        val connectionConfig = connectionConfigs[clientKey]
        if (connectionConfig == null) {
            LogUtils.e(TAG, "连接配置不存在: $clientKey")
            callback?.onConnectFailure(IllegalStateException("连接配置不存在"))
            return
        }

        // 检查认证信息是否有效
        if (connectionConfig.username.isBlank() || connectionConfig.password.isBlank()) {
            // Blank credentials cannot authenticate, so the client and both configs are removed.
            // Later calls for this URI fail at the missing-client check until a client is created
            // again.
            LogUtils.w(TAG, "连接配置中的认证信息无效（username或password为空），自动清理该连接: $clientKey")
            // 自动清理无效的连接
            clearSingleConnection(normalizedUri, type)
            callback?.onConnectFailure(IllegalStateException("认证信息无效，连接已清理"))
            return
        }

        // 检查网络状态
        if (!isNetworkAvailable()) {
            LogUtils.w(TAG, "无网络，跳过MQTT连接: $clientKey")
            // 标记有待重连，等待网络恢复
            MqttNetworkReconnectMonitor.markPendingReconnect()
            callback?.onConnectFailure(MqttNoNetworkException())
            return
        }

        // 连接服务器前重新设置回调监听
        resetCallbackForClient(mqttClient, normalizedUri, type)

        // 连接服务器
        try {
            // 配置连接选项
            val mqttConnectOptions = createConnectOptions(
                connectionConfig.username,
                connectionConfig.password,
                connectionConfig.sslSocketFactory
            )
            // The connect runs asynchronously and the listener reports later. Exceptions thrown
            // while starting it are mapped below: IllegalArgumentException becomes
            // IllegalStateException, MqttException is passed on unchanged, and anything else is
            // wrapped in a RuntimeException.
            mqttClient.connect(mqttConnectOptions, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    LogUtils.i(TAG, "MQTT连接成功: $clientKey")
                    callback?.onConnectSuccess()
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    LogUtils.e(TAG, "MQTT连接失败: $clientKey, error: ${exception?.message}")
                    callback?.onConnectFailure(exception ?: RuntimeException("MQTT连接失败"))
                }
            })
        } catch (e: IllegalArgumentException) {
            LogUtils.e(TAG, "MQTT客户端无效，可能已被清除或断开: $clientKey, error: ${e.message}")
            // 客户端已被清除或断开，不再重连
            callback?.onConnectFailure(IllegalStateException("MQTT客户端无效，可能已被清除或断开: ${e.message}"))
        } catch (e: MqttException) {
            LogUtils.e(TAG, "MQTT连接异常: $clientKey, error: ${e.message}")
            callback?.onConnectFailure(e)
        } catch (e: Exception) {
            LogUtils.e(TAG, "连接时发生未知异常: $clientKey, error: ${e.message}")
            callback?.onConnectFailure(RuntimeException("连接失败: ${e.message}", e))
        }
    }

    // ==================== 内部辅助类 ====================
    data class ConnectionConfig(
        val username: String,
        val password: String,
        val sslSocketFactory: SSLSocketFactory?,
        val subscriptionTopics: List<String> = emptyList()
    )

    /**
     * Read only by handleConnectionLost, and removed together with the other entries by
     * clearSingleConnection and disconnectAll.
     */
    data class ReconnectConfig(val isAutoReconnect: Boolean = true)

    /** 订阅结果监听器 */
    class SubscribeActionListener(
        private val clientKey: String,
        private val callback: MqttSubscribeCallback?
    ) : IMqttActionListener {

        /**
         * One listener is created per subscribe call and reports the whole batch of topics as one
         * success or failure.
         */
        override fun onSuccess(asyncActionToken: IMqttToken?) {
            LogUtils.i(TAG, "主题订阅成功: $clientKey")
            callback?.onSubscribeSuccess()
        }

        /**
         * A null exception from Paho becomes a RuntimeException, so the callback always receives a
         * Throwable.
         */
        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
            LogUtils.e(TAG, "主题订阅失败: $clientKey, error: ${exception?.message ?: "unknown"}")
            callback?.onSubscribeFailure(exception ?: RuntimeException("订阅失败"))
        }

        companion object {
            /**
             * Shadows the outer TAG, so subscription logs carry a different tag from the rest of
             * the object.
             */
            private const val TAG = "MqttBasicHelp\$SubscribeActionListener"
        }
    }

    // ==================== 取消订阅相关 ====================

    /**
     * 取消订阅指定主题
     * @param topics 要取消订阅的主题列表
     * @param serverUri MQTT服务器地址
     * @param type 客户端类型
     */
    fun unsubscribeTopics(topics: List<String>, serverUri: String, type: MqttClientType) {
        // Nothing changes when the client is missing or the list is empty; the saved topics stay
        // as they are.
        val clientKey = getClientKey(normalizeServerUri(serverUri), type)
        val mqttClient = mqttClients[clientKey]

        if (mqttClient == null) {
            LogUtils.e(TAG, "MQTT客户端不存在: $clientKey")
            return
        }

        if (topics.isEmpty()) {
            LogUtils.w(TAG, "取消订阅主题列表为空")
            return
        }

        // Topics leave the saved list before Paho is asked to unsubscribe, so a later resubscribe
        // skips them even if this request fails. Example: saved [a, b, c] minus {b} gives [a, c].
        connectionConfigs[clientKey]?.let { config ->
            connectionConfigs[clientKey] = config.copy(subscriptionTopics = config.subscriptionTopics - topics.toSet())
        }

        // No listener is passed, so the broker's answer is not observed. Exceptions raised while
        // issuing the request are logged, and none reaches the caller.
        try {
            val topicsArray = topics.toTypedArray()

            LogUtils.i(TAG, "取消订阅主题: $clientKey, topics: ${topics.joinToString(",")}")

            // 使用Paho MQTT客户端取消订阅
            mqttClient.unsubscribe(topicsArray)
            LogUtils.i(TAG, "取消订阅成功: $clientKey")
        } catch (e: IllegalArgumentException) {
            LogUtils.e(TAG, "MQTT客户端无效，可能已断开连接: $clientKey, error: ${e.message}")
        } catch (e: MqttException) {
            LogUtils.e(TAG, "取消订阅异常: $clientKey, error: ${e.message}")
        } catch (e: Exception) {
            LogUtils.e(TAG, "取消订阅发生未知异常: $clientKey, error: ${e.message}")
        }
    }

    /**
     * 订阅指定主题，支持指定客户端类型
     * @param topics 要订阅的主题列表
     * @param serverUri MQTT服务器地址
     * @param callback 订阅回调
     * @param type 客户端类型
     */
    fun subscribeTopics(topics: List<String>, serverUri: String, callback: MqttSubscribeCallback?, type: MqttClientType = MqttClientType.DEVICE) {
        val clientKey = getClientKey(normalizeServerUri(serverUri), type)
        val mqttClient = mqttClients[clientKey]

        // Only a connected client subscribes. Otherwise the callback fails at once and the saved
        // list is left unchanged, so topics for a disconnected client are not remembered here.
        if (mqttClient != null && mqttClient.isConnected) {
            if (topics.isEmpty()) {
                LogUtils.w(TAG, "订阅主题列表为空")
                // An empty list reports success, so a connect followed by an empty subscribe still
                // ends as success.
                callback?.onSubscribeSuccess()
                return
            }

            // The saved list is merged before Paho confirms, so topics whose subscription fails
            // are still retried by resubscribeTopics. distinct keeps first-seen order: [a, b] plus
            // [b, c] gives [a, b, c].
            try {
                val topicsArray = topics.toTypedArray()
                // Each topic gets QoS 1 (at least once); Paho pairs the two arrays by index, so
                // they have equal length.
                val qosArray = IntArray(topics.size) { 1 } // QoS设置为1

                // 更新连接配置中的订阅主题列表，确保重连时会自动重新订阅
                connectionConfigs[clientKey]?.let { config ->
                    connectionConfigs[clientKey] = config.copy(
                        subscriptionTopics = (config.subscriptionTopics + topics).distinct()
                    )
                    LogUtils.d(TAG, "更新订阅主题列表: $clientKey, topics: ${topics.joinToString(",")}")
                }

                LogUtils.i(TAG, "开始订阅主题: $clientKey, topics: ${topics.joinToString(",")}")

                // 订阅主题 - 正确的Paho MQTT API调用方式
                // topics: 要订阅的主题数组
                // qos: 服务质量数组（与topics一一对应）
                // userContext: 用户上下文（这里使用null）
                // callback: 订阅监听器，用于处理订阅成功/失败的结果
                mqttClient.subscribe(topicsArray, qosArray, null, SubscribeActionListener(clientKey, callback))

            } catch (e: IllegalArgumentException) {
                LogUtils.e(TAG, "MQTT客户端无效，可能已断开连接: $clientKey, error: ${e.message}")
                callback?.onSubscribeFailure(IllegalStateException("MQTT客户端无效，可能已断开连接: ${e.message}"))
            } catch (e: MqttException) {
                LogUtils.e(TAG, "主题订阅异常: $clientKey, error: ${e.message}")
                callback?.onSubscribeFailure(e)
            } catch (e: Exception) {
                LogUtils.e(TAG, "订阅主题发生未知异常: $clientKey, error: ${e.message}")
                callback?.onSubscribeFailure(RuntimeException("订阅主题失败: ${e.message}", e))
            }
        } else {
            LogUtils.e(TAG, "MQTT客户端不存在或未连接: $clientKey")
            callback?.onSubscribeFailure(IllegalStateException("MQTT客户端不存在或未连接"))
        }
    }

    /**
     * 发布消息
     * 从后台恢复前台的短时间内延时1500ms后再发布
     * @param message 消息内容
     * @param topic 发布主题
     * @param serverUri MQTT服务器地址
     * @param callback 发布回调
     * @param type 客户端类型
     */
    fun publishMessage(
        message: String,
        topic: String?,
        serverUri: String?,
        callback: MqttPublishCallback? = null,
        type: MqttClientType = MqttClientType.DEVICE
    ) {
        // A null URI fails immediately, before the foreground delay check.
        if (serverUri == null) {
            LogUtils.e(TAG, "serverUri为空")
            callback?.onPublishFailure(IllegalArgumentException("MQTT serverUri为空"))
            return
        }

        val currentTimeMillis = System.currentTimeMillis()
        val foregroundRestoreTime = BaseApplication.foregroundRestoreTime
        // Within 1500 ms of BaseApplication.foregroundRestoreTime, the call re-posts itself 1500
        // ms later instead of publishing. Example: restore at 10000 and a call at 10400 give 400 <
        // 1500, so it reruns at 11900, where the difference is 1900 and the publish proceeds. A
        // restore time of zero or less skips the delay.
        if (foregroundRestoreTime > 0L && currentTimeMillis - foregroundRestoreTime < 1500L) {
            LogUtils.v(TAG, "检测到从后台恢复前台流程，延时1500ms后发布消息: $serverUri")
            // The retry runs on the calling thread's Looper when it has one, otherwise on the main
            // thread, so threads without a Looper can still schedule it.
            val handler = if (Looper.myLooper() != null) {
                LogUtils.v(TAG, "handler在当前线程！")
                Handler(Looper.myLooper()!!)
            } else {
                LogUtils.v(TAG, "handler重新创建主线程！")
                Handler(Looper.getMainLooper())
            }
            handler.postDelayed({
                publishMessage(message, topic, serverUri, callback, type)
            }, 1500L)
            return
        }

        val clientKey = getClientKey(normalizeServerUri(serverUri), type)
        val mqttClient = mqttClients[clientKey]
        // An empty message or topic is only checked after the connection check, so a disconnected
        // client reports the connection failure instead.
        if (mqttClient != null && mqttClient.isConnected) {
            if (TextUtils.isEmpty(message) || TextUtils.isEmpty(topic)) {
                LogUtils.e(TAG, "消息或主题为空")
                callback?.onPublishFailure(IllegalArgumentException("消息或主题为空"))
                return
            }

            try {
                LogUtils.d(TAG, "发布MQTT消息: $clientKey, topic: $topic, message: $message")
                // Published at QoS 1, not retained, as UTF-8 bytes. The listener reports the
                // result asynchronously, and a null exception becomes a RuntimeException.
                mqttClient.publish(topic, message.toByteArray(Charsets.UTF_8), 1, false, null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        LogUtils.d(TAG, "消息发布成功: $clientKey")
                        callback?.onPublishSuccess()
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        LogUtils.e(TAG, "消息发布失败: $clientKey, error: ${exception?.message}")
                        callback?.onPublishFailure(exception ?: RuntimeException("消息发布失败"))
                    }
                })
            } catch (e: IllegalArgumentException) {
                LogUtils.e(TAG, "MQTT客户端无效，可能已断开连接: $clientKey, error: ${e.message}")
                callback?.onPublishFailure(IllegalStateException("MQTT客户端无效，可能已断开连接: ${e.message}"))
            } catch (e: MqttException) {
                LogUtils.e(TAG, "消息发布异常: $clientKey, error: ${e.message}")
                callback?.onPublishFailure(e)
            } catch (e: Exception) {
                LogUtils.e(TAG, "发布消息时发生未知异常: $clientKey, error: ${e.message}")
                callback?.onPublishFailure(RuntimeException("发布消息失败: ${e.message}", e))
            }
        } else {
            LogUtils.e(TAG, "MQTT客户端不存在或未连接: $clientKey")
            callback?.onPublishFailure(IllegalStateException("MQTT客户端不存在或未连接"))
        }
    }

    /**
     * 添加单个集群
     * @param deviceMqttBean 设备信息对象
     * @param callback 连接结果回调
     * @param type 客户端类型（USER 或 DEVICE）
     */
    fun addSingleCluster(deviceMqttBean: DeviceMqttBean, callback: MqttConnectCallback?, type: MqttClientType = MqttClientType.DEVICE) {
        val serverUri = normalizeServerUri(deviceMqttBean.serverUri)

        // 同集群复用（commserverN）：复用已连接的其它 serverUri
        var effectiveServerUri = serverUri
        // A connected client in the same commserverN group and of the same type takes the place of
        // the requested URI. Without one, the requested URI is used as given.
        val connectedInCluster = findConnectedServerUriInCluster(serverUri, type)
        if (connectedInCluster != null && connectedInCluster != serverUri) {
            LogUtils.i(TAG, "同集群已有连接，复用: request=$serverUri, use=$connectedInCluster")
            // 避免留下无用的连接/配置残留（通常不会存在对应 clientKey，这里做幂等清理）
            val requestClientKey = getClientKey(serverUri, type)
            if (mqttClients.containsKey(requestClientKey)) {
                clearSingleConnection(serverUri, type)
            }
            effectiveServerUri = connectedInCluster

            // 把实体 + 域名缓存回写到复用的 serverUri，避免上层继续拿请求 serverUri 做后续调用时不一致
            deviceMqttBean.serverUri = effectiveServerUri
            MqttDomainHelper.updateUrl(deviceMqttBean.mongoClusterId, effectiveServerUri)
        } else {
            deviceMqttBean.serverUri = effectiveServerUri
            // 同步更新域名缓存映射（如果是新域名）
            MqttDomainHelper.addUrl(deviceMqttBean.mongoClusterId, effectiveServerUri)
        }

        // 检查是否已经有连接，如果有就直接开启订阅
        if (isConnected(effectiveServerUri, type)) {
            // An existing connection only needs the bean's topics subscribed, so no connect is
            // attempted; subscribeTopics also merges them into the saved list.
            LogUtils.d(TAG, "新增集群已连接，开启订阅！$effectiveServerUri")
            val pendingTopics = deviceMqttBean.subscriptionTopics
            if (pendingTopics != null && pendingTopics.isNotEmpty()) {
                subscribeTopics(pendingTopics, effectiveServerUri, object : MqttSubscribeCallback {
                    override fun onSubscribeSuccess() {
                        callback?.onConnectSuccess()
                    }

                    override fun onSubscribeFailure(throwable: Throwable) {
                        callback?.onConnectFailure(throwable)
                    }
                }, type)
            } else {
                callback?.onConnectSuccess()
            }
            return
        }

        // An existing but disconnected client is reused with its saved config. Only a missing
        // client is created, using the globally cached credentials.
        if (getMqttClient(effectiveServerUri, type) == null) {
            // 含义：没有客户端，需要先创建客户端
            val currentUsername = username
            val currentPassword = password
            // The credentials come from initMultiCluster, so adding a cluster before it has run
            // with a non-empty list fails here.
            if (currentUsername.isNullOrBlank() || currentPassword.isNullOrBlank()) {
                LogUtils.w(TAG, "全局认证信息无效（用户可能已退出登录），无法添加集群: $effectiveServerUri")
                callback?.onConnectFailure(IllegalStateException("认证信息无效，无法添加集群"))
                return
            }

            LogUtils.d(TAG, "新增集群需要创建客户端：$effectiveServerUri")
            createAndConfigureClient(deviceMqttBean, currentUsername, currentPassword, effectiveServerUri, type)
        }
        LogUtils.d(TAG, "新增集群需要开启连接：$effectiveServerUri")
        // Copied into a val so the anonymous callback captures a fixed URI instead of the var.
        val connectServerUri = effectiveServerUri
        connectToServer(
            connectServerUri,
            object : MqttConnectCallback {
                override fun onConnectSuccess() {
                    val topics = deviceMqttBean.subscriptionTopics
                    if (topics != null && topics.isNotEmpty()) {
                        subscribeTopics(topics, connectServerUri, object : MqttSubscribeCallback {
                            override fun onSubscribeSuccess() {
                                callback?.onConnectSuccess()
                            }

                            override fun onSubscribeFailure(throwable: Throwable) {
                                callback?.onConnectFailure(throwable)
                            }
                        }, type)
                    } else {
                        callback?.onConnectSuccess()
                    }
                }

                // Unlike initMultiCluster, a failure here neither clears the connection on bad
                // credentials nor flags a pending reconnect; the error is only passed on.
                override fun onConnectFailure(throwable: Throwable) {
                    LogUtils.e(TAG, "新增集群连接失败: $connectServerUri, error: ${throwable.message}")
                    callback?.onConnectFailure(throwable)
                }
            },
            type
        )
    }

    /**
     * 重新连接所有MQTT服务器
     */
    fun reconnectAll() {
        // 检查网络状态
        if (!isNetworkAvailable()) {
            // Without network the only action is flagging the monitor; no client is touched.
            LogUtils.w(TAG, "无网络，跳过MQTT重连")
            MqttNetworkReconnectMonitor.markPendingReconnect()
            return
        }
        
        LogUtils.i(TAG, "重新连接所有MQTT服务器")
        // No callback is given, so results appear only in logs. Connected clients are skipped
        // inside connectToServer, and this loop itself does not resubscribe.
        mqttClients.keys.forEach { clientKey ->
            val (serverUri, type) = parseClientKey(clientKey)
            connectToServer(serverUri, null, type)
        }
    }

    /**
     * 前台恢复时强制重连所有MQTT并重新订阅
     * 会先断开旧连接再重新连接，确保Paho状态干净，避免无MQTT心跳
     */
    fun reconnectAllAndResubscribe() {
        // Runs only in the foreground with network available. The network monitor's recovery
        // action set up in initMultiCluster also calls it.
        if (!BaseApplication.appInForeground) {
            LogUtils.w(TAG, "应用不在前台，跳过强制重连")
            return
        }
        // 检查网络状态
        if (!isNetworkAvailable()) {
            LogUtils.w(TAG, "无网络，跳过MQTT重连")
            MqttNetworkReconnectMonitor.markPendingReconnect()
            return
        }
        
        LogUtils.i(TAG, "开始重连所有MQTT服务器并重新订阅主题")

        // The union of both maps' keys, so a key that has only a config is included too; such a
        // key is skipped later because it has no client.
        val connectionKeysSnapshot = (mqttClients.keys + connectionConfigs.keys).toSet()
        if (connectionKeysSnapshot.isEmpty()) {
            LogUtils.w(TAG, "没有需要重连的MQTT服务器")
            return
        }

        // Extra DEVICE clients in the same commserverN group are cleared before anything
        // reconnects, so only one per group comes back.
        val (targetKeys, clearedKeys) = dedupeClientKeysByCluster(connectionKeysSnapshot)
        clearedKeys.forEach { clearKey ->
            val (serverUri, type) = parseClientKey(clearKey)
            clearSingleConnection(serverUri, type)
        }

        if (targetKeys.isEmpty()) {
            LogUtils.w(TAG, "去重后没有需要重连的MQTT服务器")
            return
        }

        LogUtils.i(TAG, "开始重连所有MQTT服务器, 原始=${connectionKeysSnapshot.size}, 去重后=${targetKeys.size}, 清理=${clearedKeys.size}")
        // Raised only after the early returns, so a run with nothing to reconnect never sets it.
        // It stays up about 1000 ms: 500 ms until reconnecting starts, plus 500 ms after the
        // connects have been issued.
        foregroundRestoring = true

        // 先断开旧连接，避免复用“失效连接对象”
        targetKeys.forEach { clientKey ->
            val client = mqttClients[clientKey]
            // Each disconnect is guarded separately, so one failing client does not stop the
            // others. disconnect returns a token before it completes, which is why the reconnect
            // is posted with a delay rather than run here.
            try {
                if (client != null && client.isConnected) {
                    LogUtils.d(TAG, "断开连接: $clientKey")
                    client.disconnect()
                }
            } catch (e: Exception) {
                LogUtils.w(TAG, "断开连接异常: $clientKey, error: ${e.message}")
            }
        }

        // 在主线程延迟重新连接，避免线程安全问题导致状态错乱
        mainHandler.postDelayed({
            // The finally block always schedules clearing the flag even if a reconnect throws, so
            // handleConnectionLost does not keep ignoring losses.
            try {
                targetKeys.forEach { clientKey ->
                    val (serverUri, type) = parseClientKey(clientKey)
                    val config = connectionConfigs[clientKey]
                    val client = mqttClients[clientKey]

                    // Config and client are re-read after the delay, because clearSingleConnection
                    // may have removed them in the meantime.
                    if (config == null) {
                        LogUtils.w(TAG, "服务器配置不存在，跳过: $clientKey")
                        return@forEach
                    }

                    if (config.username.isBlank() || config.password.isBlank()) {
                        LogUtils.w(TAG, "服务器配置中的认证信息无效，自动清理该连接: $clientKey")
                        clearSingleConnection(serverUri, type)
                        return@forEach
                    }

                    if (client == null) {
                        LogUtils.w(TAG, "客户端不存在，无法重连: $clientKey")
                        return@forEach
                    }

                    // 连接成功后重新订阅所有主题
                    resetCallbackForClient(client, serverUri, type)
                    LogUtils.i(TAG, "重新连接服务器: $clientKey")
                    // On success the saved topics are resubscribed, which the clean session makes
                    // necessary. A failure is only logged, and this path schedules no retry.
                    connectToServer(serverUri, object : MqttConnectCallback {
                        override fun onConnectSuccess() {
                            resubscribeTopics(serverUri, type)
                        }

                        override fun onConnectFailure(throwable: Throwable) {
                            LogUtils.e(TAG, "重新连接失败: $clientKey, error: ${throwable.message}")
                        }
                    }, type)
                }
            } finally {
                // 短暂延迟后退出恢复窗口，覆盖连接建立期间的异步回调
                mainHandler.postDelayed({
                    foregroundRestoring = false
                    LogUtils.d(TAG, "前台强制恢复窗口结束")
                }, 500)
            }
        }, 500)
    }

    /**
     * 断开指定服务器的MQTT连接
     * @param serverUri MQTT服务器地址
     */
    fun disconnect(serverUri: String, type: MqttClientType) {
        // Only a connected client is disconnected. The client and its configs stay stored, so
        // connectToServer can reconnect it later; this differs from clearSingleConnection.
        val clientKey = getClientKey(normalizeServerUri(serverUri), type)
        val mqttClient = mqttClients[clientKey]
        if (mqttClient != null && mqttClient.isConnected) {
            try {
                LogUtils.i(TAG, "断开MQTT连接: $clientKey")
                mqttClient.disconnect()
            } catch (e: IllegalArgumentException) {
                LogUtils.w(TAG, "断开连接时客户端已无效: $clientKey, error: ${e.message}")
            } catch (e: MqttException) {
                LogUtils.e(TAG, "断开MQTT连接异常: $clientKey, error: ${e.message}")
            } catch (e: Exception) {
                LogUtils.e(TAG, "断开连接发生未知异常: $clientKey, error: ${e.message}")
            }
        }
    }

    /** 清理单个MQTT连接和配置 */
    internal fun clearSingleConnection(serverUri: String, type: MqttClientType) {
        // Map entries are removed before teardown, so lookups stop finding the client first. This
        // also runs when no client exists, which clears keys that hold only configs.
        val clientKey = getClientKey(normalizeServerUri(serverUri), type)

        LogUtils.i(TAG, "清理单个MQTT连接和配置: $serverUri")

        // 移除客户端实例
        val mqttClient = mqttClients.remove(clientKey)

        // 移除连接配置
        connectionConfigs.remove(clientKey)

        // 移除重连配置
        reconnectConfigs.remove(clientKey)

        if (mqttClient == null) {
            LogUtils.i(TAG, "单个MQTT连接和配置已清理完成(无client): $clientKey")
            return
        }

        // 清除回调监听，避免内存泄漏
        try {
            // Each release step (callback reset, disconnect, unregisterResources, close) has its
            // own try, so a failure in one does not skip the rest. The callback is detached first,
            // so later events from this client no longer reach the handlers set by
            // resetCallbackForClient.
            mqttClient.setCallback(null)
        } catch (e: Exception) {
            LogUtils.w(TAG, "清除MQTT回调异常: $clientKey, error: ${e.message}")
        }

        try {
            // 断开MQTT连接
            if (mqttClient.isConnected) {
                mqttClient.disconnect()
            }
        } catch (e: Exception) {
            LogUtils.w(TAG, "断开连接时发生异常: $serverUri, error: ${e.message}")
        }

        try {
            mqttClient.unregisterResources()
        } catch (e: Exception) {
            LogUtils.w(TAG, "unregisterResources异常: $clientKey, error: ${e.message}")
        }

        try {
            mqttClient.close()
        } catch (e: Exception) {
            LogUtils.w(TAG, "close异常: $clientKey, error: ${e.message}")
        }

        LogUtils.i(TAG, "单个MQTT连接和配置已清理完成: $clientKey")
    }

    /** 断开所有MQTT连接并清理资源 */
    fun disconnectAll() {
        LogUtils.i(TAG, "断开所有MQTT连接")

        // The loop walks the live key set while clearSingleConnection removes from it;
        // ConcurrentHashMap iterators tolerate this without throwing.
        mqttClients.keys.forEach { clientKey ->
            val (serverUri, type) = parseClientKey(clientKey)
            clearSingleConnection(serverUri, type)
        }

        // 清理所有实例和配置
        mqttClients.clear()
        // Catches keys the loop never visited, such as configs whose client was never stored.
        connectionConfigs.clear()
        reconnectConfigs.clear()

        LogUtils.i(TAG, "所有MQTT连接和配置已清理完成")
    }

    /**
     * 全局注册消息监听（切后台也能收到）
     * @param callback 消息回调，设置为null可清除监听
     */
    fun setGlobalMessageCallback(callback: MqttMessageCallback?) {
        // Replaces any previous callback, and passing null has the same effect as
        // clearGlobalMessageCallback. The field is not read anywhere in this object.
        globalMessageCallback = callback
        LogUtils.i(TAG, "设置全局消息回调: ${callback != null}")
    }

    /**
     * 清除全局消息回调
     */
    fun clearGlobalMessageCallback() {
        globalMessageCallback = null
        LogUtils.i(TAG, "清除全局消息回调")
    }

    // ==================== 回调处理相关 ====================

    /** 为客户端重新设置回调处理器，Paho自动重连完成后重新订阅主题 */
    private fun resetCallbackForClient(mqttClient: MqttAndroidClient, serverUri: String, type: MqttClientType) {
        // serverUri is used as given, so callers pass it normalized. The MqttCallback gets the
        // URI, the type, a handler that forwards losses to handleConnectionLost, and a function
        // that resubscribes when it is called with true.
        val clientKey = getClientKey(serverUri, type)
        val callbackHandler = object : MqttCallbackHandler {
            override fun onConnectionLost(clientKey: String, cause: Throwable?) {
                handleConnectionLost(clientKey, cause)
            }
        }
        // Installed before every connect, so each attempt gets a fresh callback bound to the
        // current URI and type.
        mqttClient.setCallback(MqttCallback(serverUri, type, callbackHandler) { reconnect ->
            if (reconnect) {
                LogUtils.i(TAG, "Paho自动重连完成，重新订阅主题: $serverUri, type=$type")
                resubscribeTopics(serverUri, type)
            }
        })
        LogUtils.d(TAG, "重新设置MQTT回调处理器: $clientKey")
    }

    /** 使用连接配置中保存的主题重新订阅 */
    internal fun resubscribeTopics(serverUri: String, type: MqttClientType) {
        // Reads the topics saved by createAndConfigureClient and subscribeTopics, and returns
        // early when there are none. subscribeTopics merges the same list back unchanged. If the
        // client is not connected at that moment, the failure is only logged.
        val clientKey = getClientKey(normalizeServerUri(serverUri), type)
        val subscriptionTopics = connectionConfigs[clientKey]?.subscriptionTopics ?: emptyList()
        if (subscriptionTopics.isEmpty()) {
            LogUtils.w(TAG, "没有保存的订阅主题，跳过重新订阅: $serverUri")
            return
        }
        LogUtils.i(TAG, "重新订阅主题: $serverUri, topics: ${subscriptionTopics.joinToString(",")}")
        subscribeTopics(subscriptionTopics, serverUri, object : MqttSubscribeCallback {
            override fun onSubscribeSuccess() {
                LogUtils.i(TAG, "重新订阅成功: $serverUri")
            }

            override fun onSubscribeFailure(throwable: Throwable) {
                LogUtils.e(TAG, "重新订阅失败: $serverUri, error: ${throwable.message}")
            }
        }, type)
    }
}
