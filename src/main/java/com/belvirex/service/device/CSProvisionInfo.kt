/*
 * Carries one device's cloud-storage contract record; every field has a default, so an empty
 * instance can be built and filled afterwards.
 */
package com.belvirex.service.device

import java.io.Serializable

/**
 * Times and status codes stay nullable strings that callers must parse, while promotion_type
 * starts at 0 and inSpiritDevice at false.
 */
data class CSProvisionInfo(
    var device_id: String? = null,
    var online_state: String? = null,
    var cs_support_info: String? = null,
    var cs_type: String? = null, // 云存储类型
    var cs_status: String? = null, // 签约状态
    var cs_operation: String? = null, // 签约类型
    var cs_buy_guide: String? = null, // 购买指南
    var vas_pkg_id: String? = null,
    var vas_pkg_name: String? = null,
    var first_provsion_time:  String? = null, // 设备第一次签约时间
    var latest_operation_time:  String? = null, // 最新一次签约时间
    var expire_time: String? = null, // 套餐到期时间
    var is_cyclepay: String? = null, // 续费状态
    var promotion_type:Int = 0,
    var inSpiritDevice:Boolean = false
) : Serializable
