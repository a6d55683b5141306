/*
 * Fetches basic device info for each camera device and copies its online state, battery and
 * firmware into the camera model. The singleton's netRepository must be set by init before
 * refreshing, or lateinit access throws.
 */
package com.dratebex.yunshi.provider

import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.net.repository.NetRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

class ToyProvider {

    companion object {
        private var instance: ToyProvider? = null

        @Synchronized
        fun getInstance(): ToyProvider =
            instance ?: ToyProvider().also { instance = it }
    }

    lateinit var netRepository: NetRepository

    fun init(netRepository: NetRepository) {
        this.netRepository = netRepository
    }

    /**
     * 刷新设备信息
     */
    suspend fun refreshDeviceInfo(deviceModels: List<CameraDeviceModel>) = coroutineScope {
        // Every request starts at once; awaitAll returns only after each has finished or timed
        // out.
        deviceModels.map { cameraDeviceModel ->
            async {
                val deviceId = cameraDeviceModel.deviceModel.device_id

                val po = runCatching {
                    // A 10-second timeout, a thrown error, a non-200 code or missing data all
                    // become null.
                    withTimeoutOrNull(10_000) {
                        netRepository.getToyDeviceBasicInfo(deviceId)
                    }?.takeIf { it.code == 200 }?.data
                }.getOrNull()

                if (po == null) {
                    KLog.i("Toy basic info unavailable: $deviceId")
                    return@async
                }

                cameraDeviceModel.cameraModel?.let {
                    // Any status other than 1, such as 2, counts as offline.
                    it.ddnsStatus = if (po.online_status == 1) 1 else 0
                    // A negative percentage gives an empty string; 85 gives "85".
                    it.batteryLevel = po.power_percent.takeIf { p -> p >= 0 }?.toString().orEmpty()
                    it.version = po.firmware_version
                }
            }
        }.awaitAll()
    }
}
