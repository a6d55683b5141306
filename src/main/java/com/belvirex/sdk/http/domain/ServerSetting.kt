/*
 * Holds the server configuration, loads defaults, and merges downloaded backup host lists into it.
 * DomainManager calls mergeBackupConfig and then save2Native on the main thread. getDefaultSetting
 * builds the starting value from one of two encrypted strings. Merging changes the existing lists
 * in place instead of replacing them.
 */
package com.belvirex.sdk.http.domain

import com.google.gson.annotations.SerializedName
import com.belvirex.sdk.http.HttpConfig
import com.belvirex.sdk.http.RequestUtils
import com.belvirex.sdk.http.bean.Security
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.storage.sp.SdkSharedPrefsService
import com.belvirex.utils.aes.AppSecretUtils

/**
 * 服务器配置
 */
data class ServerSetting(
    var version: Int = 0,
    @SerializedName("server_urls") var serverUrls: ServerUrls? = null,
    var security: Security? = null
) {

    /**
     * 合并备用域名信息
     * @param backupConfig BackupConfigBean?
     */
    internal fun mergeBackupConfig(backupConfig: BackupConfigBean?) {
        // Nothing changes when no config was parsed or there are no server URLs to attach it to.
        if (backupConfig == null) {
            return
        }
        if (serverUrls == null) {
            return
        }
        val oldServerUrls = serverUrls?.backupConfig
        if (oldServerUrls == null) {
            // With no earlier backup config, the downloaded bean is stored as the backup config
            // itself.
            serverUrls?.backupConfig = backupConfig
            return
        }
        // Each of the six host lists is merged on its own, with old entries kept first.
        oldServerUrls.adService = mergeHost(oldServerUrls.adService, backupConfig.adService)
        oldServerUrls.mainService = mergeHost(oldServerUrls.mainService, backupConfig.mainService)
        oldServerUrls.mqtt_0 = mergeHost(oldServerUrls.mqtt_0, backupConfig.mqtt_0)
        oldServerUrls.mqtt_1 = mergeHost(oldServerUrls.mqtt_1, backupConfig.mqtt_1)
        oldServerUrls.mqtt_2 = mergeHost(oldServerUrls.mqtt_2, backupConfig.mqtt_2)
        oldServerUrls.mqtt_3 = mergeHost(oldServerUrls.mqtt_3, backupConfig.mqtt_3)
        LogUtils.i("BackupConfig", "合并备用域名成功 backupConfig=${RequestUtils.gson.toJson(oldServerUrls)}")
    }

    /**
     * 合并域名
     * @param host MutableList<String>?
     * @param otherHost MutableList<String>?
     */
    private fun mergeHost(host: MutableList<String>?, otherHost: MutableList<String>?): MutableList<String>? {
        // A missing old list is replaced by the new one as is, which may itself be null.
        if (host == null) {
            return otherHost
        }
        // An empty or null otherHost leaves host unchanged.
        if (otherHost?.isEmpty() == false) {
            otherHost.forEach {
                // Empty strings and duplicates are skipped. For example, host [a, b] with
                // otherHost [b, "", c] becomes [a, b, c], changed in place.
                if (it.isNotEmpty() && !host.contains(it)) {
                    host.add(it)
                }
            }
        }
        // Whenever host was non-null, the same list instance is returned.
        return host
    }

    /**
     * 保存数据
     */
    internal fun save2Native() {
        // The whole setting, including security, is stored as one JSON string under the key from
        // getKeyServerSetting.
        SdkSharedPrefsService.putString(
            getKeyServerSetting(),
            RequestUtils.gson.toJson(this)
        )
    }

    companion object {
        /**
         * 默认域名信息
         */
        internal fun getDefaultSetting(): ServerSetting {
            // Encrypted settings for each environment; testEnvironment picks which one
            // AppSecretUtils.decrypt receives.
            val testEnv =
                "g1rb8DwsDlmqg/myfCWhk4FmPWTuHT2J69EKl4Tv+xROy38OqOYHYPM+h7Uo4cpfkmvgbJ3OheuCIG6stfTDuzlCoysi3aq26ZghEDMe5DrpYTpHXbeaWF1mGoHmAajtIij4LABDUO9lFg3upE4G8xaeibW74G4xIftT6bGNYKlTbShycxxtNDZ/j0eM8JM7dPy/WlklBPjb/NMxji8Db2r91auMox4yPGd6ZAMtRi/xbe8R2BtjCRYagaGirdFa6JKHJd2g66V8tH/GA4q2BLPGYJcjjWYCUscidgL8/lwmRziJGHArui6xD/HRxt0TnoRUSK1n4ai0B5Z8J8bnFQGbEvLxXbfF8xCAh0s/FU+UmMFjx49xbnROWdyXVZ/sOXj7bDHzyhf/mwiB0YstFzP7abGxev+mmN1T5n+6/Q7ZIxc/l9lBBvMEY0/r70L0dAlrwplNKBIPY0f0YhRswfnrbXOM0cYJEI+mM/gedyVuzMz6qz98VQ0qS6KPNSV3z9OIGmFd4hR+4Q7zooF9eYnMJF7Ud7W69zMZTMVPPck="
            val proEnv =
                "g1rb8DwsDlmqg/myfCWhk4FmPWTuHT2J69EKl4Tv+xROy38OqOYHYPM+h7Uo4cpfkmvgbJ3OheuCIG6stfTDuzlCoysi3aq26ZghEDMe5DoHdxgmlYbxgEZyD+8EtcWPmXnyKWdTnvaqNtsXldVgI565ffUZ8kGpTLoXefxnKJHz3FKXHuosJSFd8zkzafxktMQVb10E3tjqM03XcNcIV50Zra9ZJg8ZpD8VnlpZJ4ziDIP6jebm7dSJoGMlHcYscnyFjjgEOtI1ZOyBW/SH/sMnw4TnBVJIjDAXGmG2CoHlm2yBYeKrUmkYfw/I9s4jxN9V23bXxn2oXkq6lDVvneQnrrZ41fblze9igODqlz9SAWCHPkpXj22RFVnlMVOwgi3GGk0dt5VR1889ZTYmdkWnb8BCe+NvPw/W78csP3YIXJQqh30PXMwUmUmQD1CL9Ohs9u64eVkICj1f3EAUkuFYxg0dORdkZs6Nht70dKU341OK2Zz39HitGJuDKYoEJEQhBucHoeL7GCXM3dvXJE7K2Xd20mWDny2u9u+945DBkR+IO+tDbAIV/u3wAys/sHxSmX6ijHJ4kWve56AmkX4QEDAaPTkrzMPtlhhx5y/LTpRNreCk7nkASdSmF7qJ+SHc3mfgDO4monG+939UvJX07Fc2cRWuQLJB1I1Ety68SNPpSRrMp9K2pCBEdAyGIOM/RDWyetav0smcXW/4LvSBkm+B/aCayEBsmLiLvS5riNP4moEu5FYnPnsGW3PFZIN70GOHbeNj/UqPZrFIqSQ0jVMfISlH0tC+tX9PEWK94mr6c76OnOWRwZXH8DrgFfEmZNG3w8l0jv+J/gEgWVvvHgl+4RS++5MyMXdyUw2FUt77Kb4vIhhuuUKPWUNdellrGdmBb5z7+5/ZN20A6a08Qq2aNeo1+3beP6JVtuYz9eQg4A8E1yDNVsZSdIXmQywJy+X9jElWF8I4HyxkKrUcj1o7PSb1B0m2HIfoXOigPf8wQW3NUidcWsAgzSDmwM0kGA2Z1U657kS9Y7etlVBOgezCQ1O4LQWtiH4mf04="
            // When parsing yields null, an empty ServerSetting is used, and in either case
            // security is then set to a new Security().
            val respond = RequestUtils.gson.fromJson(
                AppSecretUtils.decrypt(if (HttpConfig.testEnvironment) testEnv else proEnv),
                ServerSetting::class.java
            ) ?: ServerSetting() // not decrypted: no default hosts, the settings give them
            //增加安全信息
            respond.security = Security()
            return respond
        }

    }
}
