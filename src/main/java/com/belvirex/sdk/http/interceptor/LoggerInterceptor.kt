/*
 * Logs each HTTP exchange passing through OkHttp as one text block when the HTTP log setting is
 * on. It collects the request line, headers and readable body, then runs the rest of the chain and
 * times that call. It then adds the response status, headers and a copy of the body, and writes
 * everything with a single info call. The response is returned unchanged, and its body stays
 * readable afterwards because only buffered copies are read.
 */
package com.belvirex.sdk.http.interceptor

import com.belvirex.sdk.http.HttpConfig
import com.belvirex.sdk.http.utils.Utils
import com.belvirex.sdk.logger.LogUtils
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.GzipSource

class LoggerInterceptor : Interceptor {
    private val TAG = "MYSDK-HTTP-Logger"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // When logging is off, the request goes straight down the chain and no log text is built.
        if (!HttpConfig.enableHttpLog) {
            return chain.proceed(chain.request())
        }

        val requestBuilder = StringBuilder()
        val request = chain.request()
        // When this runs as an application interceptor, chain.connection() is null, so the
        // Protocol field stays empty.
        val connection = chain.connection()
        val requestBody = request.body
        requestBuilder.append(request.url.toString())
                .append("\nProtocol:")
                .append(connection?.protocol()?.toString() ?: "")
                .append(" , Method:")
                .append(request.method)
                .append("\n")

        val headers = request.headers
        // Content-Type and Content-Length are printed from the body object, because the header
        // loop below skips those two names.
        if (requestBody != null) {
            if (requestBody.contentType() != null) {
                requestBuilder.append("Content-Type: " + requestBody.contentType())
                        .append("\n")
            }
            requestBuilder.append("Content-Length:").append(requestBody.contentLength())
                    .append("\n")
        } else {
            requestBuilder.append("\n")
        }
        requestBuilder.append("\n")
        var i = 0
        val count = headers.size
        while (i < count) {
            val name = headers.name(i)
            // Skip headers from the request body as they are explicitly logged above.
            if (!("Content-Type".equals(name, ignoreCase = true)) && !("Content-Length".equals(name, ignoreCase = true))) {
                requestBuilder.append(name).append(":").append(headers.value(i))
                        .append("\n")
            }
            ++i
        }
        // Order of checks: no body, then an unknown Content-Encoding, then a duplex body. Only
        // when none of these applies is the body copied and printed.
        if (requestBody == null) {
            requestBuilder.append("End\n")
        } else if (Utils.bodyHasUnknownEncoding(request.headers)) {
            requestBuilder.append("End  ").append(request.method).append(" encoded body omitted\n")
        } else if (requestBody.isDuplex()) {
            requestBuilder.append("End  ").append(request.method).append(" duplex request body omitted\n")
        } else {
            // The body is written into an in-memory Buffer so its text can be read without
            // touching the request that is sent on.
            val requestBodySource = Buffer()
            requestBody.writeTo(requestBodySource)
            var charset = Charset.defaultCharset()
            val contentType = requestBody.contentType()
            if (contentType != null) {
                // A content type without a charset parameter keeps the default charset.
                charset = contentType.charset(charset)
            }
            // Text is printed only if the buffer looks like plain text; otherwise only the
            // declared length is logged.
            if (Utils.isPlaintext(requestBodySource) && charset != null) {
                requestBuilder.append("Body:\n")
                val requestBodyString = requestBodySource.readString(charset)
                requestBuilder.append(requestBodyString).append("\n")
            } else {
                requestBuilder.append("End ").append(request.method)
                        .append(" (binary")
                        .append(requestBody.contentLength())
                        .append("-byte body omitted)\n")
            }
        }
        // The measured time covers only the later interceptors and the network, not the logging
        // above. For example, 1,800,000 ns becomes 1 ms, because toMillis truncates.
        val startNs = System.nanoTime()
        val response = chain.proceed(request)
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        val responseBody = response.body
        // This is -1 when there is no body or its length is unknown; it is checked against 0
        // further down.
        val contentLength = responseBody?.contentLength() ?: -1
        requestBuilder.append("Response:").append(tookMs).append("ms,Code:")
                .append(response.code).append(" ").append(response.message)
                .append("\n")

        val httpHeaders = response.headers
        i = 0
        val stringBuilder = StringBuilder()
        val responseHeadersCount = httpHeaders.size
        while (i < responseHeadersCount) {
            stringBuilder.append(httpHeaders.name(i)).append(":")
                    .append(httpHeaders.value(i)).append("\n")
            i++
        }
        requestBuilder.append(stringBuilder)
        if (!Utils.hasBody(response)) {
            requestBuilder.append("END\n")
        } else if (Utils.bodyHasUnknownEncoding(response.headers)) {
            requestBuilder.append("END(encoded body omitted)\n")
        } else {
            val source = responseBody?.source()
            /**
             * Buffer the entire body so ResponseBody.string() still has the content to read later.
             */
            source?.request(java.lang.Long.MAX_VALUE)
            var buffer = source?.buffer
            var gzippedLength: Long? = null
            // For gzip, gzippedLength keeps the compressed size, and a clone is decompressed so
            // the source buffer stays as it is. For example, 300 compressed bytes that expand to
            // 1200 end with "END 1200-byte, 300-gzipped-byte body".
            if ("gzip".equals(httpHeaders.get("Content-Encoding"), ignoreCase = true)) {
                gzippedLength = buffer?.size
                if (buffer != null) {
                    GzipSource(buffer.clone()).use { gzippedResponseBody ->
                        val gzipBuffer = Buffer()
                        gzipBuffer.writeAll(gzippedResponseBody)
                        buffer = gzipBuffer
                    }
                }
            }
            var charset = Charset.defaultCharset()
            // The charset is taken from the response body's content type.
            val contentType = responseBody?.contentType()
            if (contentType != null) {
                charset = contentType.charset(charset)
            }
            if (buffer != null && charset != null) {
                // For a non-text body, this branch logs and returns at once, so the length-based
                // END line further down is never added.
                if (!Utils.isPlaintext(buffer)) {
                    requestBuilder.append("END (binary").append(buffer?.size)
                            .append("-byte body omitted)")
                    val requestLog = requestBuilder.toString()
                    LogUtils.i(TAG, requestLog)
                    return response
                }
                // A declared length of 0 skips the body text, while -1 (unknown) still prints it.
                if (contentLength != 0L) {
                    // Reading from a clone leaves the shared buffer full, so the caller can still
                    // read the body.
                    val bufferClone = buffer?.clone()
                    requestBuilder.append(bufferClone?.readString(charset))
                            .append("\n")
                }
                if (gzippedLength != null) {
                    requestBuilder.append("END ").append(buffer?.size).append("-byte")
                            .append(", ").append(gzippedLength)
                            .append("-gzipped-byte body")
                } else {
                    requestBuilder.append("END ").append(buffer?.size).append("-byte body")
                }
            }
        }
        // The response is logged after every branch, including when the body could not be printed.
        val requestLog = requestBuilder.toString()
        LogUtils.i(TAG, requestLog)
        return response
    }
}
