package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

/**
 * 闪屏开屏广告配置
 */
@Serializable
data class AdSplashPo(
    val adImageUrl: String,
    val adLinkUrl: String,
    val display: Int
)
