package com.belvirex.androidmysdk.setting.globalListener.bean

import com.google.gson.annotations.SerializedName

/**
 * 设备变更推送数据结构。
 *
 * ⚠️ 所有字段均为可选字段（若未下发则为默认值或 null）。
 */
data class DeviceChangeResp(
    /**
     * 用户 ID。
     */
    @SerializedName("user_id")
    val userId: String? = null,

    /**
     * 消息追踪 ID。
     */
    @SerializedName("trace_id")
    val traceId: String? = null,

    /**
     * 推送消息的 ID。
     */
    @SerializedName("msg_id")
    val msgId: String? = null,

    /**
     * 命令类型字段。
     */
    @SerializedName("cmd_type")
    val cmdType: String? = null,

    /**
     * 命令码，与 cmd_type 搭配使用。
     */
    @SerializedName("cmd")
    val cmd: Int = 0,

    @SerializedName("lastChangeTimestamp")
    val lastChangeTimestamp: Long = 0L
)
