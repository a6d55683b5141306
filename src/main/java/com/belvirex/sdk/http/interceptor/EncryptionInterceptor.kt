/*
 * Encrypts selected requests and decrypts their responses when HttpConfig.settingEncrypt is on and
 * HttpConfig.encryptionFilter matches the URL. One nonce from HttpAesUtils.getNonce encrypts the
 * outgoing GET query or POST body, is sent in the X-Nonce header, and then decrypts the response
 * bytes. GET queries become a single Base64 parameter and POST bodies become raw octet-stream
 * ciphertext, both with X-Sec-Content-Type and X-Sec-PublicKey headers. Other methods, and
 * requests failing either check, are sent unchanged.
 */
package com.belvirex.sdk.http.interceptor

import android.util.Base64

import com.belvirex.sdk.http.HttpConfig
import com.belvirex.sdk.http.utils.HttpAesUtils
import com.belvirex.sdk.logger.LogUtils

import java.io.IOException

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer
import okio.BufferedSink

/**
 * 解密拦截器
 */
class EncryptionInterceptor : Interceptor {

    private val TAG = "MYSDK-HTTP-EncryptionInterceptor"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request()
        val filter = HttpConfig.encryptionFilter
        // A missing filter counts as no match, so nothing is encrypted until a filter is set.
        val shouldFilter = filter?.shouldFilter(originalRequest.url.toString()) ?: false
        // 设置打开和关闭
        val globalEncrypt = HttpConfig.settingEncrypt
        val log = StringBuilder().run {
            append("url:${originalRequest.url}\n")
            append("global encrypt:${if (globalEncrypt) "open" else "close"}\n")
            append("url filter:${if (shouldFilter) "need encrypt" else "no need encrypt"}")
            toString()
        }
        LogUtils.d(TAG, log)
        if (!shouldFilter || !globalEncrypt) {
            return chain.proceed(chain.request())
        }

        // The same nonce must reach decryptResponse, since the response is decrypted with the
        // value used for the request.
        val nonce = HttpAesUtils.getNonce()
        var encrypted = false
        when (originalRequest.method) {
            "GET" -> {
                originalRequest = encryptGet(originalRequest, nonce)
                encrypted = true
            }
            "POST" -> {
                originalRequest = encryptPost(originalRequest, nonce)
                encrypted = true
            }
        }
        // Methods other than GET and POST, such as PUT, leave encrypted false and go out as the
        // original request.
        if (encrypted) {
            val response = chain.proceed(originalRequest)
            return decryptResponse(response, nonce)
        } else {
            return chain.proceed(chain.request())
        }
    }

    /**
     * Buffers the whole body and decrypts a copy of the bytes; on any failure the exception is
     * printed and the undecrypted response is returned, and on success the body is always typed
     * application/json.
     */
    private fun decryptResponse(originalResponse: Response, nonce: String): Response {
        var response: Response = originalResponse
        try {
            val body = originalResponse.body
            if (body != null) {
                val source = body.source()
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source.buffer
                val cipherText = buffer.clone().readByteArray()
                // 解密数据
                val plainText = HttpAesUtils.decrypt(cipherText, nonce)
                response =
                    originalResponse.newBuilder().body(plainText.toResponseBody("application/json".toMediaType()))
                        .build()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return response
    }

    // 加密 GET 请求
    private fun encryptGet(originalRequest: Request, nonce: String): Request {
        val encryptedUrl = encryptUrl(originalRequest.url, nonce)
        return originalRequest.newBuilder()
            .url(encryptedUrl)
            .addHeader("X-Sec-Content-Type", "application/json")
            .addHeader("X-Sec-PublicKey", HttpAesUtils.getPublicKeyStr())
            .addHeader("X-Nonce", nonce)
            .build()
    }

    // 加密 POST 请求
    @Throws(IOException::class)
    private fun encryptPost(originalRequest: Request, nonce: String): Request {
        // A POST with no body is returned unchanged, yet intercept still decrypts its response.
        return originalRequest.body?.let {
            val buffer = Buffer()
            it.writeTo(buffer)
            // The body is read as UTF-8 text before encryption, so it is treated as a string
            // whatever its type.
            val originBody = buffer.readUtf8()
            val encrypt = HttpAesUtils.encrypt(originBody, nonce)
            val body = object : RequestBody() {
                override fun contentType(): MediaType? = "application/octet-stream".toMediaTypeOrNull()

                override fun contentLength(): Long = encrypt.size.toLong()

                override fun writeTo(sink: BufferedSink) {
                    sink.write(encrypt)
                }
            }
            // The old Content-Type and Content-Length are removed first so the headers match the
            // ciphertext size rather than the plain body.
            originalRequest.newBuilder()
                .removeHeader("Content-Type")
                .removeHeader("Content-Length")
                .addHeader("Content-Length", encrypt.size.toLong().toString())
                .addHeader("Content-Type", "application/octet-stream")
                .addHeader("X-Sec-Content-Type", "application/json")
                .addHeader("X-Sec-PublicKey", HttpAesUtils.getPublicKeyStr())
                .addHeader("X-Nonce", nonce)
                .method(originalRequest.method, body)
                .build()
        } ?: run { originalRequest }
    }

    // 加密GET格式
    private fun encryptUrl(originUrl: HttpUrl, nonce: String): HttpUrl {
        var encryptedUrl: HttpUrl
        try {
            val originalUrlString: String = originUrl.toString()
            val urlSplit = originalUrlString.split("\\?".toRegex(), limit = 2).toTypedArray()
            // base url
            val baseUrl = urlSplit[0]
            // payload
            var payload: String? = if (urlSplit.size > 1) urlSplit[1] else ""
            // encrypt payload
            if (payload != null && payload.isNotEmpty()) {
                val encrypt = HttpAesUtils.encrypt(payload, nonce)
                val encryptStr = Base64.encodeToString(encrypt, Base64.URL_SAFE or Base64.NO_WRAP)
                payload = encryptStr
            }
            // encrypt url
            val builder = StringBuilder(baseUrl)
            if (payload != null && payload.isNotEmpty()) {
                builder.append("?ja-encapsulated-query-params=").append(payload)
            }
            // newBuilder(String) returns null for text it cannot parse, and the original URL is
            // kept in that case.
            val encryptedUrlString: String = builder.toString()
            LogUtils.d(TAG, "encryptedUrl = $encryptedUrlString")
            // new url
            encryptedUrl = originUrl.newBuilder(encryptedUrlString)?.build() ?: originUrl
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception also leaves the query unencrypted.
            encryptedUrl = originUrl
        }
        return encryptedUrl
    }


}
