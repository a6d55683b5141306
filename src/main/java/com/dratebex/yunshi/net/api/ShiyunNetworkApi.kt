/*
 * Declares backend HTTP endpoints for Retrofit to turn into calls. Each suspend method's
 * annotations fix the HTTP method, path, query and body, and the response body is decoded into a
 * CommonResult wrapping the typed payload. Three login methods carry absolute URLs that replace
 * the base URL entirely, while the rest use paths that begin with a slash. Payloads arrive as
 * prebuilt RequestBody or multipart parts, so encoding them and choosing their content type falls
 * to the caller. A non-2xx status throws HttpException from the suspended call, and an I/O error
 * throws as well.
 */
package com.dratebex.yunshi.net.api

import com.dratebex.yunshi.net.data.bo.ToyDeviceBasicInfoPo
import com.dratebex.yunshi.net.data.bo.ToyMoodDiaryPo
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
import com.dratebex.yunshi.net.data.po.NoticePo
import com.dratebex.yunshi.net.data.po.ProductDetail
import com.dratebex.yunshi.net.data.po.ProductInfo
import com.dratebex.yunshi.net.data.po.RecommendInfo
import com.dratebex.yunshi.net.data.po.RegisterPo
import com.dratebex.yunshi.net.data.po.SaleAmount
import com.dratebex.yunshi.net.data.po.StartLivePo
import com.dratebex.yunshi.net.data.po.SystemMessagePo
import com.dratebex.yunshi.net.data.po.UploadLiveCoverPo
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface ShiyunNetworkApi {
    /**
     * POST with no body parameter, so Retrofit sends an empty body. The phone number is
     * URL-encoded into the query string of the absolute URL.
     */
    @POST("https://loginapi.vendor.example/user/get_verification_code")
    suspend fun requestVerificationCode(@Query("phone_number") phoneNumber: String): CommonResult<String>

    /**
     * The URL is absolute, so this call goes to its own host whatever the base URL is. The body is
     * sent exactly as given, with its own content type.
     */
    @POST("https://loginapi.vendor.example/user/register")
    suspend fun register(@Body body: RequestBody): CommonResult<RegisterPo>

    /**
     * GET with no parameters against an absolute URL, and it returns the same RegisterPo payload
     * type as register.
     */
    @GET("https://loginapi.vendor.example/user/refresh_token")
    suspend fun refreshToken(): CommonResult<RegisterPo>

    /**
     * The path value is percent-encoded, so a "/" inside the number becomes %2F and the value
     * stays a single path segment.
     */
    @GET("/user/get_virtual_number/{phone_number}")
    suspend fun getVirtualNumber(@Path("phone_number") phoneNumber: String): CommonResult<String>

    @GET("/ad/splash")
    suspend fun getAdSplash(): CommonResult<AdSplashPo>

    /**
     * POST whose data travels only in the query string, for example /ad/trace?adId=A&action=B,
     * with an empty body.
     */
    @POST("/ad/trace")
    suspend fun traceAd(@Query("adId") adId: String, @Query("action") action: String): CommonResult<String>

    /**
     * POST without a body, while logoutFromServer uses GET.
     */
    @POST("/user/deactivate")
    suspend fun logoffAccount(): CommonResult<String>

    @GET("/user/logout")
    suspend fun logoutFromServer(): CommonResult<String>

    /**
     * The four ai-toy endpoints all take the device id as the last path segment; for deviceId D1
     * this one requests /ai-toy/netease_unbind/D1. Unbinding uses GET like the three reads.
     */
    @GET("/ai-toy/netease_unbind/{deviceId}")
    suspend fun unbindToy(@Path("deviceId") deviceId: String): CommonResult<String>

    @GET("/ai-toy/netease_qrcode/{deviceId}")
    suspend fun getToyNeteaseQrCode(@Path("deviceId") deviceId: String): CommonResult<String>

    @GET("/ai-toy/latest_diary/{deviceId}")
    suspend fun getToyLatestMoodDiary(@Path("deviceId") deviceId: String): CommonResult<List<ToyMoodDiaryPo>>

    @GET("/ai-toy/infor/{deviceId}")
    suspend fun getToyDeviceBasicInfo(@Path("deviceId") deviceId: String): CommonResult<ToyDeviceBasicInfoPo>

    /**
     * Retrofit sends the body's own media type as Content-Type, so the caller decides how the
     * server reads it.
     */
    @POST("/ucfg/settings")
    suspend fun updateUserConfig(@Body body: RequestBody): CommonResult<String>

    @GET("/device-call/share_list/{device_id}")
    suspend fun getDeviceShareList(@Path("device_id") device_id: String): CommonResult<List<DeviceSharePo>>

    /**
     * Both ids are path segments: device D1 and user U2 give /device-call/set_notify_user/D1/U2.
     */
    @GET("/device-call/set_notify_user/{device_id}/{notify_user_id}")
    suspend fun setNotifyUser(
        @Path("device_id") device_id: String,
        @Path("notify_user_id") notify_user_id: String
    ): CommonResult<String>

    /**
     * The body is sent exactly as given; the update carries no id in the URL, so the body has to
     * identify the share.
     */
    @POST("/share/device_share/update")
    suspend fun modifyShareUser(@Body body: RequestBody): CommonResult<String>

    /**
     * Deletes by share id in the path, for example /share/device_share/delete/S9.
     * deleteSharedDevice uses the same prefix with a trailing slash and passes the device id as a
     * query value instead.
     */
    @GET("/share/device_share/delete/{share_id}")
    suspend fun deleteShareUser(@Path("share_id") share_id: String): CommonResult<String>

    /**
     * The trailing slash stays before the query, giving /share/device_share/delete/?device_id=D1.
     */
    @GET("/share/device_share/delete/")
    suspend fun deleteSharedDevice(@Query("device_id") device_id: String): CommonResult<String>

    /**
     * Returns an Int payload, while modifyShareUser and deleteShareUser return String payloads.
     */
    @POST("/share/add_share_user")
    suspend fun addShareUser(@Body body: RequestBody): CommonResult<Int>

    /**
     * Each map entry becomes a form-data part named by its key, and each images element is
     * appended as a prebuilt part with its own headers. If the map and the list are both empty,
     * OkHttp refuses to build a multipart body with no parts and throws.
     */
    @Multipart
    @POST("/feedback/submit")
    suspend fun feedback(
        @PartMap data: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part  images: List<MultipartBody.Part>
    ): CommonResult<FeedbackPo>

    // 获取云存状态
    @GET("/cloud-storage/device_cloud_storage_status")
    suspend fun getCloudState(@Query("device_id") device_id: String): CommonResult<CloudStorageStatusPo>

    // 获取系统消息
    @GET("/msg/sys")
    suspend fun requestSystemMessageList(): CommonResult<List<SystemMessagePo>>


    /**
     * Retrieves a list of device warnings.
     *
     * @return A [CommonResult] containing the list of [DeviceWarnPo] objects.
     */
    // 设备报警 item
    @GET("/msg/device/warning_flag_list")
    suspend fun requestWarnList(): CommonResult<List<DeviceWarnPo>>


    /**
     * Retrieves a paginated list of device warnings for a specific device.
     *
     * @param device_id The unique identifier of the device.
     * @param start_time The start time for the warning data range.
     * @param end_time The end time for the warning data range.
     * @param page_index The index of the page of results to retrieve.
     * @param alarm_type The type of alarm to filter by.
     * @return A [CommonResult] containing a [DeviceWarnListPo] with the list of warnings for the device.
     */
    @GET("/msg/device/warning_detail_list/{device_id}")
    suspend fun requestDeviceWarnDetailList(
        @Path("device_id") device_id: String,
        @Query("start_time") start_time: Int, @Query("end_time") end_time: Int,
        @Query("page_index") page_index: Int, @Query("alarm_type") alarm_type: Int
    ): CommonResult<DeviceWarnListPo>

    // 删除图片
    @GET("/msg/device/delete_alarm_picture/{device_id}/{alarm_ids}")
    suspend fun deleteDevicePicture(
        @Path("device_id") device_id: String, @Path("alarm_ids") alarm_ids: String
    ): CommonResult<String>


    // 获取设备列表
    @GET("/device/device_list")
    suspend fun requestDeviceList(): CommonResult<List<DevicePo>>

    // 绑定设备
    @POST("/device/bind_device")
    suspend fun bindDevice(@Body body: RequestBody): CommonResult<String>

    // 修改设备名称
    @POST("/device/change_name")
    suspend fun modifyDeviceName(@Body body: RequestBody): CommonResult<String>

    //  解除绑定设备
    @GET("/device/delete")
    suspend fun removeDevice(@Query("device_id") device_id: String): CommonResult<String>


    // 消息-我的公告
    @GET("/msg/my_notice_list")
    suspend fun getNoticeList(): CommonResult<List<NoticePo>>

    /**
     * product_id is an Int written in decimal in the path, so 42 gives /mall/v2/product/detail/42.
     */
    @GET("/mall/v2/product/detail/{product_id}")
    suspend fun getProductDetail(@Path("product_id") product_id: Int): CommonResult<ProductDetail>

    /**
     * Removal uses GET, with the sku id as a path segment.
     */
    @GET("/live-b/remove_live_product/{skuId}")
    suspend fun removeLiveProduct(@Path("skuId") skuId: Int): CommonResult<String>

    //  查询相关产品
    @GET("/mall/v2/product/list")
    suspend fun getProductList(@Query("searchName") searchName: String): CommonResult<ListContainer<ProductInfo>>

    // 新增直播商品
    @POST("/live-b/add_live_product")
    suspend fun addLiveProduct(@Body body: RequestBody): CommonResult<String>

    // 当前直播销售
    @GET("/live-b/current_live_sold_quantity")
    suspend fun getProductSaleAmount(): CommonResult<SaleAmount>

    /**
     * Lives under /live-c, unlike the other live calls under /live-b, and takes no parameters.
     */
    @GET("/live-c/index_live")
    suspend fun getCurrentLive(): CommonResult<LiveInfo>

    // 推荐商品
    @GET("/mall/v2/recommend/default_list")
    suspend fun getRecommendInfo(): CommonResult<RecommendInfo>

    // 闪购商品
    @GET("/mall/v3/flash-sale/list")
    suspend fun getFlashSale(): CommonResult<RecommendInfo>

    // 创建直播获取返回数据
    @POST("/live-b/start_live")
    suspend fun startLive(): CommonResult<StartLivePo>

    // 通知服务器结束直播
    @GET("/live-b/end_live/{liveSessionId}")
    suspend fun stopLive(@Path("liveSessionId") liveSessionId: String): CommonResult<String>

    /**
     * Takes no parameters, so the request names no session.
     */
    @GET("/live-b/current_live_session_infor")
    suspend fun getLiveSessionInfo(): CommonResult<LiveSessionInfo>

    @Multipart
    @POST("/upload/uploadImage")
    suspend fun uploadImage(
        @Part uploadImageParams: MultipartBody.Part, @Part file: MultipartBody.Part
    ): CommonResult<UploadLiveCoverPo>


    // 同步设备状态
    @GET("/device/sync_device_status")
    suspend fun syncCallStatus(
        @Query("device_id") device_id: String, @Query("status") status: Int
    ): CommonResult<String>
}
