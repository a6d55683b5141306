package com.belvirex.service

import com.belvirex.sdk.http.HttpConfig
import com.belvirex.sdk.http.bean.DataResponse
import com.belvirex.sdk.http.bean.ServerConfig
import com.belvirex.sdk.http.listener.DefaultRequestListener

/**
 * Takes the app config that PublicService.getServerUrl asks for and hands its server info to
 * HttpConfig; a response without data changes nothing.
 */
internal class ServerUrlCallback : DefaultRequestListener<DataResponse<ServerConfig>>() {
    override fun onSuccess(responseData: DataResponse<ServerConfig>) {
        responseData.data?.let { HttpConfig.updateServerInfo(it) }
    }
}
