package com.belvirex.sdk.http.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 相关配置数据
 */
data class Security(
        /**
         * 通信加解密开关。默认密文传输：true
         */
        @SerializedName("communicationEncryptionSwitch")
        var httpEncrypt: Boolean = true

) : Serializable
