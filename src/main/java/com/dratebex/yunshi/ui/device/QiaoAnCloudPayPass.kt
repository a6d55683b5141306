/*
 * Bundles an optional header with eleven nullable strings and one Boolean; every field has a
 * default, so construction needs no arguments.
 */
package com.dratebex.yunshi.ui.device

/**
 * Only csClaimStatus is non-null, starting false.
 */
data class QiaoAnCloudPayPass(
    val header: QiaoAnCloudPayHeader? = null,
    val app_version: String? = null,
    val phone_model: String? = null,
    val system_version: String? = null,
    val phone_os_type: String? = null,
    val device_name: String? = null,
    val home_name: String? = null,
    val flag: String? = null,
    val page_type: String? = null,
    val device_model: String? = null,
    val vas_type: String? = null,
    val serviceUrl: String? = null,
    val csClaimStatus: Boolean = false
)
