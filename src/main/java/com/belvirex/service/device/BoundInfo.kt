package com.belvirex.service.device

import java.io.Serializable

/**
 * 当前[绑定]的设备信息
 */
data class BoundInfo(

    var bound_phone: String? = null,

    var owner_account: String? = null,

    var owner_user_id: String? = null,

    var msg_id: String? = null

) : Serializable
