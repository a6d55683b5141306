package com.dratebex.yunshi.net.data.bo

import kotlinx.serialization.Serializable

/**
 * Property names become the JSON keys as written, so renaming a field changes the payload.
 */
@Serializable
data class AddLiveProductBo(
    val livePrice: Int, //直播价
    val liveStock: Int, // 直播库存
    val skuId: Int, // sku id

)
