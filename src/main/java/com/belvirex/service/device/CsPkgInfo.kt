/*
 * Serializable holder for one device's cs and value-added package fields. Every property is
 * nullable and defaults to null, so callers may set any subset and unset values read as null.
 */
package com.belvirex.service.device

import java.io.Serializable

/**
 * Only deviceId is a var and can be reassigned after construction. Several fields are typed Any?,
 * so readers must check or cast their runtime type.
 */
data class CsPkgInfo(
    var deviceId: String? = null,

    val csSupportInfo: String? = null,

    val csType: String? = null,

    val csStatus: String? = null,

    val csOperation: String? = null,

    /**
     * 去购买的弹框提示
     */
    val csBuyGuide: String? = null,

    val vasPkgId: String? = null,
    val subscribeId: Any? = null,
    val vasPkgName: String? = null,
    val status: Any? = null,
    val buzSn: Any? = null,
    val firstProvsionTime: String? = null,
    val latestOperationTime: String? = null,
    val durationUnit: Any? = null,
    val duration: Any? = null,
    val expireTime: String? = null,
    /**
     * 设备在线状态
     */
    val onlineStatus: String? = null,
    val isTrial: Any? = null,
    /**
     * 是否存在老云存储
     */
    val isOldCs: Any? = null,
    val promotionType: Int? = null,
    val isCyclepay: String? = null
) : Serializable
