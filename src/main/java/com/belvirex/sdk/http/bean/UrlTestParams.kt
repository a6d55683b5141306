package com.belvirex.sdk.http.bean

import java.io.Serializable

/**
 *  测试环境参数
 */
data class UrlTestParams(var enable: Boolean = false, var url: String?, var headers:  List<Pair<String, String>>? = null) : Serializable
