/*
 * Fetches the user's multi-screen list from the main API client, where the all flag picks which of
 * two endpoints receives the same params.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.createMainApi
import com.belvirex.service.PlatformApi

internal suspend fun requestUserMultiScreenListResult(all: Boolean, params: MutableMap<String, Any>): UserMultiScreenListResponse {
    return if (all) {
        PlatformApi::class.createMainApi().getUserAllMultiScreenList(params)
    } else {
        PlatformApi::class.createMainApi().getUserMultiScreenList(params)
    }
}
