/*
 * Describes one device in a group; the group id is kept in a private field that Gson fills, and it
 * reads as 0 when absent.
 */
package com.belvirex.service.device

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only these four constructor values enter equals and hashCode; groupingId and isSelect, declared
 * in the body, never do.
 */
data class GroupDeviceInfo(
    /**
     * 设备ID
     */
    var deviceId:String? = null,
    /**
     * 设备名称
     */
    var deviceAliasName:String? = null,
    /**
     * 分组名称
     */
    var groupingName:String? = null,
    /**
     * 分组设备数量
     */
    var deviceCount:Int?=null
):Serializable {
    /**
     * 分组id
     */
    @SerializedName("groupingId")
    private var groupingIdValue:Int? = null

    val groupingId: Int
        get() = groupingIdValue?:0

    fun setGroupingId(groupingId: Int?) {
        groupingIdValue = groupingId
    }

    /**
     * 是否选中
     */
    var isSelect:Boolean = false
}
