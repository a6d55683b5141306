/*
 * Implements IVideoCallService by turning each call into an asynchronous platform request. Each
 * method builds a parameter map from HttpUtils.createBaseParams and adds its own fields. It then
 * launches a coroutine in the lifecycle owner's coroutineScope, where callApi runs the PlatformApi
 * request made by ServiceFactory. The resulting ApiResult is routed to the listener's onSuccess or
 * onFailure, so results come only through the listener and never as a return value.
 */
package com.belvirex.service.videoCall

import androidx.lifecycle.LifecycleOwner
import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.sdk.http.bean.ApiResult
import com.belvirex.sdk.http.callApi
import com.belvirex.service.PlatformApi
import com.belvirex.service.utils.HttpUtils
import com.belvirex.service.utils.coroutineScope
import kotlinx.coroutines.launch

class VideoCallService : IVideoCallService {

    override fun queryDeviceBindInfo(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        account: String,
        binocularLensType: Int,
        listener: QueryDeviceBindInfoListener?
    ) {
        // Starts from the base map built for this device, then adds the account and lens type
        // under snake_case keys.
        val params = HttpUtils.createBaseParams(deviceId).apply {
            this["account"] = account
            this["binocular_lens_type"] = binocularLensType
        }

        lifecycleOwner.coroutineScope.launch {
            // Success passes its payload on and Error passes code and message; because the
            // listener is optional, a null listener still sends the request but ignores the
            // outcome.
            when (val resp = callApi {
                ServiceFactory.create(PlatformApi::class.java).queryDeviceBindInfo(params)
            }) {
                is ApiResult.Success -> {
                    // A null device_info_list becomes an empty list, so onSuccess never receives
                    // null.
                    listener?.onSuccess(resp.data.device_info_list ?: emptyList())
                }
                is ApiResult.Error -> {
                    listener?.onFailure(resp.code, resp.message)
                }
            }
        }
    }

    override fun queryUserVideoDevice(
        lifecycleOwner: LifecycleOwner?,
        listener: QueryUserVideoDeviceListener?
    ) {
        // Unlike the other two calls, no device id is passed to createBaseParams here.
        val params = HttpUtils.createBaseParams()

        lifecycleOwner.coroutineScope.launch {
            when (val resp = callApi {
                ServiceFactory.create(PlatformApi::class.java).queryUserVideoDevice(params)
            }) {
                is ApiResult.Success -> {
                    // The same null-to-empty rule is applied to the response's data list.
                    listener?.onSuccess(resp.data.data ?: emptyList())
                }
                is ApiResult.Error -> {
                    listener?.onFailure(resp.code, resp.message)
                }
            }
        }
    }

    override fun setPushCallAccount(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        callModel: String,
        callAccountJson: String,
        callDeviceJson: String,
        listener: SetPushCallAccountListener?
    ) {
        // The account and device arguments are put into the map as strings, unchanged.
        val params = HttpUtils.createBaseParams(deviceId).apply {
            this["call_model"] = callModel
            this["call_account"] = callAccountJson
            this["call_device"] = callDeviceJson
        }
        lifecycleOwner.coroutineScope.launch {
            when (val resp = callApi {
                ServiceFactory.create(PlatformApi::class.java).setPushCallAccount(params)
            }) {
                is ApiResult.Success -> {
                    // On success the listener gets no payload, only the signal.
                    listener?.onSuccess()
                }
                is ApiResult.Error -> {
                    listener?.onFailure(resp.code, resp.message)
                }
            }
        }
    }
}
