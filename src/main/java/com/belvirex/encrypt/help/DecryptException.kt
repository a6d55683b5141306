/*
 * Decryption or parsing failure carrying a Reason value so callers can branch on the cause;
 * toString prints the reason and message only.
 */
package com.belvirex.encrypt.help

/**
 * 解密/解析异常，携带结构化 [Reason] 便于调用方侧精细判断。
 */
class DecryptException(
    val reason: Reason,
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause) {

    enum class Reason {
        PARAM_MISSING,
        FOOTER_INVALID,
        BAD_TAG,
        DECRYPT_FAILED,
        UNSUPPORTED_STRATEGY,
        IO_ERROR,
        ILLEGAL_LENGTH
    }

    override fun toString(): String = "DecryptException{reason=$reason, msg=$message}"
}
