package com.belvirex.service.utils

import androidx.lifecycle.LifecycleOwner
import com.belvirex.sdk.http.bean.ApiResult
import com.belvirex.sdk.http.callApi
import kotlinx.coroutines.launch

/**
 * Runs a platform call in the owner's scope (its own scope when the owner is null) and hands its
 * result to onSuccess, or its error code and message to onFailure.
 */
internal fun <T> LifecycleOwner?.request(
    call: suspend () -> T,
    onFailure: (String, String) -> Unit,
    onSuccess: (T) -> Unit
) {
    coroutineScope.launch {
        when (val result = callApi(call)) {
            is ApiResult.Success -> onSuccess(result.data)
            is ApiResult.Error -> onFailure(result.code, result.message)
        }
    }
}
