/*
 * Runs a suspend API call that yields a CommonResult on Dispatchers.IO with a 10000 ms timeout,
 * and hands results to callbacks. A successful result is emitted, an other-device logout is sent
 * to EventProvider, and a null or failed result becomes an exception. Exceptions are printed,
 * mapped by ExceptionHandler to a code and message, and passed to errorBlock. before runs when
 * collection starts and after when it ends, with or without an error.
 */
package com.dratebex.yunshi.net

import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.net.data.po.CommonResult
import com.dratebex.yunshi.net.data.po.isLogoutFromOther
import com.dratebex.yunshi.net.data.po.isSuccessful
import com.dratebex.yunshi.net.exception.ApiException
import com.dratebex.yunshi.net.exception.ExceptionHandler
import com.dratebex.yunshi.net.exception.OtherException
import com.dratebex.yunshi.provider.EventProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withTimeout

suspend fun <T> requestFlow(
    before: (() -> Unit)? = null,
    after: (() -> Unit)? = null,
    requestCall: suspend () -> CommonResult<T>?,
    errorBlock: ((code: Int, msg: String?) -> Unit)? = null,
    successBlock: ((response: CommonResult<T>) -> Unit)? = null,
) {
    // Passing all five arguments selects the overload that takes successBlock and collects the
    // flow itself.
    requestFlowResponse(before, after, requestCall, errorBlock, successBlock)
}

suspend fun <T> requestFlowResponse(
    before: (() -> Unit)? = null,
    after: (() -> Unit)? = null,
    requestCall: suspend () -> CommonResult<T>?,
    errorBlock: ((code: Int, msg: String?) -> Unit)? = null,
    successBlock: ((response: CommonResult<T>) -> Unit)? = null,
) {
    flow<CommonResult<T>> {
        // The 10000 is in milliseconds. A null result is thrown as OtherException so it reaches
        // errorBlock by the same catch path as API errors.
        val result = withTimeout(10000) {
            requestCall()
        } ?: throw OtherException(6666, "无法获取数据")
        if (result.isSuccessful()) {
            emit(result)
        } else if (result.isLogoutFromOther()) {
            KLog.i("从其他地方登录，强制退出")
            EventProvider.getInstance().logoutEvent(result.message)
        } else {
            throw ApiException(result.code, result.message)
        }
    }.flowOn(Dispatchers.IO)
        .onStart {
            before?.invoke()
        }
        .onCompletion {
            after?.invoke()
        }
        .catch {
            it.printStackTrace()
            // ExceptionHandler's code and message are what errorBlock receives, whatever exception
            // type was thrown upstream.
            val e = ExceptionHandler.handleException(it)
            errorBlock?.invoke(e.code, e.message)
        }.collect {
            successBlock?.invoke(it)
        }
}

/**
 * Returns the flow without collecting it. Nothing runs, not even before or the request, until the
 * caller collects it.
 */
suspend fun <T> requestFlowResponse(
    before: (() -> Unit)? = null,
    after: (() -> Unit)? = null,
    requestCall: suspend () -> CommonResult<T>?,
    errorBlock: ((code: Int, msg: String?) -> Unit)? = null,
): Flow<CommonResult<T>> {
    return flow<CommonResult<T>> {
        val result = withTimeout(10000) {
            requestCall()
        } ?: throw OtherException(6666, "无法获取数据")
        if (result.isSuccessful()) {
            emit(result)
        } else if (result.isLogoutFromOther()) {
            KLog.i("从其他地方登录，强制退出")
            EventProvider.getInstance().logoutEvent(result.message)
        } else {
            throw ApiException(result.code, result.message)
        }
    }.flowOn(Dispatchers.IO)
        .onStart {
            before?.invoke()
        }
        .onCompletion {
            after?.invoke()
        }
        .catch {
            it.printStackTrace()
            val e = ExceptionHandler.handleException(it)
            errorBlock?.invoke(e.code, e.message)
        }
}
