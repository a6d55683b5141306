/*
 * Declares the app's backend operations as suspend functions, each resolving to a CommonResult
 * that wraps the typed payload, so callers work with typed arguments instead of HTTP details. Most
 * operations have a ShiyunNetworkApi endpoint of the same purpose. Where that endpoint takes a raw
 * RequestBody, the argument here is a typed object such as AddLiveProductBo, BindDevice or User,
 * so an implementation has to encode it before calling. Some names differ from the endpoint's:
 * addDeviceShare and deleteDeviceShare stand beside addShareUser and deleteShareUser.
 */
package com.dratebex.yunshi.net.api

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
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Part
import retrofit2.http.PartMap

interface NetworkDataSource {
    suspend fun startLive(): CommonResult<StartLivePo>
    /**
     * Takes two prebuilt multipart parts, as ShiyunNetworkApi.uploadImage does, so the caller has
     * to give each part its own name and encoding.
     */
    suspend fun uploadImage(uploadImageParams: MultipartBody.Part, file: MultipartBody.Part): CommonResult<UploadLiveCoverPo>
    /**
     * Typed argument, whereas ShiyunNetworkApi.addLiveProduct takes an already encoded
     * RequestBody.
     */
    suspend fun addLiveProduct(addLiveProductBo: AddLiveProductBo): CommonResult<String>
    /**
     * ShiyunNetworkApi.stopLive places this id as a path segment of a GET request.
     */
    suspend fun stopLive(liveSessionId: String): CommonResult<String>
    suspend fun getLiveSessionInfo(): CommonResult<LiveSessionInfo>
    suspend fun getProductSaleAmount(): CommonResult<SaleAmount>
    suspend fun getCurrentLive(): CommonResult<LiveInfo>
    /**
     * ShiyunNetworkApi.getProductList sends searchName as a query value, and the products come
     * back wrapped in ListContainer.
     */
    suspend fun getProductList(searchName: String): CommonResult<ListContainer<ProductInfo>>
    suspend fun getRecommendInfo(): CommonResult<RecommendInfo>
    /**
     * Returns the same RecommendInfo payload type as getRecommendInfo.
     */
    suspend fun getFlashSale(): CommonResult<RecommendInfo>
    /**
     * Product and sku ids are Ints here, matching the Int path parameters of the API's detail and
     * removal calls.
     */
    suspend fun getProductDetail(productId: Int): CommonResult<ProductDetail>
    suspend fun removeLiveProduct(skuId: Int): CommonResult<String>
    suspend fun getNoticeList(): CommonResult<List<NoticePo>>
    /**
     * deleteSharedDevice and removeDevice both take only a device id. In ShiyunNetworkApi they go
     * to /share/device_share/delete/ and /device/delete respectively, both with device_id as a
     * query value.
     */
    suspend fun deleteSharedDevice(device_id: String): CommonResult<String>
    suspend fun removeDevice(device_id: String): CommonResult<String>
    /**
     * Typed argument, whereas ShiyunNetworkApi.modifyDeviceName and bindDevice both take a
     * RequestBody.
     */
    suspend fun modifyDeviceName(modifyDeviceNamePo: ModifyDeviceNamePo): CommonResult<String>
    suspend fun bindDevice(bindDevice: BindDevice): CommonResult<String>
    suspend fun requestDeviceList(): CommonResult<List<DevicePo>>
    /**
     * start_time is nullable here, unlike the Int start and end times of
     * requestDeviceWarnDetailList.
     */
    suspend fun requestDeviceWarnList(start_time: Int?): CommonResult<List<DeviceWarnPo>>
    suspend fun deleteDevicePicture(device_id: String, alarm_ids: String): CommonResult<String>
    /**
     * Every filter is required. ShiyunNetworkApi puts device_id in the path and sends the four
     * Ints as query values.
     */
    suspend fun requestDeviceWarnDetailList(
        device_id: String,
        start_time: Int,
        end_time: Int,
        page_index: Int,
        alarm_type: Int
    ): CommonResult<DeviceWarnListPo>

    suspend fun requestSystemMessageList(): CommonResult<List<SystemMessagePo>>
    suspend fun getCloudState(device_id: String): CommonResult<CloudStorageStatusPo>
    suspend fun feedback(
        @PartMap data: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part images: List<MultipartBody.Part>
    ): CommonResult<FeedbackPo>

    /**
     * Returns an Int payload, while modifyShareUser and deleteDeviceShare return String payloads.
     */
    suspend fun addDeviceShare(addShareUser: AddShareUserBo): CommonResult<Int>
    suspend fun modifyShareUser(modifyShareUserBo: ModifyShareUserBo): CommonResult<String>
    /**
     * Takes a share id, not a device id; ShiyunNetworkApi.deleteShareUser puts it in the path.
     */
    suspend fun deleteDeviceShare(shareId: String): CommonResult<String>
    suspend fun getDeviceShareList(deviceId: String): CommonResult<List<DeviceSharePo>>
    /**
     * ShiyunNetworkApi.setNotifyUser sends both ids as consecutive path segments.
     */
    suspend fun setNotifyUser(device_id: String, notify_user_id: String): CommonResult<String>
    /**
     * status is an Int that ShiyunNetworkApi.syncCallStatus sends as a query value next to
     * device_id.
     */
    suspend fun syncCallStatus(device_id: String, status: Int): CommonResult<String>
    suspend fun unbindToy(deviceId: String): CommonResult<String>
    suspend fun getToyNeteaseQrCode(deviceId: String): CommonResult<String>
    suspend fun getToyLatestMoodDiary(deviceId: String): CommonResult<List<ToyMoodDiaryPo>>
    suspend fun getToyDeviceBasicInfo(deviceId: String): CommonResult<ToyDeviceBasicInfoPo>
    /**
     * logoutFromServer and logoffAccount take no arguments, so the request carries only what the
     * client itself adds.
     */
    suspend fun logoutFromServer(): CommonResult<String>
    suspend fun logoffAccount(): CommonResult<String>
    suspend fun getAdSplash(): CommonResult<AdSplashPo>
    suspend fun traceAd(adId: String, action: String): CommonResult<String>
    suspend fun getVirtualNumber(phoneNumber: String): CommonResult<String>
    suspend fun requestCode(email: String): CommonResult<String>
    /**
     * Takes a typed User, whereas ShiyunNetworkApi.register takes an encoded RequestBody.
     */
    suspend fun register(register: User): CommonResult<RegisterPo>
    /**
     * Returns the same RegisterPo payload type as register.
     */
    suspend fun refreshToken(): CommonResult<RegisterPo>
    /**
     * Typed UserConfigPo, whereas ShiyunNetworkApi.updateUserConfig takes a RequestBody.
     */
    suspend fun updateUserConfig(userConfigPo: UserConfigPo): CommonResult<String>

}
