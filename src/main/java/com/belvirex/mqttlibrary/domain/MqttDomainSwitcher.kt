/*
 * Moves a device's MQTT connection onto a backup host for its cluster, trying each backup in turn.
 * switchHostReconnect first reuses any connected peer in the same cluster. Otherwise it takes a
 * per-cluster lock, stores the credentials and starts the chained attempts in connectNewHost. Each
 * attempt's connect callback either aligns the device, the persisted URL and the cluster peers to
 * the winning URI, or recurses to the next host. The lock is released only on success or when the
 * list runs out.
 */
package com.belvirex.mqttlibrary.domain

import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.mqttlibrary.DeviceMqttBean
import com.belvirex.mqttlibrary.MqttBasicHelp
import com.belvirex.mqttlibrary.MqttClientType
import com.belvirex.mqttlibrary.MqttConnectCallback
import com.belvirex.sdk.logger.LogUtils

import java.util.concurrent.ConcurrentHashMap

/**
 * mqtt域名备用域名切换管家
 */
object MqttDomainSwitcher {

    const val TAG = "MYSDK-MqttDomainSwitcher"

    /**
     * Cluster ids with a switch in progress; only presence matters, and the value is never read.
     */
    private val switchingClusters = ConcurrentHashMap<String, Boolean>()

    /** 把设备状态对齐到 [serverUri] */
    private fun alignTo(
        deviceMqttBean: DeviceMqttBean,
        mongoClusterId: String?,
        serverUri: String,
        type: MqttClientType,
        clearPeers: Boolean = true
    ) {
        deviceMqttBean.serverUri = serverUri
        MqttDomainHelper.updateUrl(mongoClusterId, serverUri)
        // Stops the backup-domain download task that switchHostReconnect started for this cluster.
        MqttDomainHelper.removeDownloadTask(mongoClusterId)
        //同集群去重，只保留连接到该Uri的客户端
        if (clearPeers) {
            MqttBasicHelp.dedupeClusterPeers(serverUri, type)
        }
    }

    //保存账号密码，供切换时创建新客户端使用
    private var userName: String? = null
    /**
     * Shared across all clusters, so a later switchHostReconnect call overwrites the credentials
     * that an earlier, still-running chain uses to create clients.
     */
    private var pwd: String? = null

    private fun connectNewHost(
        deviceMqttBean: DeviceMqttBean,
        hostList: List<String>,
        index:Int,
        type: MqttClientType,
        mongoClusterId: String
    ){
        // The list is exhausted because every host was skipped or failed, so the lock is freed to
        // allow a later switch.
        if (index >= hostList.size) {
            releaseSwitchLock(mongoClusterId)
            return
        }
        //规范化备用地址和当前地址后再比较
        val userUri = MqttBasicHelp.normalizeServerUri(hostList[index])
        val serverNow = MqttBasicHelp.normalizeServerUri(deviceMqttBean.serverUri) //记录切换前的uri
        // Example: backups [A, B] with the device on A skip index 0 and try B; if B fails, index 2
        // ends the chain.
        if (userUri != serverNow ) {
            LogUtils.d(TAG, "switch, origin:$serverNow, new:$userUri")
            val mqttClient = MqttBasicHelp.getMqttClient(userUri, type)
            if (mqttClient == null) {
                //没有该地址的客户端时先创建
                MqttBasicHelp.createAndConfigureClient(deviceMqttBean, userName ?: "", pwd ?: "", userUri, type)
            }
            MqttBasicHelp.connectToServer(
                userUri,
                object : MqttConnectCallback {
                override fun onConnectSuccess() {
                    LogUtils.d(TAG, "switchHostReconnect success")
                    //对齐到新地址并释放切换锁
                    alignTo(deviceMqttBean, mongoClusterId, userUri, type)
                    releaseSwitchLock(mongoClusterId)
                }

                override fun onConnectFailure(exception: Throwable) {//连接失败，尝试下一个
                    LogUtils.d(TAG, "switchHostReconnect error :" + exception.toString())
                    // The recursion runs inside the async callback, so hosts are tried one after
                    // another rather than in parallel.
                    connectNewHost(deviceMqttBean, hostList, index + 1, type, mongoClusterId)
                }
            }, type)
        } else {
            //切换地址和原来地址相同，下一个
            connectNewHost(deviceMqttBean, hostList, index + 1, type, mongoClusterId)
        }
    }

    /** 释放该集群的切换锁 */
    private fun releaseSwitchLock(mongoClusterId: String) {
        switchingClusters.remove(mongoClusterId)
    }

    fun switchHostReconnect(
        deviceMqttBean: DeviceMqttBean,
        userName: String?,
        password: String?,
        type: MqttClientType = MqttClientType.DEVICE
    ) {
        deviceMqttBean.mongoClusterId?.let { mongoClusterId ->
            //获取备用域名列表
            val backupMqttServerList = BaseApplication.getBackupMqttServer?.invoke(mongoClusterId)
            // No backups, or a null hook, ends the switch here without touching the lock.
            if (backupMqttServerList.isNullOrEmpty()) return
            //同集群已有同类型客户端连上时，对齐到已连上的uri，不再切换
            val connectedUri = MqttBasicHelp.findConnectedServerUriInCluster(
                MqttBasicHelp.normalizeServerUri(deviceMqttBean.serverUri), type)
            if (connectedUri != null) {
                LogUtils.i(TAG, "同集群已连接，跳过切换: $connectedUri")
                alignTo(deviceMqttBean, mongoClusterId, connectedUri, type)
                return
            }
            //putIfAbsent 保证同集群只启动一次切换；已在切换中则跳过
            if (switchingClusters.putIfAbsent(mongoClusterId, true) != null) {
                LogUtils.w(TAG, "域名切换进行中，跳过: cluster=$mongoClusterId")
                return
            }
            //保存账号密码供后续创建客户端使用
            this.userName = userName
            this.pwd = password
            //启动下载任务
            MqttDomainHelper.startDownloadTask(mongoClusterId)
            connectNewHost(deviceMqttBean, backupMqttServerList, 0, type, mongoClusterId)
        }
    }


}
