/*
 * Serializable data pairing a share_id with a control_permission string and a remark, all as
 * strings.
 */
package com.dratebex.yunshi.net.data.bo

import kotlinx.serialization.Serializable

@Serializable
data class ModifyShareUserBo(
    val share_id: String,
    val control_permission: String,
    val remark: String,
)
