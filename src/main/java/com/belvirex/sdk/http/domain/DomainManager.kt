/*
 * Keeps backup host lists current by downloading a backup configuration and merging it into
 * HttpConfig.serverSetting. Callers register a need through startJobByHttpHost,
 * startJobByMqttMongoClusterId or the callbacks installed by initialize. Each newly added HostTag
 * triggers startJob, and removing the last tag cancels the download. The tags set and the job
 * field are shared state, guarded by @Synchronized on the public start and remove methods.
 */
package com.belvirex.sdk.http.domain

import com.google.gson.GsonBuilder
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.sdk.http.HttpConfig
import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.sdk.http.api.ServerApiService
import com.belvirex.sdk.logger.LogUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 备用域名管理
 */
object DomainManager {
    const val TAG = "MYSDK-Domain"

    private val gson by lazy {
        GsonBuilder()
            .disableHtmlEscaping()//防止json转义
            .create()
    }

    /**
     * Tags that currently want backup hosts. A download starts only when a tag is first added, so
     * repeated calls for the same host add nothing.
     */
    private val tags: MutableSet<HostTag> by lazy { LinkedHashSet() }//获取备用域名标识
    /**
     * SupervisorJob keeps the scope usable after a failed download, and the handler only logs the
     * exception, so network or parse errors do not propagate.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, e ->
        LogUtils.i(TAG, "backup domain download failed:$e")
    })
    /**
     * Refers only to the most recent download started by startJob, so cancelJob can reach only
     * that one.
     */
    private var job: Job? = null


    /**
     * 取消job
     */
    private fun cancelJob() {
        job?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
    }

    /**
     * 获取Mqtt域名对应的HostTag
     * @param mongoClusterId Mqtt域名对应的id
     * @return HostTag?
     */
    private fun getTagByClusterId(mongoClusterId: String): HostTag? {
        // Cluster ids "0" to "3" map to MQTT0 to MQTT3, and any other id yields null, so tags stay
        // unchanged.
        return when (mongoClusterId) {
            HostTag.MQTT0.tag -> HostTag.MQTT0
            HostTag.MQTT1.tag -> HostTag.MQTT1
            HostTag.MQTT2.tag -> HostTag.MQTT2
            HostTag.MQTT3.tag -> HostTag.MQTT3
            else -> null
        }
    }

    /**
     * 初始化
     */
    fun initialize() {
        //是否启动获取备用域名任务
        BaseApplication.updateBackupFromCloud = { clusterId, needSwitch ->
            if (needSwitch) {
                // When needSwitch is true, this cluster's request is withdrawn; when false, it is
                // registered and may start a download.
                removeJobByMongoClusterId(clusterId)
            } else {
                startJobByMqttMongoClusterId(clusterId)
            }
        }
        //获取保存的备用Mqtt域名
        BaseApplication.getBackupMqttServer = { clusterId ->
            HttpConfig.serverSetting.serverUrls?.backupConfig?.let { backup ->
                when (getTagByClusterId(clusterId)) {
                    // This is the list stored for that cluster, or null when there is no
                    // backupConfig or the id is not "0" to "3".
                    HostTag.MQTT0 -> backup.mqtt_0
                    HostTag.MQTT1 -> backup.mqtt_1
                    HostTag.MQTT2 -> backup.mqtt_2
                    HostTag.MQTT3 -> backup.mqtt_3
                    else -> null
                }
            }
        }
    }


    /**
     * @param host Http域名
     */
    @Synchronized
    fun removeJobByHttpHost(host: String) {
        // A host contained in OBS_URL leaves tags untouched.
        if (!OBS_URL.contains(host)) {
            HttpConfig.getTagByHost(host)?.let {
                tags.remove(it)
                if (tags.isEmpty()) {
                    cancelJob()
                }
            }
        }
    }

    /**
     * @param mongoClusterId Mqtt域名对应的id
     */
    @Synchronized
    fun removeJobByMongoClusterId(mongoClusterId: String) {
        getTagByClusterId(mongoClusterId)?.let { tags.remove(it) }
        // This check runs even for an unknown id, and cancelJob skips jobs that are no longer
        // active.
        if (tags.isEmpty()) {
            cancelJob()
        }
    }

    /**
     * 在协程中运行
     */
    fun startJob() {
        if (HttpConfig.notSwitchHost) {//无需更改Http域名
            return
        }
        scope.launch {
            // Only this inner coroutine is stored in job, and it is assigned on a
            // Default-dispatcher thread, outside the callers' lock.
            job = launch {
                //下载备用域名
                val service = ServiceFactory.create(Unit, ServerApiService::class.java)
                val response = service.downloadFile(OBS_URL, true)
                if (response.isSuccessful) {
                    response.body()?.let { body ->
                        val data = String(body.bytes())
                        LogUtils.i(TAG, "file data:$data")
                        if (data.isNotEmpty()) {//解析json，并且更新备用域名信息
                            val bean = gson.fromJson(data, BackupConfigBean::class.java)
                            // Merging and saving run together on the main thread, after the
                            // download and parsing finish in the background.
                            withContext(Dispatchers.Main) {
                                HttpConfig.serverSetting.mergeBackupConfig(bean)
                                HttpConfig.serverSetting.save2Native()
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * @param host http域名
     */
    @Synchronized
    fun startJobByHttpHost(host: String) {
        if (HttpConfig.testEnvironment) {//测试环境下不用处理
            return
        }
        HttpConfig.getTagByHost(host)?.let {
            // Adding a tag twice does nothing, so two calls for the main host start one download.
            if (!tags.contains(it)) {
                tags.add(it)
                startJob()
            }
        }
    }

    /**
     * @param mongoClusterId Mqtt域名对应的id
     */
    @Synchronized
    fun startJobByMqttMongoClusterId(mongoClusterId: String) {
        if (HttpConfig.testEnvironment) {//测试环境下不用处理
            return
        }
        getTagByClusterId(mongoClusterId)?.let {
            if (!tags.contains(it)) {
                tags.add(it)
                startJob()
            }
        }
    }
}
