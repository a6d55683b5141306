/*
 * Helpers for the HTTP layer: callApi turns a suspending request into an ApiResult, the create*Api
 * extensions pass a service interface to RequestUtils, and the UserTestEnvironmentParams
 * extensions read ad and main server overrides gated by their enable flags.
 */
package com.belvirex.sdk.http

import com.belvirex.sdk.http.bean.ApiResult
import com.belvirex.sdk.http.bean.UserTestEnvironmentParams
import com.belvirex.sdk.http.utils.Utils
import com.belvirex.sdk.logger.LogUtils
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KClass

suspend fun <T> callApi(call: suspend () -> T): ApiResult<T> {
    // Exception is caught, not Throwable, so Errors propagate. CancellationException is
    // rethrown, so cancellation propagates as well.
    return try {
        ApiResult.Success(call())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        LogUtils.d("call", Utils.getStackTraceString(e))
        val error = ErrorHandler.handleThrowable(e)
        // A null exception message becomes an empty string.
        ApiResult.Error(error, e.message ?: "", e)
    }
}

fun <T : Any> KClass<T>.createNettyApi(): T {
    return RequestUtils.createNettyApi(this.java)
}

fun <T : Any> KClass<T>.createMainApi(): T {
    return RequestUtils.createMainApi(this.java)
}

fun <T : Any> KClass<T>.createAdApi(): T {
    return RequestUtils.createAdApi(this.java)
}

fun <T : Any> KClass<T>.createCigApi(): T {
    return RequestUtils.createCgiApi(this.java)
}

fun <T> Class<T>.createNettyApi(): T {
    return RequestUtils.createNettyApi(this)
}

fun <T> Class<T>.createMainApi(): T {
    return RequestUtils.createMainApi(this)
}

fun <T> Class<T>.createAdApi(): T {
    return RequestUtils.createAdApi(this)
}

fun <T> Class<T>.createCigApi(): T {
    return RequestUtils.createCgiApi(this)
}

/**
 * Integer.parseInt accepts an optional sign but no spaces or decimals, so "-7" gives true while
 * "1.5", "" and "2147483648" (above Int range) give false.
 */
internal fun String?.isNumber(): Boolean {
    if (this == null) {
        return false
    }
    return try {
        Integer.parseInt(this)
        true
    } catch (e: Exception) {
        false
    }
}

internal fun Throwable.toLogString(): String {
    return Utils.getStackTraceString(this)
}

/**
 * True when either the ad or the main server params have non-empty headers; a null receiver or
 * null params give false.
 */
fun UserTestEnvironmentParams?.hasHeader(): Boolean {
    if (this?.adServerParams?.headers?.isNullOrEmpty() == false){
        return true
    }
    if (this?.mainServerParams?.headers?.isNullOrEmpty() == false){
        return true
    }
    return false
}

fun UserTestEnvironmentParams?.enable(): Boolean {
    if (this?.adServerParams?.enable == true) {
        return true
    }

    if (this?.mainServerParams?.enable == true) {
        return true
    }
    return false
}

/**
 * The url is returned only while the enable flag is true, and it may still be null.
 */
fun UserTestEnvironmentParams?.getAdServerUrl(): String? {
    if (this?.adServerParams?.enable == true) {
        return adServerParams?.url
    }
    return null
}

fun UserTestEnvironmentParams?.getMainServerUrl(): String? {
    if (this?.mainServerParams?.enable == true) {
        return mainServerParams?.url
    }
    return null
}

/**
 * toHttpUrl throws IllegalArgumentException when the string is not a valid http or https URL.
 */
fun String.getHost() = toHttpUrl().host

/**
 * Any subtype containing json matches, such as application/json or application/problem+json; a
 * null media type gives false.
 */
fun MediaType?.isJsonMediaType() = this?.subtype?.contains("json") ?: false

fun updateGgiRetrofit(baseUrl: String) {
    RetrofitManager.updateCgiRetrofit(baseUrl)
}
