/*
 * Implements the message service on top of coroutines. Each listener-only overload forwards to its
 * owner-taking twin with a null owner. Most twins build a request parameter map on the calling
 * thread, then launch a coroutine in owner.coroutineScope that hands the map and the listener to a
 * matching fetch function. Results reach the caller only through that listener, and every method
 * returns as soon as the coroutine is launched.
 */
package com.belvirex.service.message

import androidx.lifecycle.LifecycleOwner
import com.belvirex.service.device.PageInfo
import com.belvirex.service.utils.HttpUtils
import com.belvirex.service.utils.coroutineScope
import kotlinx.coroutines.launch

class MessageServiceImpl : IMessageService {
    /**
     * Passes a null owner to the owner-taking overload below; the other four overloads that follow
     * do the same.
     */
    override fun getMessageDeviceList(
        pageSize: Int,
        startRowKey: String?,
        listener: GetMessageDeviceListListener?
    ) = getMessageDeviceList(null, pageSize, startRowKey, listener)

    override fun markMessageRead(
        deviceUid: String,
        messageList: List<WarnMessage>,
        listener: MarkMessageReadListener?
    ) = markMessageRead(null, deviceUid, messageList, listener)

    override fun getDeviceWarnMessageListV4(
        params: DeviceWarnMessageParamV4,
        listener: GetWarnMessageListener?
    ) = getDeviceWarnMessageListV4(null, params, listener)

    override fun getDeviceWarnMessageListV2(
        params: DeviceWarnMessageParam,
        listener: GetWarnMessageListener?
    ) = getDeviceWarnMessageListV2(null, params, listener)

    override fun deleteDeviceWarnMessage(
        deviceUid: String,
        messageList: List<WarnMessage>,
        listener: DeleteWarnMessageListener?
    ) = deleteDeviceWarnMessage(null, deviceUid, messageList, listener)

    override fun getMessageDeviceList(
        owner: LifecycleOwner?,
        pageSize: Int,
        startRowKey: String?,
        listener: GetMessageDeviceListListener?
    ) {
        // Pagination goes under the "page" key as a PageInfo object. startRowKey is copied
        // unchanged, null included.
        val baseRequestParams = HttpUtils.createBaseParams()
        val pageInfo = PageInfo().apply {
            nextStartRowKey = startRowKey
            this.pageSize = pageSize
        }
        baseRequestParams["page"] = pageInfo
        owner.coroutineScope.launch {
            fetchMessageDeviceList(listener, baseRequestParams)
        }
    }

    override fun markMessageRead(
        owner: LifecycleOwner?,
        deviceUid: String,
        messageList: List<WarnMessage>,
        listener: MarkMessageReadListener?
    ) {
        // Only the device id goes into the base map here. messageList is handed to the fetch
        // function separately and is not stored in the map.
        val baseRequestParams = HttpUtils.createBaseParams(deviceUid)
        owner.coroutineScope.launch {
            fetchMarkMessageRead(messageList, baseRequestParams, listener)
        }
    }

    override fun getDeviceWarnMessageListV4(
        owner: LifecycleOwner?,
        params: DeviceWarnMessageParamV4,
        listener: GetWarnMessageListener?
    ) {
        // Unlike the other methods, no map is built here: the params object goes to the fetch
        // function unchanged.
        owner.coroutineScope.launch {
            fetchDeviceWarnMessageListV4(params, listener)
        }
    }

    override fun getDeviceWarnMessageListV2(
        owner: LifecycleOwner?,
        params: DeviceWarnMessageParam,
        listener: GetWarnMessageListener?
    ) {
        // The page block has a fixed mode 1 and index 1, and only from and size vary. For example,
        // from=20 and pageSize=10 give {mode=1, from=20, size=10, index=1}.
        val pageInfoMap = mutableMapOf(
            "mode" to 1,
            "from" to params.from,
            "size" to params.pageSize,
            "index" to 1
        )
        val baseRequestParams = HttpUtils.createBaseParams(params.deviceUid).apply {
            put("warn_date", params.date)
            // A null warnType is sent as an empty string. date and warnScene go in as given.
            put("warn_type", params.warnType ?: "")
            put("warn_scene", params.warnScene)
            put("page", pageInfoMap)
        }

        owner.coroutineScope.launch {
            fetchDeviceWarnMessageListV2(listener, baseRequestParams)
        }
    }

    override fun deleteDeviceWarnMessage(
        owner: LifecycleOwner?,
        deviceUid: String,
        messageList: List<WarnMessage>,
        listener: DeleteWarnMessageListener?
    ) {
        // The list is presized to the message count. An empty messageList still produces a
        // request, with an empty event_list.
        val deleteArray = ArrayList<Map<String, String>>(messageList.size)
        for (message in messageList) {
            // Each null field on a message becomes an empty string, so every entry carries all
            // five keys.
            val item = mutableMapOf(
                "eid" to (message.eid ?: ""),
                "event_id" to (message.event_id ?: ""),
                "date" to (message.event_date ?: ""),
                "endpoint" to (message.end_point ?: ""),
                "bucket_name" to (message.bucket_name ?: "")
            )
            deleteArray.add(item)
        }
        val baseRequestParams = HttpUtils.createBaseParams(deviceUid)
        baseRequestParams["event_list"] = deleteArray
        owner.coroutineScope.launch {
            fetchDeleteWarnMessage(listener, baseRequestParams)
        }
    }

}
