/*
 * Forwards each app-level network request to the injected Retrofit service interface and returns
 * its CommonResult unchanged, with one method per endpoint. Every method obtains the service
 * through a dagger Lazy, so the service instance is created on the first get() call and reused
 * after that. The class keeps no state beyond that service reference. All methods are suspend
 * functions, so callers must invoke them from a coroutine. Any exception thrown by the service
 * reaches the caller, because nothing here catches it.
 */
package com.dratebex.yunshi.net.repository

import com.dratebex.yunshi.net.data.bo.AddLiveProductBo
import com.dratebex.yunshi.net.data.bo.AddShareUserBo
import com.dratebex.yunshi.net.data.bo.BindDevice
import com.dratebex.yunshi.net.data.bo.ModifyShareUserBo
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
import com.dratebex.yunshi.net.retrofit.RetrofitNetwork
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * With singleton scope, the component shares one repository, so every caller goes through the same
 * Lazy and the same resolved service.
 */
@Singleton
class NetRepository @Inject constructor() {

    /**
     * Dagger fills this field after the no-argument constructor runs, so reading it before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var service: Lazy<RetrofitNetwork>

    /**
     * The result type matches refreshToken's, so both calls yield a RegisterPo.
     */
    suspend fun register(register: User):CommonResult<RegisterPo>{
        return service.get().register(register)
    }

    suspend fun validCodeRequest(email: String): CommonResult<String> = service.get().requestCode(email)

    suspend fun bindDevice(bindDevice: BindDevice): CommonResult<String> = service.get().bindDevice(bindDevice)

    /**
     * No return type is declared here, so it is whatever the service method returns; this also
     * applies to getToyNeteaseQrCode, unbindToy, removeDevice and deleteSharedDevice.
     */
    suspend fun getToyDeviceBasicInfo(deviceId: String) = service.get().getToyDeviceBasicInfo(deviceId)
    suspend fun getToyLatestMoodDiary(deviceId: String):CommonResult<List<ToyMoodDiaryPo>> = service.get().getToyLatestMoodDiary(deviceId)

    suspend fun getToyNeteaseQrCode(deviceId: String) = service.get().getToyNeteaseQrCode(deviceId)

    suspend fun unbindToy(deviceId: String) = service.get().unbindToy(deviceId)


    suspend fun getDeviceList(): CommonResult<List<DevicePo>> = service.get().requestDeviceList()

    /**
     * The text fields in data and the image parts are handed to feedback as given, so the caller
     * must build each RequestBody and MultipartBody.Part beforehand.
     */
    suspend fun submitFeedback(@PartMap data: Map<String, RequestBody>, @Part images: List<MultipartBody.Part>): CommonResult<FeedbackPo> =
        service.get().feedback(data, images)

    suspend fun modifyDeviceNameRequest(modifyDeviceNamePo: ModifyDeviceNamePo): CommonResult<String> =
        service.get().modifyDeviceName(modifyDeviceNamePo)


    suspend fun refreshToken(): CommonResult<RegisterPo> = service.get().refreshToken()

    suspend fun switchMessagePush(userConfigPo: UserConfigPo): CommonResult<String> =
        service.get().updateUserConfig(userConfigPo)

    suspend fun getDeviceShareList(deviceId: String): CommonResult<List<DeviceSharePo>> =
        service.get().getDeviceShareList(deviceId)

    /**
     * Unlike the other share calls, this one yields an Int payload rather than a String.
     */
    suspend fun addShareUser(addShareUserBo: AddShareUserBo): CommonResult<Int> = service.get().addDeviceShare(addShareUserBo)

    suspend fun modifyShareUser(modifyShareUserBo: ModifyShareUserBo): CommonResult<String> = service.get().modifyShareUser(modifyShareUserBo)

    suspend fun deleteShareUser(shareId: String): CommonResult<String> = service.get().deleteDeviceShare(shareId)

    /**
     * Both ids are Strings and are passed by position, so swapping the two arguments still
     * compiles but sends each value in the wrong slot.
     */
    suspend fun setNotifyUser(device_id: String, notify_user_id: String): CommonResult<String> =
        service.get().setNotifyUser(device_id, notify_user_id)

    /**
     * Omitting the argument sends 0, while an explicit null is passed through as null rather than
     * being replaced by the default.
     */
    suspend fun requestDeviceWarnList(start_time: Int? = 0): CommonResult<List<DeviceWarnPo>> =
        service.get().requestDeviceWarnList(start_time = start_time)

    suspend fun requestSystemMessageList(): CommonResult<List<SystemMessagePo>> = service.get().requestSystemMessageList()

    suspend fun requestDeviceWarnDetailList(
        device_id: String,
        start_time: Int,
        end_time: Int,
        page_index: Int,
        alarm_type: Int
    ): CommonResult<DeviceWarnListPo> {
        // Four of these parameters are Ints passed by position, so their order must match the
        // service signature, because a swap would still compile; for example, start_time=100 and
        // end_time=200 exchanged would silently send a reversed range.
        return service.get().requestDeviceWarnDetailList(device_id, start_time, end_time, page_index, alarm_type)
    }

    suspend fun removeDevice(device_id: String) = service.get().removeDevice(device_id)

    suspend fun deleteSharedDevice(device_id: String) = service.get().deleteSharedDevice(device_id)

    suspend fun logoffAccount(): CommonResult<String> = service.get().logoffAccount()

    suspend fun syncCallStatus(device_id: String, status: Int): CommonResult<String> =
        service.get().syncCallStatus(device_id, status)

    /**
     * The action string is forwarded verbatim, so any allowed set of values is enforced by the
     * server, not here.
     */
    suspend fun traceAd(adId: String, action: String): CommonResult<String> =
        service.get().traceAd(adId, action)

    /**
     * alarm_ids is a single String, so several ids must already be joined into it by the caller.
     */
    suspend fun deleteDevicePicture(device_id: String, alarm_ids: String): CommonResult<String> =
        service.get().deleteDevicePicture(device_id, alarm_ids)

    suspend fun logoutFromServer(): CommonResult<String> = service.get().logoutFromServer()

    suspend fun getVirtualNumber(phoneNumber: String): CommonResult<String> = service.get().getVirtualNumber(phoneNumber)

    suspend fun getCloudState(device_id: String): CommonResult<CloudStorageStatusPo> =
        service.get().getCloudState(device_id)

    suspend fun getAdSplash(): CommonResult<AdSplashPo> = service.get().getAdSplash()

    suspend fun getNoticeList(): CommonResult<List<NoticePo>> = service.get().getNoticeList()

    suspend fun getRecommendInfo(): CommonResult<RecommendInfo> = service.get().getRecommendInfo()
    /**
     * This call shares the RecommendInfo result type with getRecommendInfo, so the same parsing
     * applies to both.
     */
    suspend fun getFlashSale(): CommonResult<RecommendInfo> = service.get().getFlashSale()

    suspend fun startLive(): CommonResult<StartLivePo> = service.get().startLive()

    suspend fun stopLive(liveSessionId: String): CommonResult<String> = service.get().stopLive(liveSessionId)

    suspend fun addLiveProduct(addLiveProductBo: AddLiveProductBo): CommonResult<String> =
        service.get().addLiveProduct(addLiveProductBo)

    /**
     * Removal is keyed by a bare skuId, while adding goes through the AddLiveProductBo body.
     */
    suspend fun removeLiveProduct(skuId: Int): CommonResult<String> = service.get().removeLiveProduct(skuId)

    suspend fun getProductSaleAmount(): CommonResult<SaleAmount> = service.get().getProductSaleAmount()

    suspend fun getLiveSessionInfo(): CommonResult<LiveSessionInfo> = service.get().getLiveSessionInfo()

    suspend fun getCurrentLive(): CommonResult<LiveInfo> = service.get().getCurrentLive()
    /**
     * The search term is forwarded unchanged, and the products come back wrapped in a
     * ListContainer rather than a plain List.
     */
    suspend fun getProductList(searchName: String): CommonResult<ListContainer<ProductInfo>> = service.get().getProductList(searchName)
    suspend fun getProductDetail(productId: Int): CommonResult<ProductDetail> = service.get().getProductDetail(productId)

    suspend fun uploadImage(
        uploadImageParams: MultipartBody.Part,
        file: MultipartBody.Part
    ): CommonResult<UploadLiveCoverPo> {
        // The parameters part goes first and the file part second, and this order must match the
        // service's uploadImage signature.
        return service.get().uploadImage(
            uploadImageParams,
            file
        )
    }
}
