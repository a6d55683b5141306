/*
 * Adapts the backend HTTP API to the NetworkDataSource interface by building one Retrofit proxy
 * for ShiyunNetworkApi and forwarding each suspend call to it. Calls that take a structured object
 * serialize it to a JSON string here and wrap it as a UTF-8 JSON request body. The remaining calls
 * pass their arguments to the matching service method, and multipart parts arrive already built by
 * the caller. Every method returns the service's CommonResult as is, with no mapping, retry or
 * error handling added at this layer. Errors the service call throws reach the caller unchanged.
 */
package com.dratebex.yunshi.net.retrofit

import androidx.tracing.trace

import com.dratebex.yunshi.net.NetUrl
import com.dratebex.yunshi.net.api.NetworkDataSource
import com.dratebex.yunshi.net.api.ShiyunNetworkApi
import com.dratebex.yunshi.net.data.bo.AddLiveProductBo
import com.dratebex.yunshi.net.data.bo.AddShareUserBo
import com.dratebex.yunshi.net.data.bo.BindDevice
import com.dratebex.yunshi.net.data.bo.ModifyShareUserBo
import com.dratebex.yunshi.net.data.bo.ToyDeviceBasicInfoPo
import com.dratebex.yunshi.net.data.bo.ToyMoodDiaryPo
import com.dratebex.yunshi.net.data.bo.User
import com.dratebex.yunshi.net.data.po.AdSplashPo
import com.dratebex.yunshi.net.data.po.CloudStorageStatusPo
import com.dratebex.yunshi.net.data.po.CommonResult
import com.dratebex.yunshi.net.data.po.DevicePo
import com.dratebex.yunshi.net.data.po.DeviceSharePo
import com.dratebex.yunshi.net.data.po.DeviceWarnListPo
import com.dratebex.yunshi.net.data.po.DeviceWarnPo
import com.dratebex.yunshi.net.data.po.FeedbackPo
import com.dratebex.yunshi.net.data.po.ListContainer
import com.dratebex.yunshi.net.data.po.LiveInfo
import com.dratebex.yunshi.net.data.po.LiveSessionInfo
import com.dratebex.yunshi.net.data.po.ModifyDeviceNamePo
import com.dratebex.yunshi.net.data.po.NoticePo
import com.dratebex.yunshi.net.data.po.ProductDetail
import com.dratebex.yunshi.net.data.po.ProductInfo
import com.dratebex.yunshi.net.data.po.RecommendInfo
import com.dratebex.yunshi.net.data.po.RegisterPo
import com.dratebex.yunshi.net.data.po.SaleAmount
import com.dratebex.yunshi.net.data.po.StartLivePo
import com.dratebex.yunshi.net.data.po.SystemMessagePo
import com.dratebex.yunshi.net.data.po.UploadLiveCoverPo
import com.dratebex.yunshi.net.data.po.UserConfigPo
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import dagger.Lazy

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.serialization.json.Json

import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Retrofit

/**
 * Scoped as a singleton in the injection graph, so the Retrofit proxy below is built once and
 * shared by every caller of NetworkDataSource.
 */
@Singleton
class RetrofitNetwork @Inject constructor(
    networkJson: Json,
    okhttpCallFactory: Lazy<Call.Factory>,
) : NetworkDataSource {
    /**
     * The trace block records the cost of building Retrofit as a section named "ShiyunNetworkApi"
     * in system traces. The call factory calls get() on the Lazy only when a request is made, so
     * the OkHttp client is not created when this class is injected. Responses are decoded with the
     * injected networkJson, and every path in ShiyunNetworkApi resolves against NetUrl.backendUrl.
     */
    private val networkApi = trace("ShiyunNetworkApi") {
        Retrofit.Builder()
            .baseUrl(NetUrl.backendUrl)
            .callFactory { okhttpCallFactory.get().newCall(it) }
            .addConverterFactory(networkJson.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(ShiyunNetworkApi::class.java)
    }

    /**
     * 注册
     */
    override suspend fun register(register: User): CommonResult<RegisterPo> {
        // The body is encoded with the default Json instance, not the injected networkJson.
        // Settings on networkJson therefore apply only to decoding the response. The same holds
        // for every other method here that builds a JSON body. The body is passed to Retrofit as a
        // ready RequestBody, so the converter factory does not touch it.
        return networkApi.register(
            Json.encodeToString(User.serializer(), register)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )
    }

    /**
     * 请求短信验证码
     */
    override suspend fun requestCode(phone_number: String): CommonResult<String> {
        // The phone number is forwarded unchanged, with no formatting or validation here.
        return networkApi.requestVerificationCode(phone_number)
    }

    override suspend fun logoutFromServer(): CommonResult<String> {
        return networkApi.logoutFromServer()
    }

    override suspend fun requestDeviceList(): CommonResult<List<DevicePo>> {
        return networkApi.requestDeviceList()
    }

    override suspend fun requestDeviceWarnList(start_time: Int?): CommonResult<List<DeviceWarnPo>> {
        return networkApi.requestWarnList()
    }

    override suspend fun requestSystemMessageList(): CommonResult<List<SystemMessagePo>> {
        return networkApi.requestSystemMessageList()
    }

    override suspend fun getAdSplash(): CommonResult<AdSplashPo> {
        return networkApi.getAdSplash()
    }

    override suspend fun traceAd(
        adId: String, action: String,
    ): CommonResult<String> {
        return networkApi.traceAd(adId, action)
    }

    override suspend fun requestDeviceWarnDetailList(
        device_id: String,
        start_time: Int,
        end_time: Int,
        page_index: Int,
        alarm_type: Int,
    ): CommonResult<DeviceWarnListPo> {
        // The four Int parameters are passed by position. A reorder here or in the service
        // declaration would still compile but would send the values under the wrong names.
        return networkApi.requestDeviceWarnDetailList(
            device_id,
            start_time,
            end_time,
            page_index,
            alarm_type
        )
    }

    override suspend fun modifyDeviceName(modifyDeviceNamePo: ModifyDeviceNamePo): CommonResult<String> {
        // toMediaTypeOrNull returns null only for a string it cannot parse. This fixed literal
        // parses, so the body carries the JSON content type.
        return networkApi.modifyDeviceName(
            Json.encodeToString(ModifyDeviceNamePo.serializer(), modifyDeviceNamePo)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )
    }

    override suspend fun removeDevice(device_id: String): CommonResult<String> {
        return networkApi.removeDevice(device_id)
    }

    /**
     * Returns the same RegisterPo type as register, so callers can handle both results the same
     * way.
     */
    override suspend fun refreshToken(): CommonResult<RegisterPo> {
        return networkApi.refreshToken()
    }

    override suspend fun setNotifyUser(device_id: String, notify_user_id: String): CommonResult<String> {
        return networkApi.setNotifyUser(device_id, notify_user_id)
    }

    override suspend fun syncCallStatus(device_id: String, status: Int): CommonResult<String> {
        return networkApi.syncCallStatus(device_id, status)
    }

    override suspend fun getVirtualNumber(phoneNumber: String): CommonResult<String> {
        return networkApi.getVirtualNumber(phoneNumber)
    }

    override suspend fun getDeviceShareList(deviceId: String): CommonResult<List<DeviceSharePo>> {
        return networkApi.getDeviceShareList(
            deviceId
        )
    }

    /**
     * Delegates to the service method addShareUser. Unlike most mutations here, which return a
     * String payload, this one returns an Int payload.
     */
    override suspend fun addDeviceShare(addShareUser: AddShareUserBo): CommonResult<Int> {
        return networkApi.addShareUser(
            Json.encodeToString(AddShareUserBo.serializer(), addShareUser)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )
    }

    override suspend fun modifyShareUser(modifyShareUserBo: ModifyShareUserBo): CommonResult<String> {
        // The JSON encoding and request body wrapping follow the same pattern as register.
        return networkApi.modifyShareUser(
            Json.encodeToString(
                ModifyShareUserBo.serializer(),
                modifyShareUserBo
            ).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )
    }

    override suspend fun deleteDeviceShare(shareId: String): CommonResult<String> {
        return networkApi.deleteShareUser(shareId)
    }

    override suspend fun deleteSharedDevice(device_id: String): CommonResult<String> {
        return networkApi.deleteSharedDevice(device_id)
    }

    /**
     * Both parts are built by the caller, including their form field names, and are forwarded
     * unchanged. A mismatch with what the backend expects shows up only at runtime.
     */
    override suspend fun uploadImage(
        uploadImageParams: MultipartBody.Part,
        file: MultipartBody.Part
    ): CommonResult<UploadLiveCoverPo> {
        return networkApi.uploadImage(uploadImageParams, file)
    }

    override suspend fun startLive(): CommonResult<StartLivePo> {
        return networkApi.startLive()
    }

    override suspend fun stopLive(liveSessionId: String): CommonResult<String> {
        return networkApi.stopLive(liveSessionId)
    }

    override suspend fun feedback(
        data: Map<String, @JvmSuppressWildcards RequestBody>,
        images: List<@JvmSuppressWildcards MultipartBody.Part>,
    ): CommonResult<FeedbackPo> {
        return networkApi.feedback(data, images)
    }

    override suspend fun addLiveProduct(addLiveProductBo: AddLiveProductBo): CommonResult<String> {
        // The JSON encoding and request body wrapping follow the same pattern as register.
        return networkApi.addLiveProduct(
            Json.encodeToString(AddLiveProductBo.serializer(), addLiveProductBo)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )
    }

    /**
     * The SKU is identified by an Int here, while device calls use String ids.
     */
    override suspend fun removeLiveProduct(skuId: Int): CommonResult<String> {
        return networkApi.removeLiveProduct(skuId)
    }

    override suspend fun getFlashSale(): CommonResult<RecommendInfo> {
        return networkApi.getFlashSale()
    }

    override suspend fun getRecommendInfo(): CommonResult<RecommendInfo> {
        return networkApi.getRecommendInfo()
    }

    override suspend fun getProductList(
        searchName: String,
    ): CommonResult<ListContainer<ProductInfo>> {
        return networkApi.getProductList(searchName)
    }

    override suspend fun getProductDetail(productId: Int): CommonResult<ProductDetail> {
        return networkApi.getProductDetail(productId)
    }

    override suspend fun getToyDeviceBasicInfo(deviceId: String): CommonResult<ToyDeviceBasicInfoPo> {
        return networkApi.getToyDeviceBasicInfo(deviceId)
    }

    override suspend fun getToyLatestMoodDiary(deviceId: String): CommonResult<List<ToyMoodDiaryPo>> {
        return networkApi.getToyLatestMoodDiary(deviceId)
    }

    override suspend fun getToyNeteaseQrCode(deviceId: String): CommonResult<String> {
        return networkApi.getToyNeteaseQrCode(deviceId)
    }

    override suspend fun bindDevice(bindDevice: BindDevice): CommonResult<String> {
        // BindDevice is serialized into the request body rather than sent as separate parameters.
        return networkApi.bindDevice(
            Json.encodeToString(BindDevice.serializer(), bindDevice)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )
    }

    override suspend fun unbindToy(deviceId: String): CommonResult<String> {
        return networkApi.unbindToy(deviceId)
    }

    /**
     * alarm_ids is a single String and is forwarded unchanged.
     */
    override suspend fun deleteDevicePicture(
        device_id: String,
        alarm_ids: String
    ): CommonResult<String> {
        return networkApi.deleteDevicePicture(device_id, alarm_ids)
    }

    override suspend fun updateUserConfig(userConfigPo: UserConfigPo): CommonResult<String> {
        // The JSON encoding and request body wrapping follow the same pattern as register.
        return networkApi.updateUserConfig(
            Json.encodeToString(UserConfigPo.serializer(), userConfigPo)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )
    }

    override suspend fun getProductSaleAmount(): CommonResult<SaleAmount> {
        return networkApi.getProductSaleAmount()
    }

    /**
     * 获取当前直播信息
     */
    override suspend fun getCurrentLive(): CommonResult<LiveInfo> {
        // Takes no arguments, so the server decides which live session is current.
        return networkApi.getCurrentLive()
    }

    /**
     * 获取当前直播场次信息
     */
    override suspend fun getLiveSessionInfo(): CommonResult<LiveSessionInfo> {
        return networkApi.getLiveSessionInfo()
    }

    override suspend fun getNoticeList(): CommonResult<List<NoticePo>> {
        return networkApi.getNoticeList()
    }

    /**
     * 注销账号
     */
    override suspend fun logoffAccount(): CommonResult<String> {
        // Delegates to logoffAccount, which is a separate service call from logoutFromServer.
        return networkApi.logoffAccount()
    }

    override suspend fun getCloudState(deviceId: String): CommonResult<CloudStorageStatusPo> {
        // The cloud storage status is requested for the one device named by deviceId.
        return networkApi.getCloudState(deviceId)
    }
}
