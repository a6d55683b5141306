/*
 * Serializable registration result with tokens, phone numbers, user config and id; qiaoAn may be
 * absent from input, and then decodes to null.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class RegisterPo(
    val camToken: String,
    val loginToken: String,
    val virtual_phone_number: String,
    val qiaoAn: QiaoAn? = null,
    val phone_number: String,
    val userConfig: UserConfig,
    val userId: Int
)
