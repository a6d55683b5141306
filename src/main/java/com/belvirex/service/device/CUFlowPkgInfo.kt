package com.belvirex.service.device

import java.io.Serializable

/**
 * 流量包详情
 */
data class CUFlowPkgInfo(
        var pkg_id: String? = null,
        var iccid: String? = null,
        var product_id: String? = null,
        var product_name: String? = null,
        var pkg_size: String? = null,
        var pkg_validity: String? = null,
        var pkg_type: Int? = null,
        var pkg_status: Int? = null,
        var pkg_used: Int? = null,
        var pkg_left: Int? = null,
        var create_time: String? = null,
        var effect_time: String? = null,
        var expire_time: String? = null,
        var unlimited: Boolean? = null
) : Serializable
