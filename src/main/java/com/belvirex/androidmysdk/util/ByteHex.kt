package com.belvirex.androidmysdk.util

/** 字节转十六进制，withSpace 时每字节之间空格 */
fun ByteArray?.toHexString(withSpace: Boolean = false): String =
    this?.joinToString(if (withSpace) " " else "") { "%02X".format(it) } ?: ""
