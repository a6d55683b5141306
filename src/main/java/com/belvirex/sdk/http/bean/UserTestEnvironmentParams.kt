package com.belvirex.sdk.http.bean

import java.io.Serializable

/**
 * client端可配置的测试环境
 */
data class UserTestEnvironmentParams(var mainServerParams: UrlTestParams? = null, var adServerParams: UrlTestParams? = null): Serializable
