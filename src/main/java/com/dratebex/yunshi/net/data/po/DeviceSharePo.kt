/*
 * Holds one device share entry; kotlinx.serialization maps each snake_case property to a
 * serialized field key of the same name.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class DeviceSharePo(
    val can_be_called: Int,
    val control_permission: String,
    val create_time: String,
    val phone_number: String,
    val remark: String,
    val share_id: Int,
    val shared_with_user_id: Int
) {}
