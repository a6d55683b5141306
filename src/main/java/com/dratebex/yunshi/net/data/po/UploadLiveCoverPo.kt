/*
 * Serializable record pairing an uploaded live cover's byte size with its URL.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class UploadLiveCoverPo(
    /**
     * 图片尺寸(单位：字节)
     */
    val size_bytes: Int,
    val url: String,
)
