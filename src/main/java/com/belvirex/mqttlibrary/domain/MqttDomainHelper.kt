/*
 * Keeps an in-memory map from cluster id to MQTT host:port, backed by shared-preference entries
 * that let a switched host outlive restarts until it expires. addUrl seeds an entry and prefers a
 * persisted host that has not expired. updateUrl persists a new host with a fresh expiry. Lookups
 * run both ways between id and host, and the download-task methods only forward the cluster id to
 * an application-level hook.
 */
package com.belvirex.mqttlibrary.domain

import android.net.Uri

import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.cls.MainMonitorClsLogger
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.storage.sp.SdkSharedPrefsService

import java.util.concurrent.ConcurrentHashMap

object MqttDomainHelper {
    private val mqttDomains: ConcurrentHashMap<String, MqttDomainBean> by lazy {
        ConcurrentHashMap()
    }

    private const val KEY_CACHE_URL = "mqtt_cache_url_"
    private const val KEY_URL_EXPIRE_TIME = "mqtt_url_expire_time_"

    fun clear(){
        mqttDomains.clear()
    }

    /**
     * 存入 mongoClusterId 和 url，url 规范为 host:port；缓存的url未过期时优先使用缓存
     */
    fun addUrl(mongoClusterId: String?, url: String?) {
        if (mongoClusterId != null && url != null) {
            val uri: Uri = Uri.parse(url)
            val realUrl = "${uri.host}:${uri.port}"
            LogUtils.d("TAG", realUrl)
            // Both keys are suffixed with the cluster id, and only updateUrl writes them, so
            // without a prior switch the parsed host is used.
            val cacheUrl = SdkSharedPrefsService.getString(KEY_CACHE_URL + mongoClusterId, "")
            val overdueTime = SdkSharedPrefsService.getLong(KEY_URL_EXPIRE_TIME + mongoClusterId, 0L)
            mqttDomains[mongoClusterId] = if (cacheUrl.isNotEmpty() && overdueTime > System.currentTimeMillis()) {
                MqttDomainBean(
                    mongoClusterId,
                    url = cacheUrl,
                    expireTime = overdueTime
                )
            } else {
                MqttDomainBean(
                    mongoClusterId,
                    url = realUrl,
                    expireTime = null
                )
            }
        }
    }

    /**
     * 存入的 url 不带协议头，只有域名和端口（host:port）
     */
    fun getMongoClusterIdByUrl(serverUrl: String): String? {
        if (mqttDomains.isEmpty()) return null
        var key: String? = null
        val iterable = mqttDomains.values.iterator()
        for ((mongoClusterId, url) in iterable) {
            //serverUrl 可能带协议头，判断是否包含存入的 url
            if (serverUrl.contains(url) || serverUrl == url) {
                key = mongoClusterId
                break
            }
        }
        return key
    }

    /**
     * 获取mqtt　url
     */
    fun getUrlByMongoClusterId(mongoClusterId: String?): String? {
        if (mongoClusterId.isNullOrEmpty()) return null
        return mqttDomains[mongoClusterId]?.url
    }

    /**
     * 更新mqtt　url
     */
    fun updateUrl(mongoClusterId: String?, url: String?) {
        if (mongoClusterId != null && url != null) {
            val uri: Uri = Uri.parse(url)
            val realUrl = "${uri.host}:${uri.port}"
            // Hours of validity, default 12: 12 * 60 * 60 * 1000L puts the expiry 43,200,000 ms
            // ahead.
            val effectiveTime = SdkSharedPrefsService.getInt("effectiveTime", 12)
            //更新
            val overdueTime = System.currentTimeMillis() + effectiveTime * 60 * 60 * 1000L

            SdkSharedPrefsService.putLong(KEY_URL_EXPIRE_TIME + mongoClusterId, overdueTime)
            SdkSharedPrefsService.putString(KEY_CACHE_URL + mongoClusterId, realUrl)
            // Captured before the overwrite so the monitor log can report both the old and the new
            // host.
            val orgUrl = mqttDomains[mongoClusterId]?.url ?: ""
            mqttDomains[mongoClusterId] = MqttDomainBean(
                mongoClusterId,
                url=realUrl,
                expireTime = overdueTime
            )
            MainMonitorClsLogger.monitor("","switch_domain","mqtt , origin: $orgUrl switch to : $realUrl").create()
        }
    }

    /**
     * 移除备用域名下载任务
     */
    fun removeDownloadTask(mongoClusterId: String?){
            if (mongoClusterId.isNullOrEmpty()) return
            // Passes true here and false in startDownloadTask; nothing happens when the hook is
            // unset.
            BaseApplication.updateBackupFromCloud?.invoke(mongoClusterId, true)
    }

    /**
     * 启动下载备用域名任务
     */
    fun startDownloadTask(mongoClusterId: String?) {
        if (mongoClusterId.isNullOrEmpty()) return
        BaseApplication.updateBackupFromCloud?.invoke(mongoClusterId, false)
    }


}
