/*
 * Turns the device service's callback APIs into suspending calls and decides what the caller's
 * listener hears. Each platform call is wrapped in suspendCancellableCoroutine: the callback
 * either resumes with the result, or records the failure code and message in a local and resumes
 * with null, so the code after it runs in order. The list path can wait for a forced refresh
 * first. It then writes a successful page to the disk cache or, on failure, falls back to a cached
 * page. The detail path writes to the disk cache and passes the detail through DeviceListManager
 * and the service before the listener hears it.
 */
package com.belvirex.devicelist

import androidx.lifecycle.LifecycleOwner
import com.google.gson.reflect.TypeToken
import com.belvirex.devicelist.cache.DeviceHttpFileCache
import com.belvirex.devicelist.data.MergeDeviceListOptions
import com.belvirex.devicelist.data.MyDeviceDetail
import com.belvirex.devicelist.help.DeviceListManager
import com.belvirex.devicelist.listener.DeviceDetailListener
import com.belvirex.devicelist.listener.DeviceListListener
import com.belvirex.service.device.DeviceDetailResultListener
import com.belvirex.service.device.DeviceInfoDetail
import com.belvirex.service.device.DeviceListData
import com.belvirex.service.device.DeviceListResultListener
import com.belvirex.service.device.ForceRefreshListener
import com.belvirex.service.utils.HttpUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * One page of the device list from the platform, cached on disk per user, group and page. With
 * forceRefresh and an openId the platform first refreshes the user's devices. When the request
 * fails and the caller shows no cached page (hasCache), the cached page stands in for it.
 */
internal suspend fun getDeviceListCoroutine(
    forceRefresh: Boolean?,
    openIdAppKey: String?,
    service: DeviceListService,
    lifecycleOwner: LifecycleOwner?,
    groupId: Int?,
    pageSize: Int,
    nextStartRowKey: String?,
    listener: DeviceListListener?,
    hasCache: Boolean?,
    mergeOptions: MergeDeviceListOptions?
) {
    // When this flag is set, the listener hears the simulated code, and no refresh, request or
    // cache read happens.
    if (service.debugSimulateApiFailure) {
        listener?.onFailure(DeviceListService.SIMULATE_ERROR_CODE, "simulated device list failure")
        return
    }
    if (forceRefresh == true && !openIdAppKey.isNullOrEmpty()) {
        // The refresh result is awaited but ignored. Success and failure both resume with Unit, so
        // a failed refresh still goes on to fetch the list.
        suspendCancellableCoroutine { c ->
            service.deviceInfoService.forceRefresh(lifecycleOwner, openIdAppKey, object : ForceRefreshListener {
                override fun onSuccess() = c.resume(Unit)
                override fun onFailure(code: String, message: String) = c.resume(Unit)
            })
        }
    }
    // The same key is used to write a fresh page and to read the fallback. A cached page is
    // therefore found again only with the same group, page size and start row key.
    val cacheKey = service.buildDeviceListCacheKey(groupId, pageSize, nextStartRowKey)
    val tt = object : TypeToken<DeviceHttpFileCache.CacheEntry<DeviceListData>>() {}
    // Set inside the failure callback before it resumes, so the value is there once the suspension
    // returns null.
    var failure: Pair<String, String>? = null
    val data = suspendCancellableCoroutine<DeviceListData?> { c ->
        service.deviceInfoService.getDeviceList(lifecycleOwner, groupId, null, null, pageSize, nextStartRowKey, object : DeviceListResultListener {
            override fun onSuccess(data: DeviceListData) = c.resume(data)
            override fun onFailure(code: String, message: String) {
                failure = code to message
                c.resume(null)
            }
        })
    }
    if (data != null) {
        if (service.useCache) DeviceHttpFileCache.write(cacheKey, data, tt)
        listener?.onSuccess(service.deliverMyDeviceListData(data, fromCache = false, mergeOptions))
        return
    }
    // hasCache true means the caller already shows cached data, so no fallback read is made and
    // the failure goes through. Null or false reads the entry even if it has expired.
    val cached = if (service.useCache && hasCache != true) DeviceHttpFileCache.readEvenIfExpired(cacheKey, tt) else null
    if (cached != null) {
        listener?.onSuccess(service.deliverMyDeviceListData(cached, fromCache = true, mergeOptions))
    } else {
        // Empty strings stand in only when no failure was recorded.
        val (code, message) = failure ?: ("" to "")
        listener?.onFailure(code, message)
    }
}

/**
 * One device's detail from the platform, cached on disk per user and device (restoreNewDeviceInfoFromDisk
 * reads it back); it is kept in memory and its camera prepared before it is handed on.
 */
internal suspend fun getDeviceDetailCoroutine(
    deviceUid: String,
    service: DeviceListService,
    listener: DeviceDetailListener?,
    lifecycleOwner: LifecycleOwner?
) {
    var failure: Pair<String, String>? = null
    val detail = suspendCancellableCoroutine<DeviceInfoDetail?> { c ->
        service.deviceInfoService.getDeviceDetail(lifecycleOwner, deviceUid, object : DeviceDetailResultListener {
            override fun onSuccess(deviceDetailInfo: DeviceInfoDetail) = c.resume(deviceDetailInfo)
            override fun onFailure(code: String, message: String) {
                failure = code to message
                c.resume(null)
            }
        })
    }
    if (detail == null) {
        val (code, message) = failure ?: ("" to "")
        listener?.onFailure(code, message)
        return
    }
    // The detail is written to disk before it is saved in memory and handed on. With useCache off,
    // only the in-memory path runs.
    if (service.useCache) {
        val key = "deviceDetail|uid=${HttpUtils.userId}|deviceUid=$deviceUid"
        DeviceHttpFileCache.write(key, detail, object : TypeToken<DeviceHttpFileCache.CacheEntry<DeviceInfoDetail>>() {})
    }
    service.onDeviceDetailSuccess(MyDeviceDetail(DeviceListManager.saveDeviceDetail(detail)), listener)
}
