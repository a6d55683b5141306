/*
 * Implements INetworkService as a singleton that copies startup options into HttpConfig and then
 * prepares encryption, preferences, the server setting and domain handling in a fixed order.
 * initialize must run before the other members. It sets the timeouts, the proxy flag and the URL
 * sources, and installs a per-URL encryption filter. It then starts HttpAesUtils and
 * SdkSharedPrefsService, loads the cached server setting and starts DomainManager. Every branch of
 * loadServerSetting ends with RetrofitManager.reloadRetrofit, which runs after
 * HttpConfig.serverSetting has been chosen. The remaining members read or update HttpConfig,
 * return RetrofitManager's client, or pass a host to DomainManager.
 */
package com.belvirex.sdk.http

import android.content.Context

import com.belvirex.sdk.http.bean.ExternalServerUrls
import com.belvirex.sdk.http.bean.UserTestEnvironmentParams
import com.belvirex.sdk.http.domain.DomainManager
import com.belvirex.sdk.http.domain.ServerSetting
import com.belvirex.sdk.http.domain.getKeyServerSetting
import com.belvirex.sdk.http.listener.TokenErrorListener
import com.belvirex.sdk.http.misc.HttpEncryptionFilter
import com.belvirex.sdk.http.utils.HttpAesUtils
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.storage.sp.SdkSharedPrefsService

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

object MYNetworkService : INetworkService {

    /**
     * Holds the context given to initialize and stays null until initialize has run.
     */
    internal var appContext: Context? = null

    override var userEnableEncrypt: Boolean = false
    /**
     * Set by registerGlobalTokenErrorListener; passing null there clears it.
     */
    internal var tokenErrorListener: TokenErrorListener? = null

    override fun initialize(
        appContext: Context, testEnv: Boolean, requestTimeout: Long,
        allowProxy: Boolean, userTestEnvironmentParams: UserTestEnvironmentParams?,
        externalServerUrl: ExternalServerUrls?
    ) {
        this.appContext = appContext
        HttpConfig.allowProxy = allowProxy
        HttpConfig.testEnvironment = testEnv
        // The single requestTimeout value is applied to the read, write and connect timeouts
        // alike.
        HttpConfig.readTimeout = requestTimeout
        HttpConfig.writeTimeout = requestTimeout
        HttpConfig.connectTimeout = requestTimeout
        HttpConfig.userTestEnvironmentParams = userTestEnvironmentParams
        HttpConfig.externalServerUrl = externalServerUrl
        // The filter returns whether a URL is encrypted. The getAppConfig path is never encrypted.
        // When external URLs are set, a URL is encrypted only if their enableEncryption flag is on
        // and the URL contains qaServerUrl. Otherwise any URL containing qaServerUrl is encrypted,
        // so with no external URLs a main-server call returns true.
        HttpConfig.encryptionFilter = HttpEncryptionFilter { url ->
            if (url!!.contains("/api/app/config/v1/getAppConfig")) {
                false
            } else {
                val serverUrls = HttpConfig.externalServerUrl
                if (serverUrls != null) {
                    //外部服务器，走外部服务器Url是否加密
                    serverUrls.enableEncryption && url.contains(HttpConfig.qaServerUrl)
                } else {
                    //默认加密全线
                    url.contains(HttpConfig.qaServerUrl)
                }
            }
        }
        HttpAesUtils.init()
        // Preferences must be initialised before loadServerSetting, because that method reads the
        // cached setting from them.
        SdkSharedPrefsService.initialize(appContext)
        loadServerSetting()
        DomainManager.initialize()
    }

    private fun loadServerSetting() {
        // The default setting is assigned first, so every path that rejects the cache keeps it.
        HttpConfig.serverSetting = ServerSetting.getDefaultSetting()
        val key = getKeyServerSetting()
        val cachedVal = SdkSharedPrefsService.getString(key, "")
        LogUtils.d("MY-HTTP", "加载缓存的域名配置：key=$key value=$cachedVal")
        // A missing cache entry comes back as the empty default, so the default setting is used.
        if (cachedVal.isEmpty()) {
            //没有配置，使用默认的域名
            RetrofitManager.reloadRetrofit()
            LogUtils.d("MY-HTTP", "没有配置使用默认域名:${HttpConfig.qaServerUrl}")
            return
        }
        val cachedServerSetting = RequestUtils.gson.fromJson<ServerSetting>(
            cachedVal,
            ServerSetting::class.java
        )
        //检查缓存的域名是否存在，以及是否过期了
        val isBackupHostExists = cachedServerSetting?.serverUrls?.backupConfig != null
                && cachedServerSetting.serverUrls?.apiAdCenter?.url != null
                && cachedServerSetting.serverUrls?.apiAdCenter?.isExpired() != true
                && cachedServerSetting.serverUrls?.apiQaService?.url != null
                && cachedServerSetting.serverUrls?.apiQaService?.isExpired() != true
                && cachedServerSetting.serverUrls?.apiNettyServer != null
        if (isBackupHostExists) {
            HttpConfig.serverSetting = cachedServerSetting
            LogUtils.d("MY-HTTP", "缓存的域名存在且未过期，使用缓存的域名:${HttpConfig.qaServerUrl}")
            RetrofitManager.reloadRetrofit()
            return
        }
        LogUtils.d("MY-HTTP", "缓存的域名不存在或者过期，使用默认的域名:${HttpConfig.qaServerUrl}")
        RetrofitManager.reloadRetrofit()
    }

    override fun agreeApplicationPrivacy(enable: Boolean) {
        HttpConfig.agreePrivacy = enable
    }

    override fun getAdServerUrl(): String {
        return HttpConfig.adCenterUrl
    }

    override val httpEncrypt: Boolean
        get() = HttpConfig.settingEncrypt

    override fun getMainServerUrl(): String {
        return HttpConfig.qaServerUrl
    }

    override fun registerGlobalTokenErrorListener(listener: TokenErrorListener?) {
        tokenErrorListener = listener
    }

    override fun updateDomain(host: String?, originHost: String?, type: String) {
        // Nothing is changed unless both hosts are non-empty.
        if (host.isNullOrEmpty() || originHost.isNullOrEmpty()) {
            return
        }
        HttpConfig.updateSettings(host, originHost, type)
    }

    override val noVerificationOkHttpClient: OkHttpClient
        get() = RetrofitManager.cgiOkHttpClient

    override fun getBackupHostNamesByHost(url: String?): List<String>? {
        if (url.isNullOrEmpty()) {
            return null
        }
        // OkHttp's toHttpUrl throws IllegalArgumentException for a URL it cannot parse.
        val host = url.toHttpUrl().host
        // The backup hosts are read before the loading job starts, so the result reflects only
        // what is already known.
        val hosts = HttpConfig.getHttpBackupHost(host)
        //触发该域名的备用域名加载
        DomainManager.startJobByHttpHost(host)
        return hosts
    }
}
