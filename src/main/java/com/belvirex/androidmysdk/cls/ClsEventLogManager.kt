/*
 * Process-wide holder for logging identity and upload settings: user, phone and app IDs, Configs
 * stored by tag, and logger clients cached per ClientLogConfig. BaseParams reads these IDs, so
 * they stay empty strings until initialize or updateData runs.
 */
package com.belvirex.androidmysdk.cls

/**
 * 日志上传管理
 */
object ClsEventLogManager {

    var userId: String = ""// 用户id
    var appCardID: String = ""// 手机ID
    var appId: String = "" // appid

    /**
     * 不同环境映射
     */
    private val configsMap: MutableMap<String, Configs> by lazy {
        mutableMapOf()
    }

    /**
     * 不同客户端日志上传
     */
    private val clients: MutableMap<ClientLogConfig, ILoggerClient> by lazy {
        mutableMapOf()
    }

    // 主配置的标签
    const val TAG_MAIN = "cls_log_main"

    /**
     * 更新数据
     *
     * @param userId 用户ID
     * @param appCardID 手机id
     */
    @JvmStatic
    fun updateData(userId: String? = null, appCardID: String? = null) {
        // A null argument clears the stored value to an empty string rather than keeping the old
        // one, and appId is left unchanged.
        this.userId = userId ?: ""
        this.appCardID = appCardID ?: ""
    }

    /**
     * 日志系统初始化，首先初始化数据
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(userId: String? = null, appCardID: String? = null, appId: String = "qiaoanzhilian") {
        this.userId = userId ?: ""
        this.appCardID = appCardID ?: ""
        this.appId = appId
    }

    /**
     * 初始化主Config配置
     */
    @JvmStatic
    fun setMainConfig(configs: Configs) {
        addConfig(TAG_MAIN, configs)
    }

    /**
     * 追加其它的配置
     */
    @JvmStatic
    fun addConfig(tag: String, configs: Configs) {
        // When a tag is replaced, the new Configs takes over the earlier object's id, so the id
        // under that tag stays the same.
        configsMap[tag]?.let {
            configs.id = it.id // id保持相同
        }
        configsMap[tag] = configs
    }

    internal fun getConfigs(tag: String = TAG_MAIN): Configs? {
        return configsMap[tag]
    }

    internal fun getClient(config: ClientLogConfig): ILoggerClient {
        // ClientLogConfig is a data class, so configs with equal fields share one cached client.
        var logMethod = clients[config]
        if (logMethod == null) {
            logMethod = LoggerClient(config)
            clients[config] = logMethod
        }
        return logMethod
    }

    /**
     * 客户端日志配置
     */
    data class ClientLogConfig(
        var topicId: String? = null,
        var endPoint: String? = null,
        var ak: String? = null,
        var sk: String? = null,
    )
}
