/*
 * Serializable bean pairing a nullable device model with a nullable notice duration.
 */
package com.belvirex.sdk.http.bean

import java.io.Serializable

data class ModelConfigInfo(
        /**
         * 设备型号
         */
        var deviceModel: String? = null,
        /**
         * 提醒时长
         */
        var duration: Int? = null
) : Serializable
