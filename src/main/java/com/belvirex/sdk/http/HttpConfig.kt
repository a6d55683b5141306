/*
 * Holds the process-wide HTTP settings and decides which host the main, ad and netty clients talk
 * to. The host getters resolve in order: a test-environment override, then external URLs, then the
 * persisted server setting. When a host fails, nextBackupHost rotates through the configured
 * backup list. updateSettings then installs the chosen host with an expiry, rebuilds the matching
 * Retrofit client and saves the setting. updateServerInfo applies the host returned by the app
 * config unless an unexpired backup host is in use. The two update methods share this object's
 * monitor, while the backup rotation uses its own lock.
 */
package com.belvirex.sdk.http

import android.text.TextUtils
import com.belvirex.androidmysdk.cls.MainMonitorClsLogger
import com.belvirex.androidmysdk.util.NetWorkUtil
import com.belvirex.sdk.http.bean.ExternalServerUrls
import com.belvirex.sdk.http.bean.ServerConfig
import com.belvirex.sdk.http.bean.UserTestEnvironmentParams
import com.belvirex.sdk.http.domain.DomainManager
import com.belvirex.sdk.http.domain.HostTag
import com.belvirex.sdk.http.domain.IpBean
import com.belvirex.sdk.http.domain.ServerSetting
import com.belvirex.sdk.http.domain.UrlBean
import com.belvirex.sdk.http.misc.HttpEncryptionFilter
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.storage.sp.SdkSharedPrefsService

object HttpConfig {
    const val TAG = "MY-HTTP"
    //是否抓包
    var enableHttpLog: Boolean = true
    //超时时间
    var connectTimeout = 30L
    var readTimeout = 30L
    var writeTimeout = 30L
    //是否为测试环境
    @JvmStatic
    var testEnvironment = false
    var allowProxy = false
    var userTestEnvironmentParams: UserTestEnvironmentParams? = null
    var agreePrivacy: Boolean = false
    var encryptionFilter: HttpEncryptionFilter? = null
    var externalServerUrl: ExternalServerUrls? = null
    //域名设置
    var serverSetting = ServerSetting.getDefaultSetting()
    var enableReportRequest = true

    private val backupHostIndexLock = Any()
    /**
     * Holds the next index into each backup list, keyed by "main", "ad" or the raw origin host; it
     * is read and written only under backupHostIndexLock.
     */
    private val backupHostIndex = LinkedHashMap<String, Int>()

    /**
     * Matches the origin host against the hosts of the resolved main and ad URLs and returns that
     * service's backup list; any other host yields null.
     */
    fun getHttpBackupHost(originHost: String): List<String>? {
        return when(originHost) {
            qaServerUrl.getHost() -> {
                serverSetting.serverUrls?.backupConfig?.mainService
            }
            adCenterUrl.getHost() -> {
                serverSetting.serverUrls?.backupConfig?.adService
            }
            else -> {
                LogUtils.d(TAG, "originHost:$originHost qaServerUrl:$qaServerUrl")
                null
            }
        }
    }

    /**
     * Uses a substring match against the stored URLs, not the resolved getters; main is checked
     * first, so a host found in both URLs is tagged Main.
     */
    fun getTagByHost(host : String) : HostTag? {
        serverSetting.serverUrls?.apiQaService?.url?.let {
            if (it.contains(host)) {
                return HostTag.Main
            }
        }
        serverSetting.serverUrls?.apiAdCenter?.url?.let {
            if (it.contains(host)) {
                return HostTag.Ad
            }
        }
        return null
    }

    fun nextBackupHost(originHost: String): String? {
        var backupNames = getHttpBackupHost(originHost)?: return null
        if (backupNames.isEmpty()) return null
        // Fixed keys for main and ad keep one rotation position per service instead of one per
        // origin host string.
        val key = when(originHost) {
            qaServerUrl.getHost() -> {
                "main"
            }
            adCenterUrl.getHost() -> {
                "ad"
            }
            else -> { originHost }
        }
        synchronized(backupHostIndexLock) {
            var index = (backupHostIndex[key]) ?: 0
            val size = backupNames.size
            // Walks at most one full cycle, saving the advanced index at each step and skipping
            // entries already contained in the origin host. Example: list [a, b, c], stored index
            // 1, origin contains b: b is skipped, c is returned and the stored index becomes 0. If
            // every entry matches, null is returned and the index ends where it began.
            for (i in 0 until size) {
                // The modulo keeps a stored index valid if the list has shrunk since it was saved.
                val host = backupNames[index % size]
                index = (index + 1) % size
                backupHostIndex[key] = index
                if (!originHost.contains(host)) {
                    return host
                }
            }
            return null
        }
    }

    @Synchronized
    fun updateSettings(host: String, originHost: String, type : String="native") {
        // Sets the backup host's lifetime by converting the stored hours (default 12) to
        // milliseconds, e.g. 12 * 3600 * 1000 = 43,200,000.
        val offset = SdkSharedPrefsService.getInt("effectiveTime", 12) * 3600 * 1000L
        // Flagged as a backup host so updateServerInfo does not overwrite it before the expiry
        // time.
        val urlBean = UrlBean("https://${host}", System.currentTimeMillis() + offset, isBackupHost = true)
        // Main is checked before ad. If the origin host is in neither URL, nothing is replaced,
        // but the domain job is still removed and the switch is still logged.
        if (qaServerUrl.contains(originHost)) {
            serverSetting.serverUrls?.apiQaService = urlBean
            RetrofitManager.updateMainRetrofit()
            serverSetting.save2Native()
        } else if (adCenterUrl.contains(originHost)){
            serverSetting.serverUrls?.apiAdCenter = urlBean
            RetrofitManager.updateAdRetrofit()
            serverSetting.save2Native()
        }
        DomainManager.removeJobByHttpHost(originHost)
        MainMonitorClsLogger.monitor("", "switch_domain", "by_$type , origin: $originHost switch to : $host").create()
    }

    @Synchronized
    fun updateServerInfo(serverConfig: ServerConfig) {
        // Server-delivered hosts and encryption settings are ignored while test-environment
        // parameters are set.
        if (userTestEnvironmentParams == null) {
            // A missing encryption setting in the response turns encryption on.
            serverSetting.security?.httpEncrypt = serverConfig.security?.httpEncrypt ?: true
            serverConfig.serverInfo?.let { serverInfo ->
                val host = serverInfo.serviceUrl
                serverInfo.effectiveTime?.let {
                    // Persisted for updateSettings, which reads it when it sets a backup host's
                    // expiry.
                    SdkSharedPrefsService.putInt("effectiveTime", it)
                }
                //判断当前使用的域名是否是备份域名
                val isCurrentBackupDomain = serverSetting.serverUrls?.apiQaService?.let { (it.isBackupHost && !it.isExpired()) }?: false
                LogUtils.d(TAG, "appConfig 接口返回域名：$host" + ",当前使用域名:${qaServerUrl}" + " 是否是使用备份域名：$isCurrentBackupDomain")
                if (!isCurrentBackupDomain && !host.isNullOrEmpty()) {
                    val ip = serverInfo.getCurrentServerIp()
                    val urlBean = UrlBean()
                    val ips = mutableListOf<IpBean>()
                    if (!ip.isNullOrEmpty()) {
                        val ipBean = IpBean()
                        ipBean.ip = ip
                        ips.add(ipBean)
                    }
                    // Compared against the fully resolved main URL, which may be an override
                    // rather than the stored entry.
                    val sameHost = TextUtils.equals(host, qaServerUrl)
                    urlBean.run {
                        url = host
                        this@run.ips = ips
                        // A missing expiry in the response is stored as 0.
                        urlBean.expireTime = serverInfo.expireTime ?: 0L
                    }
                    // The entry is replaced and saved even when the host is unchanged, which
                    // refreshes its IPs and expiry; the IP list is empty when no IP was supplied.
                    serverSetting.serverUrls?.apiQaService = urlBean
                    serverSetting.save2Native()
                    //如果使用域名和获取到的域名一致，只更新过期时间
                    if (sameHost) {
                        LogUtils.d(TAG, "在用域名和获取到的域名一致，只更新过期时间")
                    } else {
                        // Only a changed host needs the main Retrofit client rebuilt.
                        RetrofitManager.updateMainRetrofit()
                        LogUtils.d(TAG, "启用appConfig返回的域名:$host ,ip: $ip")
                    }
                }
            }
        }
    }

    //主域名
    val qaServerUrl: String
        get() {
            // Precedence: a non-empty test-environment URL, then a non-empty external URL, then
            // the stored apiQaService URL, else an empty string.
            val customServerUrl = userTestEnvironmentParams.getMainServerUrl()
            val externalUrl: String = externalServerUrl?.mainServerUrl ?: ""
            if (!customServerUrl.isNullOrEmpty() && customServerUrl.isNotEmpty()) {
                return customServerUrl
            } else if (externalUrl.isEmpty()) {
                return serverSetting.serverUrls?.apiQaService?.url ?: ""
            } else {
                return externalUrl
            }
        }

    //广告域名
    val adCenterUrl: String
        get() {
            // Same precedence as qaServerUrl, using the ad entries.
            val customServerUrl = userTestEnvironmentParams.getAdServerUrl()
            val externalUrl: String = externalServerUrl?.adServerUrl ?: ""
            if (!customServerUrl.isNullOrEmpty() && customServerUrl.isNotEmpty()) {
                return customServerUrl
            } else if (externalUrl.isEmpty()) {
                return serverSetting.serverUrls?.apiAdCenter?.url ?: ""
            } else {
                return externalUrl
            }
        }

    //netty域名
    fun getNettyServerUrl(): String {
        // Has no test-environment override: the external URL comes first, then the stored netty
        // entry, else an empty string.
        val externalUrl = externalServerUrl?.nettyUrl ?: ""
        if (externalUrl.isEmpty()) {
            return serverSetting.serverUrls?.apiNettyServer?.url ?: ""
        } else {
            return externalUrl
        }
    }

    //未同意隐私政策前不检查网络状态
    val networkAvailable: Boolean
        get() {
            // Before privacy consent it reports true without querying the network state.
            if (agreePrivacy) {
                return NetWorkUtil.isNetworkAvailable()
            }
            return true
        }

    //不允许切换用户设置/渠道设置/请求配置地址
    val notSwitchHost: Boolean
        get() = testEnvironment || externalServerUrl != null || userTestEnvironmentParams != null

    val settingEncrypt: Boolean
        get() {
            // A user opt-in always wins. With test-environment parameters set, the user flag alone
            // decides; otherwise the server setting applies and defaults to true when absent.
            val encrypt = INetworkService.getInstance().userEnableEncrypt
            if (encrypt) {
                return encrypt
            } else if (userTestEnvironmentParams != null) {
                return INetworkService.getInstance().userEnableEncrypt
            } else {
                return serverSetting.security?.httpEncrypt?: true
            }
        }
}
