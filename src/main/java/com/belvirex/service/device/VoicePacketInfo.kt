/*
 * Describes one voice packet read by Gson. SerializedName maps snake_case JSON keys such as
 * voice_packet_id and download_url onto camelCase properties, while trigger, name, alias and desc
 * match their keys as written. Every field is a nullable string, so a key missing from the JSON
 * stays null, and createTime is kept as raw text.
 */
package com.belvirex.service.device

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VoicePacketInfo (

        /**
         * 语音包id
         */
        @SerializedName("voice_packet_id")
        var voicePacketId: String? = null,
        /**
         * 语音包所属设备
         */
        @SerializedName("device_id")
        var deviceId: String? = null,
        /**
         * 语音包触发类型
         */
        var trigger: String? = null,
        /**
         * 语音包名称
         */
        var name: String? = null,
        /**
         * 昵称
         */
        var alias: String? = null,
        /**
         * 描述
         */
        var desc: String? = null,
        /**
         * 下载地址
         */
        @SerializedName("download_url")
        var downloadUrl: String? = null,
        /**
         * 记录创建时间
         */
        @SerializedName("create_time")
        var createTime: String? = null

) : Serializable {
        /**
         * Prints all eight properties, including downloadUrl.
         */
        override fun toString(): String {
                return "VoicePacketInfo(voicePacketId=$voicePacketId, deviceId=$deviceId, trigger=$trigger, name=$name, alias=$alias, desc=$desc, downloadUrl=$downloadUrl, createTime=$createTime)"
        }
}
