/*
 * Holds a required device id plus an optional start time, password and file name; @JvmOverloads
 * generates shorter Java constructors.
 */
package com.belvirex.encrypt.model

data class CloudEncryptionConfig @JvmOverloads constructor(
    val deviceId: String,
    val startTime: String = "",
    val devicePwd: String? = null,
    val fileName: String? = null
) {
    companion object {
        const val ENCRYPT_SUFFIX = "_enc"
    }
}
