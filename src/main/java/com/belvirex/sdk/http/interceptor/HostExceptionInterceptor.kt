/*
 * Fails over to backup hosts when a request to the configured host fails, but only when the
 * network is available and HttpConfig.externalServerUrl is null. A response above 500 or an
 * IOException on the original host leads to tryBackupHost, which asks HttpConfig for up to two
 * backup hosts in turn and retries the same request over https. The first 2xx reply is returned
 * and passed to HttpConfig.updateSettings; otherwise the original exception is rethrown.
 * DomainManager is told when a host answers directly and when switching starts.
 */
package com.belvirex.sdk.http.interceptor

import com.belvirex.sdk.http.HttpConfig
import com.belvirex.sdk.http.domain.DomainManager
import com.belvirex.sdk.http.toLogString
import com.belvirex.sdk.logger.LogUtils

import java.io.IOException
import java.net.UnknownHostException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 域名访问异常拦截器。用于服务器返回 5xx 错误的场景。
 */
class HostExceptionInterceptor : Interceptor {
    companion object {
        const val TAG = "MYSDK-HTTP-HostExceptionInterceptor"

        /**
         * 进行过滤
         */
        const val FILTER_URL = "v3/am/query_device_access_progress"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val networkAvailable = HttpConfig.networkAvailable
        // 内部使用，外部使用流程正常
        return if (networkAvailable && HttpConfig.externalServerUrl == null) {
            try {
                val originRes = chain.proceed(originRequest)
                // Only codes above 500 count, so 500 itself is returned, while 502 is closed and
                // turned into an IOException that the catch below handles.
                if (originRes.code > 500) {
                    originRes.close()
                    throw IOException("network error:" + originRes.code)
                } else {
                    DomainManager.removeJobByHttpHost(originRequest.url.host)
                }
                originRes
            } catch (e: UnknownHostException) {  // Unknown host
                e.printStackTrace()
                tryBackupHost(originRequest, chain, e)
            } catch (e: IOException) {
                e.printStackTrace()
                tryBackupHost(originRequest, chain, e)
            }
        } else {
            chain.proceed(originRequest)
        }
    }

    /**
     * Attempt to switch backup domain
     *
     * @param originRequest 原始请求
     * @param chain         chain
     * @param origin        exception of the original request
     * @return response from the backup host
     * @throws IOException origin exception when no backup host succeeds
     */
    @Throws(IOException::class)
    private fun tryBackupHost(originRequest: Request, chain: Interceptor.Chain, origin: IOException): Response {
        val originUrl = originRequest.url
        val originHost = originUrl.host
        // HttpConfig.notSwitchHost disables failover entirely.
        if (HttpConfig.notSwitchHost) {
            throw origin
        }
        val backupExist = HttpConfig.getHttpBackupHost(originHost)
        // No backup host, or a URL containing FILTER_URL, gives up at once with the original
        // error.
        if (backupExist.isNullOrEmpty() || originUrl.toString().contains(FILTER_URL)) {
            throw origin
        }
        // 开始作业，更新域名
        DomainManager.startJobByHttpHost(originHost)
        val maxAttemptNumber = 2
        for (i in 0 until maxAttemptNumber) {
            // A null from nextBackupHost ends the attempts early with the original exception.
            val backupHost: String? = HttpConfig.nextBackupHost(originHost)
            if (backupHost == null) {
                throw origin
            }
            // Switch Url
            val targetUrl = originRequest.url.newBuilder().scheme("https").host(backupHost).build()
            // Switch Request
            val targetRequest = originRequest.newBuilder().url(targetUrl).build()
            var retryResponse: Response? = null
            try {
                retryResponse = chain.proceed(targetRequest)
                val statusCode = retryResponse.code
                val statusMessage = retryResponse.message
                val message = "try switch domain: \n origin:$originHost \n target:$targetUrl \n responseStatus:$statusCode,$statusMessage"
                LogUtils.d(TAG, message)
                // isSuccessful means 200 to 299; any other status is closed and the next backup is
                // tried.
                if (retryResponse.isSuccessful) {
                    // 切换成功
                    HttpConfig.updateSettings(backupHost, originHost)
                    return retryResponse
                }
                retryResponse.close()
            } catch (e: IOException) {
                // An IOException on a backup host is only logged, so the loop moves to the next
                // attempt.
                val message = "switch domain Exception:\n originUrl:${originRequest.url} " +
                        "\n targetUrl:$targetUrl \n exception:${e.toLogString()}"
                LogUtils.e(TAG, message)
            }
        }
        // Reached after two attempts without a 2xx reply.
        throw origin
    }
}
