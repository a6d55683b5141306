/*
 * Stores the host's config and lazily binds the MqttImpl singleton, then turns lists of cluster
 * beans into either one full initialization per connection type or one incremental addition per
 * bean. User ID and token are read fresh from the config lambdas on each call, and a missing
 * config or blank credentials skips the work. `init` must run before `initClusters`. `destroy`
 * disconnects everything, drops the service and clears the per-type flags, so the next
 * `initClusters` for any type initializes fully again.
 */
package com.belvirex.mqttlibrary

import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * MQTT 统一管理：封装 MqttImpl 的初始化与集群追加，
 * 调用方只需调用本类的 [initClusters]。
 */
object MqttConnectionManager {

    private const val TAG = "MYSDK-MQTT-MqttConnectionManager"

    /**
     * Null until the first `obtainService` call, and reset to null by `destroy`.
     */
    private var mqttService: MqttInterface? = null
    private var config: MqttConnectionConfig? = null
    /** 按连接类型跟踪全量初始化 */
    private val initializedMap = ConcurrentHashMap<MqttClientType, Boolean>()

    /**
     * One shared callback is passed to both the full-init path and the incremental path; it only
     * logs the outcome.
     */
    private val connectCallback = object : MqttConnectCallback {
        override fun onConnectSuccess() {
            LogUtils.d(TAG, "MQTT 连接/订阅成功")
        }
        override fun onConnectFailure(exception: Throwable) {
            LogUtils.e(TAG, "MQTT 连接/订阅失败: $exception")
        }
    }

    /**
     * 设置配置。
     * 传入 lambda 以便动态读取 userId/token。
     */
    @JvmStatic
    fun init(config: MqttConnectionConfig) {
        MqttConnectionManager.config = config
    }

    /**
     * 每种连接类型首次调用时全量初始化，之后对同类型逐个增量追加集群。
     * 未调用 init 或用户凭证为空时跳过。
     * [type] 连接类型，各类型独立连接。
     */
    @JvmStatic
    fun initClusters(
        beans: List<DeviceMqttBean>?,
        type: MqttClientType = MqttClientType.DEVICE
    ) {
        if (beans.isNullOrEmpty()) return
        val cfg = config ?: run {
            LogUtils.w(TAG, "initClusters: 未调用 init(config)")
            return
        }
        // Trimming means a whitespace-only user ID or token counts as empty and skips
        // initialization.
        val userId = cfg.userId()?.trim().orEmpty()
        val token = cfg.token()?.trim().orEmpty()
        if (userId.isEmpty() || token.isEmpty()) {
            LogUtils.w(TAG, "initClusters: 用户凭证为空，跳过 MQTT 初始化")
            return
        }
        val service = obtainService(cfg)
        // `!= true` treats an absent key as not yet initialized, so the first call for each type
        // takes the full-init branch.
        if (initializedMap[type] != true) {
            service.initMqtt(
                deviceInfoList = beans,
                username = userId,
                password = token,
                callback = connectCallback,
                type = type,
                useRandomClientId = cfg.useRandomClientId()
            )
            // The flag is set only after `initMqtt` returns, so if it throws, the next call for
            // this type retries full initialization.
            initializedMap[type] = true
            LogUtils.d(
                TAG,
                "MQTT 全量初始化 clusters=${beans.size}, type=$type, useRandomClientId=${cfg.useRandomClientId()}"
            )
        } else {
            // Each bean is added separately, so a later call with 3 beans for DEVICE makes 3
            // `addSingleCluster` calls; `useRandomClientId` is not re-applied on this path.
            for (bean in beans) {
                addSingleCluster(bean, type)
            }
        }
    }

    /**
     * 增量追加单个集群；未调用 init 时忽略。
     * [type] 连接类型。
     */
    @JvmStatic
    private fun addSingleCluster(bean: DeviceMqttBean, type: MqttClientType = MqttClientType.DEVICE) {
        // The config is read again here, so this is a silent no-op if no config is set.
        val cfg = config ?: return
        obtainService(cfg).addSingleCluster(bean, connectCallback, type)
    }

    /** 判断是否为 LENOVO_APP */
    @JvmStatic
    val isLenovoApp: Boolean
        get() = config?.isLenovoApp?.invoke() == true

    /**
     * Every call pushes the current shielding value again, so a changed lambda result takes effect
     * on the next init or add; the first call binds MqttImpl.
     */
    private fun obtainService(cfg: MqttConnectionConfig): MqttInterface {
        return mqttService?.apply {
            setMqttSslShieldingEnabled(cfg.mqttSslShieldingEnabled())
        } ?: MqttImpl.also {
            it.setMqttSslShieldingEnabled(cfg.mqttSslShieldingEnabled())
            mqttService = it
        }
    }

    @JvmStatic
    fun destroy() {
        // When no service is bound yet, the disconnect is skipped and only the flags are cleared.
        mqttService?.disconnectAll()
        mqttService = null
        initializedMap.clear()
        LogUtils.d(TAG, "MQTT 已断开")
    }
}
