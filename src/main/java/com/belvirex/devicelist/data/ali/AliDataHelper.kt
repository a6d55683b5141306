package com.belvirex.devicelist.data.ali

import com.belvirex.service.device.AliIpcBean

/**
 * Reads across the Ali platform's device data.
 */
object AliDataHelper {

    /**
     * The iot ids of a device's cameras: its sub-devices when it has any, else the ipc list of its
     * Ali device info; empty ids are left out.
     */
    @JvmStatic
    fun getAliIpcIotId(sonDeviceList: AliSonDeviceList?, ipcList: List<AliIpcBean>?): List<String> {
        val sons = sonDeviceList?.list
        if (!sons.isNullOrEmpty()) {
            return sons.mapNotNull { it.iotId?.takeIf { id -> id.isNotEmpty() } }
        }
        return ipcList?.mapNotNull { it.iotId?.takeIf { id -> id.isNotEmpty() } } ?: emptyList()
    }
}
