/*
 * Serializable payload for sharing a device with a phone number, plus permission and remark.
 */
package com.dratebex.yunshi.net.data.bo

import kotlinx.serialization.Serializable

@Serializable
data class AddShareUserBo(
    val device_id:String,
    val shared_with_user_phone: String,
    val control_permission:String,
    val remark:String,
)
