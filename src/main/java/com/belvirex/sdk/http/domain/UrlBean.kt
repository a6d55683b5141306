/*
 * Holds one server address from JSON (its URL, expiry time, IpBean list and backup flag) and
 * compares beans by value on all four fields.
 */
package com.belvirex.sdk.http.domain

import com.google.gson.annotations.SerializedName

// 域名
data class UrlBean(
    /**url**/
    @SerializedName("url")
    var url: String? = null,

    /**失效时间**/
    @SerializedName("expireTime")
    var expireTime: Long = 0,

    /**反代IP列表**/
    @SerializedName("ips")
    var ips: MutableList<IpBean>? = null,

    /**是否是备用域名**/
    @SerializedName("isBackupHost")
    var isBackupHost: Boolean = false

) {
    fun isExpired(): Boolean {
        // Zero or negative expireTime means no expiry; otherwise it is epoch milliseconds, so 1000
        // counts as expired once the clock reaches 1000.
        return expireTime > 0 && expireTime <= System.currentTimeMillis()
    }

    override fun hashCode(): Int {
        // A null url hashes to 0 through Kotlin's nullable hashCode extension.
        var result = url.hashCode()
        result = 31 * result + expireTime.hashCode()
        result = 31 * result + (ips?.hashCode() ?: 0)
        result = 31 * result + isBackupHost.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlBean) return false

        if (url != other.url) return false
        if (expireTime != other.expireTime) return false
        if (ips != other.ips) return false
        if (isBackupHost != other.isBackupHost) return false

        return true
    }


}
