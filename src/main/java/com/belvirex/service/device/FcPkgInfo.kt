package com.belvirex.service.device

import java.io.Serializable

/**
 * 套餐包信息
 */
data class FcPkgInfo(
    var cuCardInfo: CUCardInfo? = null,
    var flowCardInfo: FlowCardInfo? = null,
) : Serializable
