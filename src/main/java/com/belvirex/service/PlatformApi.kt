/*
 * Declares the platform's HTTP endpoints as a Retrofit interface, with one suspend function per
 * POST route. Every call sends its arguments as one JSON body built from a string-keyed map and
 * returns the parsed response type. There are no path or query parameters, so whoever fills the
 * map sets all request fields. Instances come from createMainApi, which binds the relative paths
 * to the main server's base URL. Callers wrap calls in callApi to get an ApiResult instead of a
 * thrown error, as PublicService.isBelvirexDevice does.
 */
package com.belvirex.service

import com.belvirex.sdk.http.bean.BaseResponse
import com.belvirex.sdk.http.bean.BodyInfoResponse
import com.belvirex.sdk.http.bean.DataResponse
import com.belvirex.service.cloudStorage.ClaimVasPkgResp
import com.belvirex.service.cloudStorage.CloudEventImageResp
import com.belvirex.service.cloudStorage.CloudStorageCalendarDataResp
import com.belvirex.service.cloudStorage.CloudVideoInfoResp
import com.belvirex.service.cloudStorage.VasPageResp
import com.belvirex.service.device.AccessProgress
import com.belvirex.service.device.AddGroupData
import com.belvirex.service.device.AiAssistantConfigResponse
import com.belvirex.service.device.BannerDetailResponse
import com.belvirex.service.device.BoundInfo
import com.belvirex.service.device.CallInfoResp
import com.belvirex.service.device.DeviceInfoDetail
import com.belvirex.service.device.DeviceListData
import com.belvirex.service.device.DeviceSettingsInfo
import com.belvirex.service.device.DeviceVendorResponse
import com.belvirex.service.device.FirmwareUpgradeTask
import com.belvirex.service.device.GetBannerSwitchResp
import com.belvirex.service.device.GroupDataResponse
import com.belvirex.service.device.GroupDevices
import com.belvirex.service.device.NoticeInfoResp
import com.belvirex.service.device.QueryDeviceP2pPwdResponse
import com.belvirex.service.device.UserHabitInfoResp
import com.belvirex.service.device.UserMqttInfoResponse
import com.belvirex.service.device.UserMultiScreenListResponse
import com.belvirex.service.device.UserVasConfigResp
import com.belvirex.service.device.VoicePacketListResponse
import com.belvirex.service.message.MessageDeviceData
import com.belvirex.service.message.WarnMessageData
import com.belvirex.service.share.ShareResp
import com.belvirex.service.videoCall.DeviceBindInfoResp
import com.belvirex.service.videoCall.VideoDeviceResp

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Kotlin would compile the Map<String, Any> parameters to Map<String, ? extends Object> in the JVM
 * signature, and Retrofit rejects wildcard parameter types when it builds the service. This
 * annotation keeps every method here usable.
 */
@JvmSuppressWildcards
interface PlatformApi {

    /**
     * The v5, v3 and v2 prefixes are plain path segments appended to the base URL. Each method
     * chooses its own, so changing a route's version means editing only that annotation.
     */
    @POST("v5/am/queryUserVideoDevice")
    suspend fun queryUserVideoDevice(@Body map: Map<String, Any>): VideoDeviceResp

    /**
     * Unlike the DataResponse methods below, this result is returned unwrapped, so the converter
     * maps the whole JSON body onto this one type.
     */
    @POST("v5/da/queryDeviceP2pPwd")
    suspend fun queryDeviceP2pPwd(@Body map: Map<String, Any>): QueryDeviceP2pPwdResponse

    @POST("v5/vas/queryCallInfo")
    suspend fun queryCallInfo(@Body map: Map<String, Any>): CallInfoResp

    @POST("v5/vas/queryUserVasConfig")
    suspend fun queryUserVasConfig(@Body map: Map<String, Any>): UserVasConfigResp

    /**
     * Write-style routes such as this one return BaseResponse, which has no typed payload
     * parameter, unlike DataResponse<T> or BodyInfoResponse<T>.
     */
    @POST("v3/am/set_push_call_account")
    suspend fun setPushCallAccount(@Body map: Map<String, Any>): BaseResponse

    /**
     * DataResponse<T> is a generic envelope. Retrofit passes the full parameterized type to the
     * converter, so T, here GroupDevices, is resolved at runtime from this method signature.
     */
    @POST("v5/am/queryGroupingDeviceList")
    suspend fun queryGroupingDeviceList(@Body map: Map<String, Any>): DataResponse<GroupDevices>

    @POST("v5/am/queryDeviceList")
    suspend fun queryDeviceList(@Body map: Map<String, Any>): DataResponse<DeviceListData>

    /**
     * Shares its body and result type with queryDeviceList, so the same parsing code handles both
     * lists and only the route differs.
     */
    @POST("v5/am/queryOfflineDeviceList")
    suspend fun queryOfflineDeviceList(@Body map: Map<String, Any>): DataResponse<DeviceListData>

    @POST("v5/am/queryMessageDeviceList")
    suspend fun queryMessageDeviceList(@Body map: Map<String, Any>): DataResponse<MessageDeviceData>

    /**
     * Unlike the other grouping writes, which return BaseResponse, creating a group returns
     * AddGroupData.
     */
    @POST("v3/am/addGrouping")
    suspend fun addGrouping(@Body map: Map<String, Any>): AddGroupData

    @POST("v3/am/updateGrouping")
    suspend fun updateGrouping(@Body map: Map<String, Any>): BaseResponse

    @POST("v3/am/updateGroupingSort")
    suspend fun updateGroupingSort(@Body map: Map<String, Any>): BaseResponse

    @POST("v3/am/queryGroupingList")
    suspend fun queryGroupingList(@Body map: Map<String, Any>): GroupDataResponse

    @POST("v3/am/deleteGrouping")
    suspend fun deleteGrouping(@Body map: Map<String, Any>): BaseResponse

    @POST("v3/am/addDeviceToGrouping")
    suspend fun addDeviceToGrouping(@Body map: Map<String, Any>): BaseResponse

    @POST("v3/am/removeDeviceGrouping")
    suspend fun removeDeviceGrouping(@Body map: Map<String, Any>): BaseResponse

    @POST("v3/am/modify_device_alias_name")
    suspend fun modifyDeviceAliasName(@Body map: Map<String, Any>): BaseResponse

    /**
     * 绑定设备/解绑设备
     */
    @POST("v3/am/device_bind_unbind")
    suspend fun bindUnbindDevice(@Body map: Map<String, Any>): BodyInfoResponse<BoundInfo>

    /**
     * 获取设备bannner状态列表
     */
    @POST("v3/banner/getBannerSwitch")
    suspend fun getBannerSwitch(@Body map: Map<String, Any>): GetBannerSwitchResp

    @POST("v3/am/query_device_bind_info")
    suspend fun queryDeviceBindInfo(@Body map: Map<String, Any>): DeviceBindInfoResp

    @POST("v5/am/forceRefresh")
    suspend fun forceRefresh(@Body map: Map<String, Any>): BaseResponse

    /**
     * 查询设备状态
     */
    @Headers("Timeout-Millisecond: 8000")
    @POST("v5/da/queryDeviceInfo")
    suspend fun queryDeviceInfo(@Body map: Map<String, Any>): DataResponse<List<DeviceInfoDetail>>

    /**
     * Reporting uses a v3 route separate from the v5 queryUserHabits read below, though both take
     * the same map-shaped body.
     */
    @POST("v3/am/report_user_habit")
    suspend fun reportUserHabit(@Body map: Map<String, Any>): BaseResponse

    /**
     * Description :获取用户习惯信息
     */
    @POST("v5/am/queryUserHabits")
    suspend fun queryUserHabits(@Body map: Map<String, Any>): UserHabitInfoResp

    /**
     * Description :获取用户视频多屏列表
     */
    @POST("v5/am/getUserMultiScreenList")
    suspend fun getUserMultiScreenList(@Body map: Map<String, Any>): UserMultiScreenListResponse

    /**
     * 获取全部用户视频多屏
     */
    @POST("v5/am/getUserAllMultiScreenList")
    suspend fun getUserAllMultiScreenList(@Body map: Map<String, Any>): UserMultiScreenListResponse

    @POST("v3/am/query_device_access_progress")
    suspend fun queryDeviceAccessProgress(@Body map: Map<String, Any>): AccessProgress

    /**
     * 查询设备配置
     */
    @POST("v5/da/queryDeviceSettings")
    suspend fun queryDeviceSettings(@Body map: Map<String, Any>): DataResponse<DeviceSettingsInfo>

    /**
     * PublicService.isBelvirexDevice reads vendor from this response and treats 1 as a match.
     */
    @POST("v5/da/query_device_vendor")
    suspend fun queryDeviceVendor(@Body map: Map<String, Any>): DeviceVendorResponse

    @POST("v3/am/query_voice_packet")
    suspend fun queryVoicePacket(@Body map: Map<String, Any>): VoicePacketListResponse

    /**
     * 查询公告数据
     */
    @POST("v2/dm/query_notice")
    suspend fun queryNotice(@Body map: Map<String, Any>): NoticeInfoResp

    /**
     * 设备分享
     */
    @POST("v3/am/device_share")
    suspend fun shareDevice(@Body map: Map<String, Any>): ShareResp

    /**
     * Both warning-list routes decode into the same BodyInfoResponse<WarnMessageData>, so a caller
     * can switch between the v2 and v4 paths without changing how it handles the result.
     */
    @POST("v2/event/list_warn_msg")
    suspend fun listWarnMessages(@Body params: Map<String, Any>): BodyInfoResponse<WarnMessageData>

    @POST("v4/event/listWarnMsg")
    suspend fun listWarnMessagesV4(@Body params: Map<String, Any>): BodyInfoResponse<WarnMessageData>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, discarding any path
     * segment in the base URL. Every other route here is appended after that segment instead.
     */
    @POST("/api/event/assistant/v4/getAiConfig")
    suspend fun getAiConfig(@Body params: Map<String, Any>): DataResponse<AiAssistantConfigResponse>

    /**
     * The result is a bare list with no response envelope, so the converter must receive a
     * top-level JSON array. Apart from the HTTP outcome itself, the result has no status field to
     * check.
     */
    @POST("api/do/deviceUpgrade/v3/getUpgradeConfig")
    suspend fun getUpgradeConfig(@Body params: Map<String, Any>): List<FirmwareUpgradeTask>

    /**
     * 领取闪瞬存
     */
    @POST("v3/fc/claim_flow_pkg")
    suspend fun claimFlowPackage(@Body params: Map<String, Any>): BaseResponse

    /**
     * 获取套餐支付界面
     */
    @POST("v2/pay/vas_page")
    suspend fun getVasPage(@Body params: Map<String, Any>): BodyInfoResponse<VasPageResp>

    /**
     * 领取套餐
     */
    @POST("v2/pay/claim_vas_pkg")
    suspend fun claimVasPackage(@Body params: Map<String, Any>): BodyInfoResponse<ClaimVasPkgResp>

    /**
     * 开通套餐
     */
    @POST("v2/pay/vas_open")
    suspend fun openVas(@Body params: Map<String, Any>): BaseResponse

    /**
     * 事件更新
     */
    @POST("v2/event/event_update")
    suspend fun updateEvent(@Body params: Map<String, Any>): BaseResponse

    /**
     * 删除视频事件
     */
    @POST("v2/event/event_del")
    suspend fun deleteEvent(@Body params: Map<String, Any>): BaseResponse

    /**
     * This route uses the api/cs/storage/v4 layout, while the routes below use v2/cs. Both kinds
     * are appended to the same base URL.
     */
    @POST("api/cs/storage/v4/calendarExistence")
    suspend fun queryCalendarExistence(@Body params: Map<String, Any>): CloudStorageCalendarDataResp

    @POST("v2/cs/get_event_video")
    suspend fun getEventVideo(@Body params: Map<String, Any>): CloudVideoInfoResp

    @POST("v2/cs/get_event_images")
    suspend fun getEventImages(@Body params: Map<String, Any>): CloudEventImageResp

    /**
     * Description :获取横幅详细信息
     */
    @POST("v3/banner/getBannerDetails")
    suspend fun getBannerDetails(@Body params: Map<String, Any>): BannerDetailResponse

    /**
     * Like getUpgradeConfig, this api/... path has no leading slash, so it stays under the base
     * URL's path.
     */
    @POST("api/am/userMqttConfig/v3/assignUserCluster")
    suspend fun assignUserCluster(@Body params: Map<String, Any>): UserMqttInfoResponse
}
