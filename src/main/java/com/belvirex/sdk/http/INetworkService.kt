/*
 * Declares the network module's public operations: initialization with test-environment, timeout,
 * proxy and server URL overrides, encryption flags, token-error and privacy hooks, URL lookup and
 * domain switching.
 */
package com.belvirex.sdk.http

import android.content.Context
import com.belvirex.sdk.http.bean.ExternalServerUrls
import com.belvirex.sdk.http.bean.UserTestEnvironmentParams
import com.belvirex.sdk.http.listener.TokenErrorListener
import okhttp3.OkHttpClient

interface INetworkService {

    fun initialize(appContext: Context,
                   testEnv: Boolean = false,
                   requestTimeout: Long = 15,
                   allowProxy: Boolean = false,
                   userTestEnvironmentParams: UserTestEnvironmentParams? = null,
                   externalServerUrl: ExternalServerUrls? = null)

    var userEnableEncrypt: Boolean

    val httpEncrypt: Boolean

    /**
     * The default getter returns RetrofitManager's cgiOkHttpClient; implementations may override
     * it.
     */
    val noVerificationOkHttpClient: OkHttpClient
        get() = RetrofitManager.cgiOkHttpClient

    fun registerGlobalTokenErrorListener(listener: TokenErrorListener?)

    //隐私政策是否同意
    fun agreeApplicationPrivacy(enable: Boolean)

    fun getMainServerUrl(): String

    fun getAdServerUrl(): String

    fun updateDomain(host: String?, originHost: String?, type : String)

    fun getBackupHostNamesByHost(url : String?) : List<String>?

    companion object {
        // Always returns the MYNetworkService object; HttpConfig reads userEnableEncrypt through
        // this accessor.
        fun getInstance() : INetworkService {
            return MYNetworkService
        }
    }
}
