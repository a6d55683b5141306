/*
 * Builds and caches Retrofit instances keyed by a tag string, each aimed at a base URL taken from
 * HttpConfig or DeviceServerConfig. A shared client with interceptors, disk cache and proxy
 * control backs the main, ad and netty instances; a separate TLS-configured client with only
 * logging backs the CGI instance. Accessors build an instance on first request and store it in the
 * map, and the update methods overwrite that entry so later lookups see the new base URL.
 */
package com.belvirex.sdk.http

import com.belvirex.sdk.http.interceptor.BusinessInterceptor
import com.belvirex.sdk.http.interceptor.CacheInterceptor
import com.belvirex.sdk.http.interceptor.EncryptionInterceptor
import com.belvirex.sdk.http.interceptor.HostExceptionInterceptor
import com.belvirex.sdk.http.interceptor.HttpDataCollectInterceptor
import com.belvirex.sdk.http.interceptor.HttpEventListener
import com.belvirex.sdk.http.interceptor.LoggerInterceptor
import com.belvirex.sdk.http.interceptor.TestHeaderInterceptor
import com.belvirex.sdk.http.interceptor.TimeoutInterceptor
import com.belvirex.sdk.http.misc.CgiGsonConverterFactory

import config.DeviceServerConfig
import tls.DelegatingTrustManager

import java.io.File
import java.net.Proxy
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitManager {

    /**
     * Public store of instances by tag; an update replaces what the next lookup returns, while
     * references callers already hold keep their old base URL.
     */
    val retrofits: ConcurrentHashMap<String, Retrofit> by lazy { ConcurrentHashMap() }
    const val RETROFIT_MAIN = "retrofit_main"
    const val RETROFIT_AD = "retrofit_adv"
    const val RETROFIT_NETTY = "retrofit_netty"

    const val RETROFIT_CGI = "retrofit_cgi"

    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes of disk cache.
     */
    private const val CACHE_SIZE: Long = 50 * 1024 * 1024
    private const val CACHE_NAME = "retrofit_cache"
    const val CACHE_TIME_OUT = 15

    /**
     * Built once on first use, so HttpConfig timeouts and allowProxy are read only then; later
     * changes do not reach this client, which every instance from the update methods reuses.
     */
    private val defaultHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .eventListenerFactory {
                HttpEventListener()
            }
            .connectTimeout(HttpConfig.connectTimeout, TimeUnit.SECONDS)
            .readTimeout(HttpConfig.readTimeout, TimeUnit.SECONDS)
            .writeTimeout(HttpConfig.writeTimeout, TimeUnit.SECONDS)
            //失败重连
            .retryOnConnectionFailure(true)
            .addInterceptor(TestHeaderInterceptor()) // 测试请求头添加
            .addInterceptor(CacheInterceptor())
            .addInterceptor(BusinessInterceptor()) // 业务异常拦截
            .addInterceptor(TimeoutInterceptor()) // 超时回调
            .addInterceptor(HostExceptionInterceptor()) // 异常回调
            .addNetworkInterceptor(HttpDataCollectInterceptor()) // 数据采集拦截器
            .addNetworkInterceptor(LoggerInterceptor()) // 日志拦截器 输出请求信息
            .addNetworkInterceptor(EncryptionInterceptor()) // 加密拦截器
            .apply {
                // 缓存
                MYNetworkService.appContext?.externalCacheDir?.also {
                    // The cache is attached only when an app context and its external cache
                    // directory exist; otherwise the client runs without one.
                    cache(Cache(File(it, CACHE_NAME), CACHE_SIZE))
                }
                // 禁用代理
                if (!HttpConfig.allowProxy)
                    proxy(Proxy.NO_PROXY)
            }
            .build()
    }

    /**
     * okhttp cgi http请求专用，无body、请求参数加密逻辑
     */
    val cgiOkHttpClient: OkHttpClient by lazy {
        // The same trust manager goes to SSLContext.init and to sslSocketFactory, so OkHttp checks
        // certificates with the object the socket factory uses.
        val trustManager = DelegatingTrustManager()
        val sc = SSLContext.getInstance("TLS")
        sc.init(
            null,
            arrayOf<TrustManager>(trustManager),
            SecureRandom()
        )
        val sslSocketFactory = sc.socketFactory

        // Unlike the default client, this one has no application interceptors, event listener,
        // cache or proxy setting, and a 3xx response reaches the caller as is.
        OkHttpClient.Builder()
            .connectTimeout(HttpConfig.connectTimeout, TimeUnit.SECONDS)
            .readTimeout(HttpConfig.readTimeout, TimeUnit.SECONDS)
            .writeTimeout(HttpConfig.writeTimeout, TimeUnit.SECONDS)
            // 失败重连
            .retryOnConnectionFailure(true)
            // 禁用重定向
            .followRedirects(false)
            // 添加 SSL 信任管理器
            .sslSocketFactory(sslSocketFactory, trustManager)
            // 校验主机名与对端证书一致
            .hostnameVerifier { hostname, session ->
                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            }
            .addNetworkInterceptor(LoggerInterceptor())
            .build()
    }

    /**
     * Callers passing only baseUrl get the default client and Gson converter; the RxJava2 adapter
     * lets service methods return Observable.
     */
    private fun createRetrofit(
        baseUrl: String,
        okHttpClient: OkHttpClient = defaultHttpClient,
        converterFactory: Converter.Factory = GsonConverterFactory.create(RequestUtils.gson)
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * Synchronized so two threads asking for the same missing tag build one instance. Any tag
     * other than the ad and netty tags, RETROFIT_MAIN included, falls back to qaServerUrl.
     */
    @Synchronized
    private fun getRetrofit(tag: String): Retrofit {
        var retrofit = retrofits[tag]
        retrofit ?: run {
            retrofit = createRetrofit(
                baseUrl = if (tag == RETROFIT_AD)
                    HttpConfig.adCenterUrl
                else if (tag == RETROFIT_NETTY)
                    HttpConfig.getNettyServerUrl()
                else
                    HttpConfig.qaServerUrl
            )
            retrofit?.let {
                retrofits[tag] = it
            }
        }
        return retrofit!!
    }

    /**
     * Always builds and stores a new instance with the default client, even when baseUrl is
     * unchanged.
     */
    @Synchronized
    private fun updateRetrofit(tag: String, baseUrl: String) {
        val retrofit = createRetrofit(baseUrl = baseUrl)
        retrofits[tag] = retrofit
    }

    fun getNettyRetrofit(): Retrofit {
        return getRetrofit(RETROFIT_NETTY)
    }

    /**
     * reload主要更新主域名与广告域名
     */
    fun reloadRetrofit() {
        // Netty and CGI instances are left as they are.
        updateMainRetrofit()
        updateAdRetrofit()
    }
    //更新广告域名
    fun updateAdRetrofit(){
        updateRetrofit(RETROFIT_AD, HttpConfig.adCenterUrl)
    }

    //更新主域名
    fun updateMainRetrofit(){
        updateRetrofit(RETROFIT_MAIN, HttpConfig.qaServerUrl)
    }

    //更新netty域名
    fun updateNettyRetrofit(){
        updateRetrofit(RETROFIT_NETTY, HttpConfig.getNettyServerUrl())
    }

    val mainRetrofit: Retrofit
        get() = getRetrofit(RETROFIT_MAIN)

    val adRetrofit: Retrofit
        get() = getRetrofit(RETROFIT_AD)

    /**
     * CGI的请求默认走 DEVICE_SERVER_DOMAIN 域名
     */
    val cgiRetrofit: Retrofit
        get() {
            // On a miss it builds an instance for DEVICE_SERVER_DOMAIN with the CGI client and
            // converter and stores it for later reads.
            return retrofits[RETROFIT_CGI] ?: run {
                val baseUrl = DeviceServerConfig.DEVICE_SERVER_DOMAIN
                createCgiRetrofit(baseUrl).apply {
                    retrofits[RETROFIT_CGI] = this
                }
            }
        }

    /**
     * Does not store the result; reuse comes through cgiRetrofit or updateCgiRetrofit.
     */
    fun createCgiRetrofit(baseUrl: String): Retrofit {
        return createRetrofit(
            baseUrl,
            cgiOkHttpClient,
            CgiGsonConverterFactory.create()
        )
    }


    fun updateCgiRetrofit(baseUrl: String) {
        // Reading cgiRetrofit creates the default-domain instance first if none exists.
        val oldDomain = cgiRetrofit.baseUrl().toString()
        if (oldDomain.equals(baseUrl, true))
            return
        retrofits[RETROFIT_CGI] = createCgiRetrofit(baseUrl)
    }
}
