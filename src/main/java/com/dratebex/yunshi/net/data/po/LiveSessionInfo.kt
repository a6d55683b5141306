package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding tolerates missing keys; only coverImageUrl also accepts
 * null.
 */
@Serializable
data class LiveSessionInfo(
    val coverImageUrl: String? = "", // 封面图片
    val livePrice: Double = 0.0, // 直播价格
    val liveStock: Int = 0, // 直播库存
    val mainImage: String = "", // 主图
    val productId: Int = 0, // 商品ID
    val productName: String = "", // 商品名称
    val skuId: Int = 0, // SKU ID
    val skuName: String = "", // SKU名称
)
