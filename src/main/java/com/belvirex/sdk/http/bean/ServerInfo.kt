/*
 * Serializable server description whose serviceIp map is read with serviceUrl as its key, so
 * getCurrentServerIp gives the IP stored for the current URL.
 */
package com.belvirex.sdk.http.bean

import java.io.Serializable

data class ServerInfo(
        /**
         * 服务端请求地址
         */
        var serviceUrl: String? = null,
        /**
         * 到期时间
         */
        var expireTime: Long? = null,
        /**
         * 服务端IP有效时间
         */
        var effectiveTime: Int? = null,
        /**
         * 云服务地址
         */
        var domainList: MutableList<String>? = null,
        /**
         * 服务端ip地址
         */
        var serviceIp: MutableMap<String, String>? = null
) : Serializable {

        /**
         * 获取当前Service IP
         */
        fun getCurrentServerIp(): String? {
                serviceIp?.let {
                        // This return leaves the function with the map's value for serviceUrl,
                        // which is null when that URL has no entry.
                        return it.get(serviceUrl);
                }

                // Reached only when serviceIp is null.
                return null;
        }
}
