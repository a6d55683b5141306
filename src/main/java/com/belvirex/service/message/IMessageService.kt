/*
 * Declares the message operations: paged device listing, warn-message queries in two parameter
 * forms, batch delete and mark-read. Each operation has an overload that also takes a nullable
 * LifecycleOwner. Results come back through a nullable listener, not a return value.
 */
package com.belvirex.service.message

import androidx.lifecycle.LifecycleOwner

interface IMessageService {

    /**
     * 获取设备消息新接口
     */
    fun getMessageDeviceList(pageSize: Int, nextStartRowKey: String?, listener: GetMessageDeviceListListener?)

    /**
     * To fetch the next page, pass the nextStartRowKey from the previous MessageDeviceData.
     */
    fun getMessageDeviceList(lifecycleOwner: LifecycleOwner?, pageSize: Int, nextStartRowKey: String?, listener: GetMessageDeviceListListener?)

    /**
     * 根据设备ID获取告警消息
     */
    fun getDeviceWarnMessageListV2(params: DeviceWarnMessageParam, listener: GetWarnMessageListener?)

    fun getDeviceWarnMessageListV2(lifecycleOwner: LifecycleOwner?, params: DeviceWarnMessageParam, listener: GetWarnMessageListener?)

    fun getDeviceWarnMessageListV4(params: DeviceWarnMessageParamV4, listener: GetWarnMessageListener?)

    /**
     * The V4 form takes DeviceWarnMessageParamV4, where warnScene picks BM or CAMERA filtering.
     */
    fun getDeviceWarnMessageListV4(lifecycleOwner: LifecycleOwner?, params: DeviceWarnMessageParamV4, listener: GetWarnMessageListener?)

    /**
     * 批量删除告警消息
     */
    fun deleteDeviceWarnMessage(deviceUid: String, messageList: List<WarnMessage>, listener: DeleteWarnMessageListener?)

    fun deleteDeviceWarnMessage(lifecycleOwner: LifecycleOwner?, deviceUid: String, messageList: List<WarnMessage>, listener: DeleteWarnMessageListener?)


    /**
     * 设置设备消息已读
     */
    fun markMessageRead(deviceUid: String, messageList: List<WarnMessage>, listener: MarkMessageReadListener?)

    fun markMessageRead(lifecycleOwner: LifecycleOwner?, deviceUid: String, messageList: List<WarnMessage>, listener: MarkMessageReadListener?)

}
