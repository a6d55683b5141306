/*
 * Takes the last path segment after dropping any query string, splits it on '-' or '_', and
 * returns the second piece cut to ten characters, or null when there is no second piece.
 */
package com.belvirex.encrypt.help

/**
 * 从 URL / 文件名中提取时段标识。
 *
 * 去掉查询串与目录部分后，把 `_` 归一为 `-`，取分隔后的第二段，最长保留 [TIME_LEN] 个字符。
 */
object EncryptPathUtils {

    private const val TIME_LEN = 10

    /**
     * 从 URL 或文件路径中提取时段标识；解析失败时返回 null，由调用方决定兜底策略。
     */
    @JvmStatic
    fun getPathTime(pathOrUrl: String?): String? {
        if (pathOrUrl.isNullOrEmpty()) return null
        var tail = stripQuery(pathOrUrl)
        val slash = tail.lastIndexOf('/')
        if (slash >= 0) tail = tail.substring(slash + 1)
        // Example: "a_123456789012_b.mp4?x=1" becomes "a-123456789012-b.mp4", whose second piece
        // "123456789012" is cut to "1234567890".
        val parts = tail.replace("_", "-").split("-")
        if (parts.size < 2) return null
        val seg = parts[1]
        return if (seg.length > TIME_LEN) seg.substring(0, TIME_LEN) else seg
    }

    private fun stripQuery(s: String): String {
        val q = s.indexOf('?')
        return if (q >= 0) s.substring(0, q) else s
    }
}
