package com.belvirex.devicelist.mqtt

import com.google.gson.Gson
import com.belvirex.devicelist.help.DeviceListManager
import com.belvirex.mqttlibrary.DeviceMqttBean
import com.belvirex.mqttlibrary.FactoryUtil
import com.belvirex.mqttlibrary.MqttClientType
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.service.device.UserMqttInfoBean

object MqttManager {
    private const val TAG = "MYSDK-DEVICE_LIST_MqttManager"

    /**
     * 设备通道: qaiot/mqtt/user/{deviceId}
     */
    private const val TOPIC_DEVICE_USER_PREFIX = "qaiot/mqtt/user/"

    /**
     * 用户通道: app/mqtt/user/{userId}
     */
    private const val TOPIC_USER_USER_PREFIX = "app/mqtt/user/"

    @JvmStatic
    fun getDeviceShareMqttInfo(
        userMqttInfo: UserMqttInfoBean?,
        userId: String?,
        isLenovoApp: Boolean?,
        type: MqttClientType = MqttClientType.DEVICE
    ): List<DeviceMqttBean>? {
        // Null info yields null and a missing cluster id yields an empty list. Otherwise exactly
        // one bean with a null cluster key and one topic, e.g. USER with userId u1 gives
        // app/mqtt/user/u1.
        if (userMqttInfo == null) return null
        LogUtils.i(TAG, "device share mqttMap = ${Gson().toJson(userMqttInfo)}")
        val clusterId = userMqttInfo.clusterId
        if (clusterId.isNullOrEmpty()) return emptyList()
        val clusterUrl = userMqttInfo.mqttUrl ?: ""
        val sslSocketFactory = FactoryUtil.getSSLSocketFactory(clusterId, isLenovoApp)
        val mqttTopic = listOf(
            (if (type == MqttClientType.USER) TOPIC_USER_USER_PREFIX else TOPIC_DEVICE_USER_PREFIX) + (userId ?: "")
        )
        return listOf(DeviceMqttBean(null, "ssl://$clusterUrl", sslSocketFactory, mqttTopic))
    }

    @JvmStatic
    fun getMqttInfo(isLenovoApp: Boolean?): List<DeviceMqttBean>? {
        val deviceList = DeviceListManager.getNewDeviceInfoList()
        if (deviceList.isEmpty()) return null

        // mqtt url为key保存
        val urlList = mutableListOf<String>()               // key
        // Parallel to urlList: one entry per distinct URL, taking both cluster ids from the first
        // device seen with that URL.
        val urlToClusterInfo = mutableListOf<MqttUrlClusterEntry>()

        // mongoClusterId为key保存clientId
        val mqttMap = mutableMapOf<String?, MutableList<String>>()
        for (device in deviceList) {
            // Skips non-Belvirex and lock-door devices, and offline devices unless they are low
            // power.
            if (!device.isPlatformBelvirex()) continue
            if (device.isLockDoorMBQ()) continue
            if (!device.isDeviceOnline() && !device.isLowPowerDevice()) {
                LogUtils.d(TAG, "排除掉mqtt连接设备 name = ${device.getNickName()}")
                continue
            }

            // Devices with a null or blank URL add neither a URL entry nor a topic.
            device.getMqttUrl()?.takeIf { it.isNotBlank() }?.let {
                if (!urlList.contains(it)) {
                    urlList.add(it)
                    urlToClusterInfo.add(
                        MqttUrlClusterEntry(
                            clusterId = device.getClusterId(),
                            mongoClusterId = device.getMongoClusterId(),
                            url = it
                        )
                    )
                }

                val deviceId = device.getDeviceId()
                val topicPrefix = "qaiot/mqtt/user/"
                val clientId = "$topicPrefix$deviceId"
                val mongoClusterId = device.getMongoClusterId()
                var clientIds = mqttMap.getOrPut(mongoClusterId) { mutableListOf() }
                clientIds.add(clientId)
            }
        }

        LogUtils.i(TAG, "mqttMap = ${Gson().toJson(mqttMap)}")

        val mqttInfo = mutableListOf<DeviceMqttBean>()
        for (entry in urlToClusterInfo) {
            val mongoId = entry.mongoClusterId
            if (mongoId.isNullOrEmpty()) continue
            val clientIds = mqttMap[mongoId] ?: continue
            val sslSocketFactory = FactoryUtil.getSSLSocketFactory(entry.clusterId, isLenovoApp)
            mqttInfo.add(
                DeviceMqttBean(
                    mongoId,
                    "ssl://${entry.url}",
                    sslSocketFactory,
                    clientIds
                )
            )
        }
        // Returns null, never an empty list, when no bean was built.
        return if (mqttInfo.isNotEmpty()) mqttInfo else null
    }

    data class MqttUrlClusterEntry(
        val clusterId: String?,
        val mongoClusterId: String?,
        val url: String
    )
}
