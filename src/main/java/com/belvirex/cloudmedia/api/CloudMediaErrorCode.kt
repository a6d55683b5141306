/*
 * String error codes carried in CloudMediaError.code. Each constant's value equals its name, so
 * callers compare codes as plain strings.
 */
package com.belvirex.cloudmedia.api

/**
 * 错误码常量。
 */
object CloudMediaErrorCode {
    const val DOWNLOAD_FAIL = "DOWNLOAD_FAIL"
    const val PARAM_INVALID = "PARAM_INVALID"
    const val PLAYINFO_PARSE_FAIL = "PLAYINFO_PARSE_FAIL"
    const val MP4_CONVERT_FAIL = "MP4_CONVERT_FAIL"
    const val DECRYPT_FAIL = "DECRYPT_FAIL"
    const val BUSY = "BUSY"
    const val CANCELLED = "CANCELLED"
    const val COVER_FAIL = "COVER_FAIL"
    const val MP4_CONVERTER_MISSING = "MP4_CONVERTER_MISSING"
    const val HTTP_SERVER_FAIL = "HTTP_SERVER_FAIL"
    const val SESSION_NOT_FOUND = "SESSION_NOT_FOUND"
    const val SEGMENT_UNKNOWN = "SEGMENT_UNKNOWN"
}
