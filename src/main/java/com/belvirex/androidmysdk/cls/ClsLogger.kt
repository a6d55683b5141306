/*
 * Builds and sends log records through a fluent chain: LogTag fixes the tag, LogContent fixes the
 * type and collects non-empty parameters, and trace passes them to the private log. log fetches
 * the tag's Configs from ClsEventLogManager, picks the burned or monitor config, gets a client for
 * it and sends the base parameters overlaid with the caller's. A record is dropped without notice
 * when it has no parameters or no matching config, and send errors are only printed.
 */
package com.belvirex.androidmysdk.cls

object ClsLogger {

    @JvmStatic
    fun tagMain() = LogTag("cls_log_main")

    @JvmStatic
    fun tag(tag: String) = LogTag(tag)

    private fun log(
        tag: String,
        type: Type,
        params: MutableMap<String, String>?
    ) {
        if (params.isNullOrEmpty()) {
            return
        }
        val configs = ClsEventLogManager.getConfigs(tag)
        val config: ClsEventLogManager.ClientLogConfig? = if (configs == null) {
            return
        } else {
            when (type) {
                Type.TYPE_BURNED -> configs.burnedConfig
                Type.TYPE_MONITOR -> configs.monitorConfig
            }
        }
        if (config == null) {
            return
        }
        val client = ClsEventLogManager.getClient(config)
        try {
            val src = when (type) {
                Type.TYPE_BURNED -> BaseParams.createBaseBurnParams().also {
                    // Locking the shared Configs gives concurrent burned logs distinct ids; since
                    // the counter starts at -1, the first is 0.
                    val id = synchronized(configs) { ++configs.id }
                    it["id"] = id.toString()
                }

                Type.TYPE_MONITOR -> BaseParams.createBaseMonitorParams()
            }
            src.putAll(params)
            client.putLog(config.topicId ?: "", System.currentTimeMillis(), src)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    class LogTag(private val tag: String) {
        fun type(type: Type) = LogContent(tag, type)
        fun typeBurned() = type(Type.TYPE_BURNED)
        fun typeMonitor() = type(Type.TYPE_MONITOR)
    }

    class LogContent(private val tag: String, private val type: Type) {
        private val params: MutableMap<String, String> by lazy { mutableMapOf() }

        fun addParam(key: String, value: String?): LogContent {
            if (!value.isNullOrEmpty()) {
                params[key] = value
            }
            return this
        }

        fun trace() {
            log(tag, type, params)
        }
    }
}
