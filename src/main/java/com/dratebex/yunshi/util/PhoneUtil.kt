package com.dratebex.yunshi.util

private val PHONE_REGEX = Regex("^1[3-9]\\d{9}$")

/** A mainland China mobile number: 11 digits, starting with 1 and then 3 to 9. */
fun isValidPhone(phone: String): Boolean = PHONE_REGEX.matches(phone)

@JvmName("isValidPhoneString")
fun String.isValidPhone(): Boolean = isValidPhone(this)
