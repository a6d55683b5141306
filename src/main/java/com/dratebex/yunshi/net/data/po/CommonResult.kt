/*
 * Generic serializable wrapper holding a status code, message and optional payload.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

/**
 * Because data defaults to null, input without that field still decodes.
 */
@Serializable
data class CommonResult<T>(
    val code: Int,
    val message: String,
    val data: T? = null
)
