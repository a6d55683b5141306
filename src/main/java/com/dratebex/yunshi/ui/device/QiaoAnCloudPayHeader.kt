/*
 * Holds eight nullable strings, each null unless set by name.
 */
package com.dratebex.yunshi.ui.device

/**
 * Equality and copy cover all eight fields.
 */
data class QiaoAnCloudPayHeader(
    val user_id: String? = null,
    val token: String? = null,
    val device_list: String? = null,
    val seqno: String? = null,
    val package_name: String? = null,
    val client_version: String? = null,
    val phone_model: String? = null,
    val language: String? = null,
)
