package com.belvirex.encrypt.utils

import kotlin.jvm.JvmStatic

/**
 * 云录像加密参数转换工具
 *
 * 负责将云录像加密参数按照规则转换为 AES 密钥真值：
 *   realKey = SHA256(encKey + deviceId + subKey)
 */
object CloudEncParamTransform {

    /**
     * 根据 encKey + deviceId + startTime 计算 realKey。
     * realKey = SHA256(encKey + deviceId + subKey)
     *
     * 注意：subKey 取自 startTime 字符串的"最后一位数字 N"再从头截取前 N 个字符，
     * 当末位为 '0'、非数字或 startTime 为空串时 N 回退为 10；
     * startTime 长度不足 N 时使用整串。
     */
    @JvmStatic
    fun deriveRealKey(encKey: String, deviceId: String, startTime: String): ByteArray {
        // 取 startTime 最后一位数字 N 作为 substring 长度（N 为 0 时回退到 10）
        val t = startTime
        // 最后一位取值：空串回退为 10；最后一位非数字回退为 10；末位为数字 N 时：N=0→10，N>0→N
        val lastDigit = if (t.isEmpty()) 10 else {
            val last = t.last()
            if (!last.isDigit()) 10
            else { val n = last.code - '0'.code; if (n == 0) 10 else n }
        }
        // Example: "98765432" ends in 2, giving subKey "98". "ab3" has N=3 and keeps "ab3". "xy"
        // falls back to N=10 and, being shorter, is used whole.
        val subKey = if (t.length >= lastDigit) t.substring(0, lastDigit) else t
        val source = encKey + deviceId + subKey
        return DecryptUtil.sha256(source)
    }
}
