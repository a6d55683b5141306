/*
 * Serializable package state for a device; only deviceId is immutable, and pkgStatus defaults to
 * 0.
 */
package com.belvirex.service.device

import java.io.Serializable

data class AiTransPkgInfo(
    val deviceId: String? = null,
    var vasPkgId: String? = null,
    var productId: String? = null,
    var firstPay: String? = null,
    var remainingTime: String? = null,
    var pkgStatus: Int = 0
) : Serializable
