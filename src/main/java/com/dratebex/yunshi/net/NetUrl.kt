package com.dratebex.yunshi.net

import com.dratebex.yunshi.BuildConfig

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

object NetUrl {

    /**
     * The app backend: the system property yunshi.backend.url when set (tests and the start point
     * it at the stand-in server), else BuildConfig.BACKEND_URL.
     */
    val backendUrl: String
        get() = System.getProperty("yunshi.backend.url") ?: BuildConfig.BACKEND_URL

    /** The Z open platform: the system property z.platform.url when set, else BuildConfig.URL_1. */
    val ztUrl: String
        get() = System.getProperty("z.platform.url") ?: BuildConfig.URL_1

    /**
     * With yunshi.backend.url set, every call of the app's HTTP client goes there, the login calls
     * too (their URLs name their own host).
     */
    fun toBackend(request: Request): Request {
        val backend = System.getProperty("yunshi.backend.url")?.toHttpUrl() ?: return request
        val url = request.url.newBuilder().scheme(backend.scheme).host(backend.host).port(backend.port).build()
        return request.newBuilder().url(url).build()
    }

    /**
     * Ends with a slash, which Retrofit requires of a base URL so that relative paths resolve.
     */
    const val backend_url = "https://cameraapi.vendor.example/"
    const val helpUrl = "https://camshtml.vendor.example/help.html"
    const val privacyUrl = "https://camshtml.vendor.example/privacy.html"
    const val collectPersonalUrl = "https://camshtml.vendor.example/collectPersonalInformation.html"
    const val thridPartyUrl = "https://camshtml.vendor.example/thirdPartyInformationSharing.html"
    const val agreementUrl = "https://camshtml.vendor.example/agreement.html"

}
