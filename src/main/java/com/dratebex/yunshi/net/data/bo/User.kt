/*
 * Serializable phone number and verification code pair; the snake_case property names become the
 * encoded keys.
 */
package com.dratebex.yunshi.net.data.bo

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val phone_number: String,
        val verification_code:String,
)
