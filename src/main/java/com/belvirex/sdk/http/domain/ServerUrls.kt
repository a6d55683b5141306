/*
 * Gson-mapped holder for the server address sets read from JSON, each nullable so absent keys stay
 * null, plus the backup-domain configuration.
 */
package com.belvirex.sdk.http.domain

import com.google.gson.annotations.SerializedName

data class ServerUrls(
    /**QA服务*/
    @SerializedName("api_qa_service")
    var apiQaService: UrlBean? = null,
    /**分析中心*/
    @SerializedName("api_ad_center")
    var apiAdCenter: UrlBean? = null,
    @SerializedName("api_netty_server")
    var apiNettyServer: UrlBean? = null,

    /**备用域名*/
    @SerializedName("backupConfig")
    var backupConfig: BackupConfigBean? = null
)
