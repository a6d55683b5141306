package com.belvirex.sdk.http

/**
 * Retrofit services of the openapi platform. Every service comes from the main host's Retrofit
 * (RetrofitManager.mainRetrofit, base URL HttpConfig.qaServerUrl) as it stands at the call, so a
 * switched host is used by the next call. [apiSource] names the caller's side of the platform; all
 * of them are served by the main host.
 */
object ServiceFactory {

    @JvmStatic
    fun <T> createService(apiSource: Any?, clazz: Class<T>): T {
        return RequestUtils.createMainApi(clazz)
    }

    @JvmStatic
    fun <T> create(clazz: Class<T>): T = createService(null, clazz)

    @JvmStatic
    fun <T> create(apiSource: Any?, clazz: Class<T>): T = createService(apiSource, clazz)

    @JvmStatic
    fun <T> createApi(apiSource: Any?, clazz: Class<T>): T = createService(apiSource, clazz)

    @JvmStatic
    fun <T> getService(apiSource: Any?, clazz: Class<T>): T = createService(apiSource, clazz)
}
