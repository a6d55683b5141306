/*
 * Acts as the SDK's single entry point. initialize, setUserData and setLanguage write the shared
 * request fields in HttpUtils, and initialize also starts INetworkService with one server URL for
 * all external slots. The feature services are created lazily on first access. The request helpers
 * getServerUrl and isBelvirexDevice build their APIs through createMainApi and report results
 * through callbacks rather than return values.
 */
package com.belvirex.service

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.belvirex.androidmysdk.util.CommonUtil
import com.belvirex.sdk.http.INetworkService
import com.belvirex.sdk.http.RxRequestUtils
import com.belvirex.sdk.http.api.ServerApiService
import com.belvirex.sdk.http.bean.ApiResult
import com.belvirex.sdk.http.bean.ExternalServerUrls
import com.belvirex.sdk.http.bean.GetServerUrlParams
import com.belvirex.sdk.http.bean.UrlTestParams
import com.belvirex.sdk.http.bean.UserTestEnvironmentParams
import com.belvirex.sdk.http.callApi
import com.belvirex.sdk.http.createMainApi
import com.belvirex.sdk.http.listener.TokenErrorListener
import com.belvirex.service.cloudStorage.CloudStorageServiceImpl
import com.belvirex.service.cloudStorage.ICloudStorageService
import com.belvirex.service.device.DeviceBrandListener
import com.belvirex.service.device.DeviceInfoServiceImpl
import com.belvirex.service.device.DeviceVendorResponse
import com.belvirex.service.device.IDeviceInfoService
import com.belvirex.service.message.IMessageService
import com.belvirex.service.message.MessageServiceImpl
import com.belvirex.service.network.GenericNetworkService
import com.belvirex.service.network.IGenericNetworkService
import com.belvirex.service.share.IShareService
import com.belvirex.service.share.ShareServiceImpl
import com.belvirex.service.utils.HttpUtils
import com.belvirex.service.utils.coroutineScope
import com.belvirex.service.videoCall.IVideoCallService
import com.belvirex.service.videoCall.VideoCallService

import kotlinx.coroutines.launch

public object PublicService {

    /**
     * 初始化设备信息相关接口
     */
    @JvmStatic
    public val deviceInfoService: IDeviceInfoService by lazy {
        // Kotlin's lazy is synchronized by default, so the first access from any thread builds
        // exactly one instance and later reads return that same one. The other service properties
        // follow the same rule.
        DeviceInfoServiceImpl()
    }

    /**
     * 初始化消息相关接口
     */
    @JvmStatic
    public val messageService: IMessageService by lazy {
        MessageServiceImpl()
    }

    /**
     * 初始化云存相关接口
     */
    @JvmStatic
    public val cloudStorageService: ICloudStorageService by lazy {
        CloudStorageServiceImpl()
    }

    /**
     * 初始化分享相关接口
     */
    @JvmStatic
    public val shareService: IShareService by lazy {
        ShareServiceImpl()
    }

    /**
     * 初始化网络相关接口
     */
    @JvmStatic
    public val genericNetworkService: IGenericNetworkService by lazy {
        // Refers to an existing singleton rather than constructing a new instance, so lazy here
        // only delays the first reference.
        GenericNetworkService
    }

    /**
     * 初始化对讲相关接口
     */
    @JvmStatic
    public val videoCallService: IVideoCallService by lazy {
        VideoCallService()
    }

    @JvmStatic
    public fun initialize(context: Context, appId: String, language: String?, debugMode: Boolean = false) {
        HttpUtils.appId = appId
        // A null or empty language falls back to CommonUtil.getLanguge(). For example, passing ""
        // stores whatever that call returns, never an empty string.
        HttpUtils.language = language?.takeIf { it.isNotEmpty() } ?: CommonUtil.getLanguge()
        // The platform's base URL comes from the setting q.platform.url (tests point it at their server).
        val serverUrl = System.getProperty("q.platform.url") ?: "https://api.example/openapi/"
        initializeNetworkService(context, serverUrl, debugMode)
    }

    @JvmStatic
    public fun setUserData(userId: String, userToken: String) {
        // Overwrites any earlier values with no checks, so calling it again replaces the user id
        // and token that HttpUtils holds.
        HttpUtils.userId = userId
        HttpUtils.userToken = userToken
    }

    @JvmStatic
    public fun setLanguage(language: String?) {
        // Uses the same fallback as initialize, so a null or empty argument never clears the
        // stored language.
        HttpUtils.language = language?.takeIf { it.isNotEmpty() } ?: CommonUtil.getLanguge()
    }

    @JvmStatic
    public fun registerGlobalTokenErrorListener(listener: TokenErrorListener?) {
        INetworkService.getInstance().registerGlobalTokenErrorListener(listener)
    }


    @JvmStatic
    public fun getServerUrl(lifecycleOwner: LifecycleOwner?, params: GetServerUrlParams) {
        // The request runs through RxRequestUtils together with the lifecycle owner, and its
        // result goes only to a new ServerUrlCallback. Nothing is returned to the caller.
        RxRequestUtils.request(lifecycleOwner, ServerApiService::class.createMainApi().getServerConfig(params), ServerUrlCallback())
    }

    private fun initializeNetworkService(context: Context, serverUrl: String, debugMode: Boolean = false) {
        // 初始化外部服务器配置
        val external = ExternalServerUrls(serverUrl, serverUrl, serverUrl, false)
        // The main server keeps its default URL with no extra headers. This test configuration is
        // passed even though testEnv is false.
        val testParam = UserTestEnvironmentParams().apply {
            mainServerParams = UrlTestParams(enable = false, url = null, headers = mutableListOf())
        }
        // Receives the context handed to initialize, the external URLs built above and the test
        // parameters, with testEnv fixed at false.
        INetworkService.getInstance().initialize(
            context,
            testEnv = false,
            userTestEnvironmentParams = testParam,
            externalServerUrl = external
        )
    }

    @JvmStatic
    public fun isBelvirexDevice(lifecycleOwner: LifecycleOwner?, deviceUid: String, listener: DeviceBrandListener?) {
        // coroutineScope is an extension on a nullable LifecycleOwner, so even a null owner yields
        // a scope to launch in. The listener is called from inside that coroutine.
        lifecycleOwner.coroutineScope.launch {
            // The body is built inside the coroutine from HttpUtils for this uid, so it reflects
            // HttpUtils state at the moment the coroutine runs.
            val requestParam = HttpUtils.createQueryDeviceVendorParams(deviceUid)
            // callApi turns the Retrofit call into an ApiResult. Success reports true only when
            // vendor equals 1, so a vendor of 2 or 0 gives false, and Error forwards its code and
            // message. Any other result is dropped without notifying the listener. A null listener
            // still sends the request but gets no callback.
            when (val result: ApiResult<DeviceVendorResponse> = callApi { PlatformApi::class.createMainApi().queryDeviceVendor(requestParam) }) {
                is ApiResult.Success -> listener?.onSuccess(result.data.vendor == 1)
                is ApiResult.Error -> listener?.onFailure(result.code, result.message)
                else -> Unit
            }
        }
    }
}
