package com.belvirex.devicelist

import androidx.lifecycle.LifecycleOwner
import com.google.gson.reflect.TypeToken
import com.belvirex.devicelist.cache.DeviceHttpFileCache
import com.belvirex.devicelist.help.DeviceListManager
import com.belvirex.devicelist.listener.CallInfoListener
import com.belvirex.devicelist.listener.DeviceDetailListListener
import com.belvirex.devicelist.listener.DeviceListListener
import com.belvirex.devicelist.listener.DeviceSettingsListener
import com.belvirex.service.device.CallInfoBean
import com.belvirex.service.device.CallInfoResultListener
import com.belvirex.service.device.DeviceDetailListResultListener
import com.belvirex.service.device.DeviceInfoDetail
import com.belvirex.service.device.DeviceListData
import com.belvirex.service.device.DeviceListResultListener
import com.belvirex.service.device.DeviceMarker
import com.belvirex.service.device.DeviceSettingResultListener
import com.belvirex.service.device.DeviceSettingsInfo
import com.belvirex.service.device.GetGroupResultListener
import com.belvirex.service.device.GroupData
import com.belvirex.service.utils.coroutineScope
import kotlinx.coroutines.launch

/**
 * A page of the device list from the platform: its devices are kept in memory and handed on.
 */
internal class DeviceListCallback(
    private val listener: DeviceListListener?,
    private val service: DeviceListService
) : DeviceListResultListener {
    override fun onSuccess(data: DeviceListData) {
        listener?.onSuccess(service.deliverMyDeviceListData(data, fromCache = false, mergeOptions = null))
    }

    override fun onFailure(code: String, message: String) {
        listener?.onFailure(code, message)
    }
}

/**
 * Details of several devices: each is kept in memory (and its camera prepared) before they are handed on.
 */
internal class DeviceListDetailCallback(
    private val listener: DeviceDetailListListener?,
    private val service: DeviceListService
) : DeviceDetailListResultListener {
    override fun onSuccess(deviceDetailInfo: List<DeviceInfoDetail>) {
        listener?.onSuccess(service.toMyDeviceListDetail(deviceDetailInfo))
    }

    override fun onFailure(code: String, message: String) {
        listener?.onFailure(code, message)
    }
}

/**
 * Settings of one device: stored on its in-memory record, which is handed on.
 */
internal class DeviceSettingsCallback(
    private val deviceId: String,
    private val listener: DeviceSettingsListener?
) : DeviceSettingResultListener {
    override fun onSuccess(deviceSetting: DeviceSettingsInfo) {
        DeviceListManager.saveDeviceSettings(deviceId, deviceSetting)?.let { listener?.onSuccess(it) }
    }

    override fun onFailure(code: String, message: String) {
        listener?.onFailure(code, message)
    }
}

/**
 * Phone-call service of one device: stored on its in-memory record, which is handed on.
 */
internal class FetchCallInfoCallback(
    private val deviceId: String,
    private val listener: CallInfoListener?
) : CallInfoResultListener {
    override fun onSuccess(data: CallInfoBean) {
        if (data.deviceId.isNullOrEmpty()) {
            data.deviceId = deviceId
        }
        DeviceListManager.saveCallInfo(data)?.let { listener?.onSuccess(it) }
    }

    override fun onFailure(code: String, message: String) {
        listener?.onFailure(code, message)
    }
}

/**
 * The group list from the platform: cached for the next start and handed on. A failure is only
 * reported when no cached list was handed on before.
 */
internal class GroupListCallback(
    private val lifecycleOwner: LifecycleOwner?,
    private val listener: GetGroupResultListener?,
    private val cacheKey: String,
    private val tt: TypeToken<DeviceHttpFileCache.CacheEntry<List<GroupData>>>,
    private val alreadyNotify: Boolean
) : GetGroupResultListener {
    override fun onSuccess(groupList: List<GroupData>) {
        lifecycleOwner.coroutineScope.launch {
            DeviceHttpFileCache.write(cacheKey, groupList, tt)
        }
        listener?.onSuccess(groupList)
    }

    override fun onFailure(code: String, message: String) {
        if (!alreadyNotify) {
            listener?.onFailure(code, message)
        }
    }
}

/**
 * Asks for the P2P password of a device again after the platform said it changed.
 */
internal class QueryP2pPwdCallback(
    val deviceId: String,
    val service: DeviceListService
) : DeviceMarker
