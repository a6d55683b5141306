/*
 * Integer result codes for the wakeup SDK: zero is success and every other value is negative, with
 * client-side failures from -1001 to -1014 and server-side ones in the -4000 range; the JaWakeup
 * calls return them and QaWakeupCallback.onError reports them.
 */
package com.belvirex.wakeup

object QaWakeupError {
    const val SUCCESS = 0
    const val INVALID_CONFIG = -1001
    const val REPEAT_REQUESTING = -1002
    const val NETWORK_FAILED = -1003

    const val FETCH_BINDING = -1004
    const val FETCH_CERT = -1005
    const val FETCH_STATUS = -1006

    const val SEND_WAKEUP = -1007

    const val TIMEOUT = -1008
    const val MAX_RETRY_COUNT = -1009


    const val CERT_FAILED = -1010
    const val INVALID_CONTENT = -1011
    /**
     * 尚未初始化 [JaWakeup.globalInit]
     * or 尚未创建会话 [JaWakeup.createSession]
     */
    const val NOT_READY = -1012

    const val NO_SERVERS = -1013

    const val ERROR_DEVICE_NOT_BOUND = -1014
    /**
     * 服务端解密失败
     */
    const val SRV_ERROR_DECRYPT_FAILED = -4001
    /**
     * 加密参数缺失
     */
    const val SRV_ERROR_CRYPTO_PARAM_MISSING = -4002

    /**
     * 加密参数非法
     */
    const val SRV_ERROR_CRYPTO_PARAM_INVALID = -4003

    /**
     * 未找到加密 key
     */
    const val SRV_ERROR_CRYPTO_KEY_NOT_FOUND = -4004

    /**
     * 业务参数非法
     */
    const val SRV_ERROR_BIZ_PARAM_INVALID = -4006

    /**
     * 业务参数缺失
     */
    const val SRV_ERROR_BIZ_PARAM_MISSING = -4005
    /**
     * Generic server failure; the specific server codes above run from -4001 to -4006, and -4999
     * marks an unrecognized server error.
     */
    const val SRV_ERROR_SERVER = -4000


    const val SRV_ERROR_UNKNOWN = -4999

    //未知错误
    const val UNKNOWN_ERROR = -999
}
