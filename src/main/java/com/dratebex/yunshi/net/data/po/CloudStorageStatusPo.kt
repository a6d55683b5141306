/*
 * Holds one device's cloud-storage status as decoded data: its current and previous packages with
 * their names and VIP flags, expiry fields, a command text and two URLs.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses each property name as the key by default, so these snake_case names
 * must match the payload's keys exactly.
 */
@Serializable
data class CloudStorageStatusPo(
    val app_command_text: String,
    val current_package: CurrentPackage?,
    val current_package_name: String?,
    val device_id: String,
    val device_infor_h5_url: String,
    val end_time: String?,
    val is_expired: Int,
    val new_package_h5_url: String,
    val previous_package: CurrentPackage?,
    val previous_package_name: String?,
    val previous_vip_flag: Int,
    val vip_flag: Int
)
