package com.belvirex.sdk.http.utils

import java.io.EOFException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException
import java.security.SecureRandom
import okhttp3.Headers
import okhttp3.Response
import okio.Buffer

object Utils {

    private val secureRandom = SecureRandom()

    /**
     * 生成4位随机数安全字符串
     */
    @JvmStatic
    fun generateSecure4DigitString(): String {
        // nextInt(10000) yields 0..9999 and %04d pads with leading zeros, so 7 becomes "0007" and
        // the result is always exactly four digits.
        return "%04d".format(secureRandom.nextInt(10000))
    }

    /**
     * 判断body是否未知编码
     */
    fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        // A missing header, "identity" or "gzip" (any case) count as known, so any other value
        // such as "deflate" returns true.
        return contentEncoding != null
                && !contentEncoding.equals("identity", ignoreCase = true)
                && !contentEncoding.equals("gzip", ignoreCase = true)
    }

    /**
     * 判断有无response body
     * @param response 返回的Response
     */
    fun hasBody(response: Response): Boolean {
        // HEAD requests never yield a body regardless of the response headers.
        if (response.request.method == "HEAD") {
            return false
        }
        val statusCode = response.code
        // Informational, no content and not modified responses normally have no body.
        if ((statusCode in 100..199) || statusCode == 204 || statusCode == 304) {
            // With an unknown content length (-1), only chunked transfer encoding means a body.
            response.body?.let { responseBody ->
                if (responseBody.contentLength() == -1L) {
                    return response.header("Transfer-Encoding")?.equals("chunked", ignoreCase = true) == true
                }
            }
        }
        // Other status codes, and 1xx/204/304 with a known length or no body, report a body.
        return true
    }

    /**
     * 判断内容是否为文本
     * @param buffer okhttp buffer
     */
    fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // Only the first 64 bytes are inspected, and copyTo leaves the source buffer unread
            // for the caller.
            val byteCount = if (buffer.size < 64L) buffer.size else 64L
            buffer.copyTo(prefix, 0, byteCount)
            // At most 16 code points are checked. Whitespace controls such as tab and newline
            // still pass.
            for (i in 0 until 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false // Truncated UTF-8 sequence.
        }
    }

    /**
     * 捕获异常，转换为字符串
     */
    @JvmStatic
    fun getStackTraceString(tr: Throwable?): String {
        // An UnknownHostException anywhere in the cause chain yields an empty string.
        if (tr == null) {
            return ""
        }
        var tmp = tr
        while (tmp != null) {
            if (tmp is UnknownHostException) {
                return ""
            }
            tmp = tmp.cause
        }
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        tr.printStackTrace(pw)
        // Flushing makes sure buffered output has reached the StringWriter before it is read.
        pw.flush()
        return sw.toString()

    }
}
