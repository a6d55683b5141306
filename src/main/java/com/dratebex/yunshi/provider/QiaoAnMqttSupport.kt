/*
 * Keeps one process-wide MQTT service connected under the current account and adds each device's
 * cluster to it on demand. ensureConnected resolves credentials and a device bean, then, holding a
 * coroutine mutex, either rebuilds the service with a full init or adds only a device cluster not
 * yet seen. The library's callback APIs are bridged into suspension. reset bumps a generation
 * counter so that an init finishing after it is discarded instead of recorded.
 */
package com.dratebex.yunshi.provider

import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.mqttlibrary.DeviceMqttBean
import com.belvirex.mqttlibrary.FactoryUtil
import com.belvirex.mqttlibrary.MqttConnectCallback
import com.belvirex.mqttlibrary.MqttInterface
import javax.net.ssl.SSLSocketFactory
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * MQTT 连通层。
 *
 * 本对象负责用账号 userId/token 初始化 [MqttInterface]；若登录态变化则重新 init；
 * [ensureConnected] 确保每个 MYDeviceInfo 的集群已连接。
 */
object QiaoAnMqttSupport {

    /**
     * Volatile so that reads made outside the monitor, such as in shouldReinitialize, see the
     * latest service.
     */
    @Volatile
    private var mqttService: MqttInterface? = null
    /**
     * Serializes whole ensureConnected bodies, including their awaits, so two callers never init
     * at once; waiting on it suspends instead of blocking a thread.
     */
    private val initMutex = Mutex()
    /**
     * Account of the last committed full init, compared with freshly resolved credentials to
     * detect a login change; reset blanks it.
     */
    @Volatile
    private var currentUserId: String = ""
    @Volatile
    private var currentToken: String = ""
    // 已订阅过的设备键（serverUri#deviceId）集合，避免重复 add 同一设备
    private val subscribedDeviceKeys = mutableSetOf<String>()
    // 每次 reset 递增；与 mqttService、账号和 subscribedDeviceKeys 一样在 synchronized(subscribedDeviceKeys) 下读写
    private var generation = 0

    /**
     * 确保 MQTT 已初始化、账号齐全，并把该 [deviceInfo] 的集群加入连接。
     *
     * - 首次调用或登录态变化：用 userId/token + 该设备 bean 全量 init；
     * - 后续调用：仅对未订阅的设备 `addSingleCluster`，不重复全量初始化。
     */
    suspend fun ensureConnected(deviceInfo: MYDeviceInfo) {
        // Missing credentials or device parameters fail before the lock is taken, so nothing is
        // created.
        val (userId, token) = resolveAuth()
            ?: throw IllegalStateException("乔安账号未登录，无法初始化设备设置服务")
        val bean = buildDeviceMqttBean(deviceInfo)
            ?: throw IllegalStateException("设备 MQTT 参数缺失，无法初始化设备设置服务")

        initMutex.withLock {
            // Generation is read before any suspending work; commitInit and the add branch compare
            // against it so that a reset arriving during the await discards the result.
            val gen = synchronized(subscribedDeviceKeys) { generation }
            when {
                shouldReinitialize(userId, token) -> {
                    // The old service is disconnected before it is replaced, so its connections do
                    // not outlive the account change.
                    mqttService?.disconnectAll()
                    mqttService = LiveServiceFactory.mqttService()
                    initMqttInternal(listOf(bean), userId, token)
                    commitInit(gen, userId, token, deviceKey(deviceInfo))
                }
                mqttService == null -> {
                    mqttService = LiveServiceFactory.mqttService()
                    initMqttInternal(listOf(bean), userId, token)
                    commitInit(gen, userId, token, deviceKey(deviceInfo))
                }
                else -> {
                    val key = deviceKey(deviceInfo)
                    // Membership is checked under the monitor, but the connect itself awaits
                    // outside it.
                    if (synchronized(subscribedDeviceKeys) { key !in subscribedDeviceKeys }) {
                        // On failure this throws out of ensureConnected, the key stays unrecorded,
                        // and the next call retries the add.
                        addSingleClusterInternal(bean)
                        synchronized(subscribedDeviceKeys) {
                            if (gen == generation) subscribedDeviceKeys.add(key)
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes only the monitor and not initMutex, so it can run while ensureConnected is suspended
     * mid-connect; the generation bump is what invalidates that in-flight work.
     */
    fun reset() {
        synchronized(subscribedDeviceKeys) {
            generation++
            mqttService?.disconnectAll()
            mqttService = null
            currentUserId = ""
            currentToken = ""
            subscribedDeviceKeys.clear()
        }
    }

    /** 记录全量 init 后的状态；若期间已 reset，则断开新建的服务而不记录。 */
    private fun commitInit(gen: Int, userId: String, token: String, key: String) {
        synchronized(subscribedDeviceKeys) {
            // A mismatch means reset ran during the init await, so the newly built service is torn
            // down instead of being kept.
            if (gen != generation) {
                mqttService?.disconnectAll()
                mqttService = null
                return
            }
            currentUserId = userId
            currentToken = token
            // A full init subscribes just this one bean, so the set restarts holding only its key.
            subscribedDeviceKeys.clear()
            subscribedDeviceKeys.add(key)
        }
    }

    /**
     * 返回用于 MQTT 身份验证的 (userId, token) 对。
     * 优先用 qiaoAnUserId / qiaoAnToken；为空时 userId 回退到大于 0 的 userId，
     * token 依次回退到 camToken、loginToken。任一仍为空则返回 null。
     */
    private fun resolveAuth(): Pair<String, String>? {
        val user = UserRepository.getUser()
        // For example, a blank qiaoAnUserId with userId 1024 gives "1024"; a userId of 0 or null
        // gives "", which makes the method return null.
        val userId = user.qiaoAnUserId.ifBlank { user.userId?.takeIf { it > 0 }?.toString().orEmpty() }
        val token = user.qiaoAnToken.ifBlank { user.camToken.ifBlank { user.loginToken } }
        if (userId.isBlank() || token.isBlank()) return null
        return userId to token
    }

    private fun shouldReinitialize(userId: String, token: String): Boolean {
        return mqttService == null
            || currentUserId != userId
            || currentToken != token
    }

    /** 用于判断某个设备是否已订阅过的稳定键（server+device 组合） */
    private fun deviceKey(deviceInfo: MYDeviceInfo): String =
        "${deviceInfo.serverUri.orEmpty()}#${deviceInfo.deviceId.orEmpty()}"

    private fun buildDeviceMqttBean(deviceInfo: MYDeviceInfo): DeviceMqttBean? {
        val deviceId = deviceInfo.deviceId.orEmpty()
        val serverUri = deviceInfo.serverUri.orEmpty()
        // A blank ID or server yields null, which ensureConnected turns into an
        // IllegalStateException.
        if (deviceId.isBlank() || serverUri.isBlank()) {
            return null
        }
        // Each device gets one topic built from its ID, e.g. deviceId "abc" gives
        // "qaiot/mqtt/user/abc".
        val topics = arrayListOf("qaiot/mqtt/user/$deviceId")
        return DeviceMqttBean(
            deviceInfo.mongoClusterId.orEmpty(),
            serverUri,
            createSslSocketFactory(deviceInfo.clusterId),
            topics
        )
    }

    private fun createSslSocketFactory(clusterId: String?): SSLSocketFactory? {
        return try {
            // Any throwable here is swallowed and a null factory goes into the bean instead.
            FactoryUtil.getSSLSocketFactory(clusterId, false)
        } catch (_: Throwable) {
            null
        }
    }

    private suspend fun initMqttInternal(deviceMqttBeans: List<DeviceMqttBean>, userId: String, token: String) {
        val service = mqttService ?: throw IllegalStateException("MQTT 服务未创建")
        // The isActive checks let only the first callback resume and ignore callbacks after
        // cancellation; resuming a continuation twice would throw.
        suspendCancellableCoroutine<Unit> { continuation ->
            service.initMqtt(
                deviceMqttBeans,
                userId,
                token,
                object : MqttConnectCallback {
                    override fun onConnectSuccess() {
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    }

                    override fun onConnectFailure(exception: Throwable) {
                        if (continuation.isActive) {
                            // The original exception is kept as the cause and its message is
                            // copied into the new one.
                            continuation.resumeWithException(
                                IllegalStateException("MQTT 初始化失败: ${exception.message.orEmpty()}", exception)
                            )
                        }
                    }
                }
            )
        }
    }

    /** 单集群增量加入：对未订阅的设备补订阅，不重新全量初始化 */
    private suspend fun addSingleClusterInternal(deviceMqttBean: DeviceMqttBean) {
        // Same bridging as initMqttInternal, except that only this bean's cluster is joined to the
        // existing service.
        val service = mqttService ?: throw IllegalStateException("MQTT 服务未创建")
        suspendCancellableCoroutine<Unit> { continuation ->
            service.addSingleCluster(
                deviceMqttBean,
                object : MqttConnectCallback {
                    override fun onConnectSuccess() {
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    }

                    override fun onConnectFailure(exception: Throwable) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(
                                IllegalStateException("MQTT 集群连接失败: ${exception.message.orEmpty()}", exception)
                            )
                        }
                    }
                }
            )
        }
    }
}
