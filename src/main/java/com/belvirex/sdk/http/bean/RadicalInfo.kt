/*
 * Serializable bean holding device models, a notice duration stored as a String, and two URL
 * strings; every field defaults to null.
 */
package com.belvirex.sdk.http.bean

import java.io.Serializable

data class RadicalInfo(
        /**
         * 设备型号列表
         */
        var modelList: List<String>? = null,
        /**
         * 提醒时长
         */
        var noticeDuration: String? = null,
        /**
         * 产品地址
         */
        var productListUrl: String? = null,
        /**
         * 选型地址
         */
        var videoListUrl: String? = null
) : Serializable
