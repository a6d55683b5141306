/*
 * Holds one device group as Gson fills it: the @SerializedName keys land in private nullable
 * fields, and the public accessors read them as non-null, giving an empty name or a zero flag when
 * a key is missing.
 */
package com.belvirex.service.device

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * equals and hashCode cover every constructor value, isSelect included, so two copies of the same
 * group differ once one is selected.
 */
data class GroupData(

    /**
     * 创建时间
     */
    var createTime: String? = null,
    /**
     * 修改时间
     */
    var lastModifyTime: String? = null,
    /**
     * 排序值
     */
    var sort: Int? = null,
    /**
     * 用户id
     */
    var userId: String? = null,
    /**
     * 分组id
     */
    var groupingId: Int = 0,
    /**
     * 分组名称
     */
    @SerializedName("groupingName")
    private var groupingNameValue:String? = null,
    /**
     * 设备数量
     */
    var deviceCount: Int = 0,
    /**
     * 离线提醒分组标记
     */
    @SerializedName("offlineGroupFlag")
    private var offlineGroupFlagValue:Int? = null,
    /**
     * 是否选中
     */
    var isSelect:Boolean = false
) : Serializable {

    var groupingName: String
        get() = groupingNameValue?:""
        set(value) { groupingNameValue = value }

    val offlineGroupFlag: Int
        get() = offlineGroupFlagValue?:0

    /**
     * Accepts null, which clears the stored flag so that offlineGroupFlag reads 0 again.
     */
    fun setOfflineGroupFlag(offlineGroupFlag: Int?) {
        offlineGroupFlagValue = offlineGroupFlag
    }
}
