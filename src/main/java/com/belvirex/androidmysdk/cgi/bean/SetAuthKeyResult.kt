package com.belvirex.androidmysdk.cgi.bean

import java.io.Serializable

/** 设置局域网 P2P Auth-key 的结果 */
data class SetAuthKeyResult(
    var result: String? = null
) : Serializable
