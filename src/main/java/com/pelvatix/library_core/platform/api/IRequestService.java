/*
 * Declares, as a Retrofit service interface, every HTTP call the app makes to its backend
 * services. Each method pairs one verb and relative URL with its annotated parameters, and
 * Retrofit builds the request from them. Data travels as converter-serialized request beans
 * (@Body), query strings, multipart form parts, or headers. Every method returns an RxJava
 * Observable, so nothing is sent until a subscriber arrives, and each new subscription issues a
 * fresh request. Routes written with a leading "/" resolve from the host root instead of being
 * appended to the base URL's path, so both spellings of one route reach the same endpoint only
 * when the base URL has no path segments.
 */
package com.pelvatix.library_core.platform.api;

import com.pelvatix.library_core.platform.bean.request.AdReportReq;
import com.pelvatix.library_core.platform.bean.request.BindDeviceReq;
import com.pelvatix.library_core.platform.bean.request.BindThirdReq;
import com.pelvatix.library_core.platform.bean.request.BindUserWithLoginReq;
import com.pelvatix.library_core.platform.bean.request.BindWxReq;
import com.pelvatix.library_core.platform.bean.request.CallSettingReq;
import com.pelvatix.library_core.platform.bean.request.ChangePushFlagReq;
import com.pelvatix.library_core.platform.bean.request.CheckCaptchaReq;
import com.pelvatix.library_core.platform.bean.request.CheckCodeReq;
import com.pelvatix.library_core.platform.bean.request.CheckCodeReq_em;
import com.pelvatix.library_core.platform.bean.request.CheckEmailCodeReq;
import com.pelvatix.library_core.platform.bean.request.CheckResetPWEmailCodeReq;
import com.pelvatix.library_core.platform.bean.request.CreateOrderReq;
import com.pelvatix.library_core.platform.bean.request.CreateTrialOrderReq;
import com.pelvatix.library_core.platform.bean.request.DeletePresetPointReq;
import com.pelvatix.library_core.platform.bean.request.ForgotPasswordMailReq;
import com.pelvatix.library_core.platform.bean.request.GetCardInfoReq;
import com.pelvatix.library_core.platform.bean.request.GetCardOrgReq;
import com.pelvatix.library_core.platform.bean.request.GetDeviceDetailInfoReq;
import com.pelvatix.library_core.platform.bean.request.GetDeviceListByUidReq;
import com.pelvatix.library_core.platform.bean.request.GetDeviceListReq;
import com.pelvatix.library_core.platform.bean.request.GetOrderListReq;
import com.pelvatix.library_core.platform.bean.request.GetPayResultReq;
import com.pelvatix.library_core.platform.bean.request.GetSystemMsgReq;
import com.pelvatix.library_core.platform.bean.request.IpcTransmitForPostReq;
import com.pelvatix.library_core.platform.bean.request.LoginByCodeReq;
import com.pelvatix.library_core.platform.bean.request.LoginByCodeReq_em;
import com.pelvatix.library_core.platform.bean.request.LoginReq;
import com.pelvatix.library_core.platform.bean.request.LoginWxReq;
import com.pelvatix.library_core.platform.bean.request.OfflineReq;
import com.pelvatix.library_core.platform.bean.request.OnlineOrOfflineReq;
import com.pelvatix.library_core.platform.bean.request.OnlineReq;
import com.pelvatix.library_core.platform.bean.request.RegisterReq;
import com.pelvatix.library_core.platform.bean.request.ResetPasswordReq;
import com.pelvatix.library_core.platform.bean.request.ResetPasswordReq_em;
import com.pelvatix.library_core.platform.bean.request.SaveOverseasReq;
import com.pelvatix.library_core.platform.bean.request.SelfDeleteReq;
import com.pelvatix.library_core.platform.bean.request.ShareDeleteReq;
import com.pelvatix.library_core.platform.bean.request.ShareQrReq;
import com.pelvatix.library_core.platform.bean.request.ShareReq;
import com.pelvatix.library_core.platform.bean.request.ShareUpdateReq;
import com.pelvatix.library_core.platform.bean.request.UnBindDeviceReq;
import com.pelvatix.library_core.platform.bean.request.UnBindThirdReq;
import com.pelvatix.library_core.platform.bean.request.UnBindWxReq;
import com.pelvatix.library_core.platform.bean.request.UpdateDefaultPresetPointReq;
import com.pelvatix.library_core.platform.bean.request.UpdateDeviceNameReq;
import com.pelvatix.library_core.platform.bean.request.UpdatePasswordReq;
import com.pelvatix.library_core.platform.bean.request.UpdatePresetPointNameReq;
import com.pelvatix.library_core.platform.bean.request.UpdateSystemMsgReq;
import com.pelvatix.library_core.platform.bean.request.UpdateUserNameReq;
import com.pelvatix.library_core.platform.bean.request.car.Axc_liveBroadcast;
import com.pelvatix.library_core.platform.bean.request.car.BindAgree;
import com.pelvatix.library_core.platform.bean.request.car.CarBrandq;
import com.pelvatix.library_core.platform.bean.request.car.Cargetaq;
import com.pelvatix.library_core.platform.bean.request.car.CaxTrackBackq;
import com.pelvatix.library_core.platform.bean.request.car.GetdelRecordsq;
import com.pelvatix.library_core.platform.bean.request.car.Mapq;
import com.pelvatix.library_core.platform.bean.request.car.MsgListq;
import com.pelvatix.library_core.platform.bean.request.car.MsgListq_all;
import com.pelvatix.library_core.platform.bean.request.car.NweDelq;
import com.pelvatix.library_core.platform.bean.request.car.Obtainq;
import com.pelvatix.library_core.platform.bean.request.car.QRcodeq;
import com.pelvatix.library_core.platform.bean.request.car.ReadMsgq;
import com.pelvatix.library_core.platform.bean.request.car.RealGpsq;
import com.pelvatix.library_core.platform.bean.request.car.SaveOverseasq;
import com.pelvatix.library_core.platform.bean.request.car.Saveq;
import com.pelvatix.library_core.platform.bean.request.car.ScanKindq;
import com.pelvatix.library_core.platform.bean.request.car.Sharq;
import com.pelvatix.library_core.platform.bean.request.car.TrackBackq;
import com.pelvatix.library_core.platform.bean.request.car.TypeLangDataq;
import com.pelvatix.library_core.platform.bean.request.car.Unbindq;
import com.pelvatix.library_core.platform.bean.request.car.VehicleInfo;
import com.pelvatix.library_core.platform.bean.request.car.Vehicleq;
import com.pelvatix.library_core.platform.bean.request.leaveamessage.AddMsgPlanReq;
import com.pelvatix.library_core.platform.bean.request.leaveamessage.DeleteMsgPlanReq;
import com.pelvatix.library_core.platform.bean.request.leaveamessage.UpdateMsgPlanReq;
import com.pelvatix.library_core.platform.bean.response.AddPresetPointRes;
import com.pelvatix.library_core.platform.bean.response.AnswerVideoCallRes;
import com.pelvatix.library_core.platform.bean.response.BindDeviceRes;
import com.pelvatix.library_core.platform.bean.response.BindThirdRes;
import com.pelvatix.library_core.platform.bean.response.BindUserWithLoginRes;
import com.pelvatix.library_core.platform.bean.response.BindWxRes;
import com.pelvatix.library_core.platform.bean.response.ChangePushFlagRes;
import com.pelvatix.library_core.platform.bean.response.CheckCaptchaRes;
import com.pelvatix.library_core.platform.bean.response.CheckCodeRes;
import com.pelvatix.library_core.platform.bean.response.CheckEmailCodeRes;
import com.pelvatix.library_core.platform.bean.response.CheckResetPWEmailCodeRes;
import com.pelvatix.library_core.platform.bean.response.DeletePresetPointRes;
import com.pelvatix.library_core.platform.bean.response.FeedbackRes;
import com.pelvatix.library_core.platform.bean.response.ForgotPasswordMailRes;
import com.pelvatix.library_core.platform.bean.response.GetAdStatusRes;
import com.pelvatix.library_core.platform.bean.response.GetBindDeviceInfoRes;
import com.pelvatix.library_core.platform.bean.response.GetCallStatusRes;
import com.pelvatix.library_core.platform.bean.response.GetCardCustomerServiceContactRes;
import com.pelvatix.library_core.platform.bean.response.GetCardInfoBeiweiRes;
import com.pelvatix.library_core.platform.bean.response.GetCardInfoMiaoYueRes;
import com.pelvatix.library_core.platform.bean.response.GetCardInfoRes;
import com.pelvatix.library_core.platform.bean.response.GetCardInvestPathRes;
import com.pelvatix.library_core.platform.bean.response.GetCardOrgRes;
import com.pelvatix.library_core.platform.bean.response.GetCurrentVersionRes;
import com.pelvatix.library_core.platform.bean.response.GetCustomerContactRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceCallSettingListRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceDetailInfoRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceIsWarehousingStatusRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceScreenBackgroundRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceSoftInfoRes;
import com.pelvatix.library_core.platform.bean.response.GetExamineVersionRes;
import com.pelvatix.library_core.platform.bean.response.GetIncentiveAdReceiveListRes;
import com.pelvatix.library_core.platform.bean.response.GetPhoneInfoRes;
import com.pelvatix.library_core.platform.bean.response.GetPresetPointListRes;
import com.pelvatix.library_core.platform.bean.response.GetPushFlagRes;
import com.pelvatix.library_core.platform.bean.response.GetSharedListRes;
import com.pelvatix.library_core.platform.bean.response.GetTrialOrderRes;
import com.pelvatix.library_core.platform.bean.response.GetUserInfoRes;
import com.pelvatix.library_core.platform.bean.response.LoginStatusRes;
import com.pelvatix.library_core.platform.bean.response.OnlineOrOfflineRes;
import com.pelvatix.library_core.platform.bean.response.ReSendCodeRes;
import com.pelvatix.library_core.platform.bean.response.RebootRes;
import com.pelvatix.library_core.platform.bean.response.RefreshTokenRes;
import com.pelvatix.library_core.platform.bean.response.RegisterRes;
import com.pelvatix.library_core.platform.bean.response.ReportIncentiveAdRes;
import com.pelvatix.library_core.platform.bean.response.ResendEmailCodeRes;
import com.pelvatix.library_core.platform.bean.response.ResetPasswordRes;
import com.pelvatix.library_core.platform.bean.response.SaveCallRes;
import com.pelvatix.library_core.platform.bean.response.SaveOverseasRes;
import com.pelvatix.library_core.platform.bean.response.SelfDeleteRes;
import com.pelvatix.library_core.platform.bean.response.SendRegisterCodeRes;
import com.pelvatix.library_core.platform.bean.response.SendThirdCodeRes;
import com.pelvatix.library_core.platform.bean.response.ShareDeleteRes;
import com.pelvatix.library_core.platform.bean.response.ShareRes;
import com.pelvatix.library_core.platform.bean.response.ShareUpdateRes;
import com.pelvatix.library_core.platform.bean.response.UnBindDeviceRes;
import com.pelvatix.library_core.platform.bean.response.UnBindThirdRes;
import com.pelvatix.library_core.platform.bean.response.UnBindWxRes;
import com.pelvatix.library_core.platform.bean.response.UpdateDefaultPresetPointRes;
import com.pelvatix.library_core.platform.bean.response.UpdateDeviceNameRes;
import com.pelvatix.library_core.platform.bean.response.UpdatePasswordRes;
import com.pelvatix.library_core.platform.bean.response.UpdatePresetPointNameRes;
import com.pelvatix.library_core.platform.bean.response.UpdateUserNameRes;
import com.pelvatix.library_core.platform.bean.response.WakeupBellRes;
import com.pelvatix.library_core.platform.bean.response.alarmMessage.AlarmMsgRes;
import com.pelvatix.library_core.platform.bean.response.alarmMessage.DeleteOrUpdateAlarmMsgRes;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.GetCapabilitySetRes;
import com.pelvatix.library_core.platform.bean.response.car.Actions;
import com.pelvatix.library_core.platform.bean.response.car.AlarmDetails;
import com.pelvatix.library_core.platform.bean.response.car.ApplicationStatus;
import com.pelvatix.library_core.platform.bean.response.car.CarBrands;
import com.pelvatix.library_core.platform.bean.response.car.CaxTravels;
import com.pelvatix.library_core.platform.bean.response.car.Maps;
import com.pelvatix.library_core.platform.bean.response.car.MsgLists;
import com.pelvatix.library_core.platform.bean.response.car.Obtains;
import com.pelvatix.library_core.platform.bean.response.car.QRcodes;
import com.pelvatix.library_core.platform.bean.response.car.RealGpss;
import com.pelvatix.library_core.platform.bean.response.car.Records;
import com.pelvatix.library_core.platform.bean.response.car.Response;
import com.pelvatix.library_core.platform.bean.response.car.Responses;
import com.pelvatix.library_core.platform.bean.response.car.ScanKinds;
import com.pelvatix.library_core.platform.bean.response.car.Setting;
import com.pelvatix.library_core.platform.bean.response.car.Shares;
import com.pelvatix.library_core.platform.bean.response.car.TrackBacks;
import com.pelvatix.library_core.platform.bean.response.car.Travels;
import com.pelvatix.library_core.platform.bean.response.car.TypeLangDatas;
import com.pelvatix.library_core.platform.bean.response.car.Unbinds;
import com.pelvatix.library_core.platform.bean.response.car.Vehicles;
import com.pelvatix.library_core.platform.bean.response.cloud.CreateOrderRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetBatchCloudRecordRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetCloudMonthRecordRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetCloudStatusRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetCurrentDevicePackageRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetDeviceCheckTrialRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetDeviceIsCloudNewRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetDevicesCloudRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetOrderListRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetPackageListRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetPayResultRes;
import com.pelvatix.library_core.platform.bean.response.deviceImagePath.SyncDeviceImagePathRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.AddFamilyMemberRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.AddMsgPlanRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.DeleteFamilyMemberRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.DeleteMsgPlanRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetCompanionListRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetFamilyMemberListRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetMonthBroadcastRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetMonthPlanRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.UpdateFamilyMemberRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.UpdateMsgPlanRes;
import com.pelvatix.library_core.platform.bean.response.login.LoginRes;
import com.pelvatix.library_core.platform.bean.response.login.LoginWxRes;
import com.pelvatix.library_core.platform.bean.response.systemMessage.GetSystemMsgRes;
import com.pelvatix.library_core.platform.bean.response.systemMessage.UpdateSystemMsgRes;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Only Retrofit's create produces an implementation of this interface. Java method names never
 * reach the server; only the annotations and parameter values shape each request, which is why
 * several methods here share one route or one name.
 */
public interface IRequestService {
    /**
     * The caller supplies the whole relative URL. Because encoded is true, slashes and percent
     * escapes are kept as given, so "a/b/bind" becomes three path segments rather than one escaped
     * segment. A null path makes Retrofit throw while building the call, before anything is sent.
     * This method shares its name with the bean-only bindDevice below, and Java picks between them
     * by argument count.
     */
    @POST("{path}")
    Observable<BindDeviceRes> bindDevice(@Path(value = "path", encoded = true) String path, @Body BindDeviceReq req);

    /**
     * Sends a multipart form with three text parts named uid, phone and status, and each
     * RequestBody's own media type becomes its part's content type. Retrofit skips a part whose
     * argument is null, so the server receives fewer fields instead of an empty one.
     */
    @Multipart
    @POST("push/client/callsPhone")
    Observable<AnswerVideoCallRes> answerVideoCall(@Part("uid") RequestBody uid,
                                                   @Part("phone") RequestBody phone,
                                                   @Part("status") RequestBody status);

    /**
     * The GetCardInfoReq body is serialized by the configured converter. dynamicHost and isHttp
     * are sent only as request headers; isHttp goes as the text "true" or "false", and a null
     * dynamicHost leaves that header out.
     */
    @POST("iot/card/fas/queryCardInfo")
    Observable<GetCardInfoRes> getCardInfoForZhongyi(@Header("dynamicHost") String dynamicHost,
                                                     @Header("isHttp") boolean isHttp, @Body GetCardInfoReq req);

    /**
     * cardValue is URL-encoded into the query string. A null cardValue drops the parameter
     * entirely instead of sending an empty value.
     */
    @GET("api/v2/checkCard")
    Observable<GetCardInfoMiaoYueRes> getCardInfoForMiaoyue(@Header("dynamicHost") String dynamicHost,
                                                            @Query("cardValue") String cardValue);

    /**
     * iccid fills the {iccid} path segment. Because encoded is false, a "/" inside it is
     * percent-escaped, so the value always stays one segment, and a null iccid throws. The access
     * token travels in the X-Access-Token header.
     */
    @GET("v2/cards/{iccid}")
    Observable<GetCardInfoBeiweiRes> getCardInfoForBeiwei(@Header("dynamicHost") String dynamicHost,
                                                          @Header("isHttp") boolean isHttp,
                                                          @Header("X-Access-Token") String accessToken, @Path(value = "iccid") String iccid);

    /**
     * Calls the same CGI action as ipcTransmitForGetOld with the same uid, type and msg
     * parameters. This route starts with "/", so it resolves from the host root, and its body is
     * decoded as Actions rather than IpcTransmitForGetRes. Callers must use the upper-case method
     * name Actions exactly as written.
     */
    @GET("/ddns/CGI!sendMsgCall.action?")
    Observable<Actions> Actions(@Header("dynamicHost") String dynamicHost,@Query("uid") String uid,@Query("type") String type,@Query("msg") String msg);

    /**
     * Fetches one page of alarm batches relative to time, with every value sent as a string query
     * parameter. No signature is computed here: appId and sign are passed through exactly as the
     * caller gives them.
     */
    @GET("app/getBatchAfterTime")
    Observable<AlarmMsgRes> getBatchAfterTime(@Header("dynamicHost") String dynamicHost,
                                              @Query("uid") String uid, @Query("time") String time,
                                              @Query("pageNum") String pageNum,
                                              @Query("appId") String appId,
                                              @Query("sign") String sign);

    /**
     * Differs from getBatchAfterTime only by its route and the extra ownTime parameter. Both
     * decode to AlarmMsgRes, so callers can handle pages from either the same way.
     */
    @GET("app/getBatchBeforeTime")
    Observable<AlarmMsgRes> getBatchBeforeTime(@Header("dynamicHost") String dynamicHost,
                                               @Query("uid") String uid,
                                               @Query("ownTime") String ownTime,
                                               @Query("time") String time,
                                               @Query("pageNum") String pageNum,
                                               @Query("appId") String appId,
                                               @Query("sign") String sign);

    /**
     * Sends uid, lastTime and pageNum as multipart form parts rather than as query parameters, so
     * the caller must wrap each one in a RequestBody, for example a text body holding "2" for the
     * second page.
     */
    @Multipart
    @POST("app/alarmListLastTime")
    Observable<AlarmMsgRes> getLastAlarmMsg(@Header("dynamicHost") String dynamicHost,
                                            @Part("uid") RequestBody uid,
                                            @Part("lastTime") RequestBody lastTime,
                                            @Part("pageNum") RequestBody pageNum);

    /**
     * Mirrors getLastAlarmMsg with an endTime part in place of lastTime; the two differ only in
     * route and in the name of that time part.
     */
    @Multipart
    @POST("app/alarmListHistoryTime")
    Observable<AlarmMsgRes> getHistoryAlarmMsg(@Header("dynamicHost") String dynamicHost,
                                               @Part("uid") RequestBody uid,
                                               @Part("endTime") RequestBody endTime,
                                               @Part("pageNum") RequestBody pageNum);

    /**
     * Takes no dynamicHost header. It and the other app/assign preset routes go to whatever base
     * URL the Retrofit instance was built with.
     */
    @GET("app/assign/device/preset/list")
    Observable<GetPresetPointListRes> getPresetPointList(@Query("uid") String uid);

    /**
     * The preset delete, rename and set-default routes each post a single request bean. A null
     * bean makes Retrofit throw rather than send an empty body.
     */
    @POST("app/assign/device/preset/delete")
    Observable<DeletePresetPointRes> deletePresetPoint(@Body DeletePresetPointReq req);

    @POST("app/assign/device/preset/updateName")
    Observable<UpdatePresetPointNameRes> updatePresetPointName(@Body UpdatePresetPointNameReq req);

    @POST("app/assign/device/preset/updateDefault")
    Observable<UpdateDefaultPresetPointRes> updateDefaultPresetPoint(@Body UpdateDefaultPresetPointReq req);

    @Multipart
    @POST("app/assign/device/preset/save-v3")
    Observable<AddPresetPointRes> addPresetPoint(@Part("uid") RequestBody uid,
                                                 @Part("name") RequestBody name,
                                                 @Part("index") RequestBody index,
                                                 @Part MultipartBody.Part file);

    /**
     * The response body is converted straight to Integer. A body the converter cannot read as a
     * number reaches the subscriber as an error.
     */
    @GET("ddns/getWakeupStatus")
    Observable<Integer> getWakeupStatus(@Header("dynamicHost") String dynamicHost,@Query("uid") String uid);

    /**
     * startTime is a primitive long, so it is always sent (0 becomes startTime=0). A null String
     * parameter such as date is dropped from the URL instead.
     */
    @GET("ecloud/getBatchRecordV2")
    Observable<GetBatchCloudRecordRes> getBatchCloudRecordV2(@Header("dynamicHost") String dynamicHost,@Query("uid") String uid,
                                                             @Query("date") String date,
                                                             @Query("startTime") long startTime,
                                                             @Query("appId") String appId,
                                                             @Query("sign") String sign);

    /**
     * Requests the per-day record summary for the month given in date. It uses the same
     * pass-through appId and sign pair as the alarm batch queries.
     */
    @GET("ecloud/getMonthDayRecord")
    Observable<GetCloudMonthRecordRes> getCloudMonthRecord(@Header("dynamicHost") String dynamicHost,
                                                           @Query("uid") String uid,
                                                           @Query("date") String date,
                                                           @Query("appId") String appId,
                                                           @Query("sign") String sign);

    @POST("/ecloud/getStatisCloud")
    Observable<Response> getCloudStatis(@Header("dynamicHost") String dynamicHost,@Query("uid") String uid);

    /**
     * appId, pageNum and pageSize are ints, so they are always present. For example, pageNum 1
     * with pageSize 20 sends pageNum=1&pageSize=20 even when the String parameters are null.
     */
    @POST("ecloud/getRecord_axc")
    Observable<Records> getRecord(@Header("dynamicHost") String dynamicHost,@Query("appId") int appId,
                                                      @Query("uid") String uid,
                                                      @Query("date") String date,
                                                      @Query("channelNo") String channelNo,
                                                      @Query("type") String type,
                                                      @Query("pageNum") int pageNum,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("sign") String sign);

    /**
     * A GET with a leading "/"; like getRecord, it passes appId as an int and sign as a
     * caller-computed string.
     */
    @GET("/ecloud/getRecordBy")
    Observable<AlarmDetails> getAlarmDetail(@Header("dynamicHost") String dynamicHost,@Query("appId") int appId,
                                            @Query("uid") String uid,
                                            @Query("time") String time,
                                            @Query("type") String type,
                                            @Query("sign") String sign);

    /**
     * Posts a GetdelRecordsq bean and decodes the reply as Shares, the general result type also
     * used by many vehicle and message routes below.
     */
    @POST("ecloud/delRecords")
    Observable<Shares> getdelRecords(@Header("dynamicHost") String dynamicHost,@Body GetdelRecordsq getdelRecordsq);

    /**
     * This GET has a side effect on the device. Since the Observable is cold, every extra
     * subscription sends another reboot command, so a result that is consumed more than once needs
     * to be shared.
     */
    @GET("ddns/CGI!sendReboot.action")
    Observable<RebootRes> reboot(@Header("dynamicHost") String dynamicHost,@Query("uid") String uid);

    /**
     * Like getWakeupStatus, this call decodes the body as a bare Integer.
     */
    @GET("ddns/CGI!getStatus2")
    Observable<Integer> getDeviceOnlineStatus(@Header("dynamicHost") String dynamicHost,@Query("uid") String uid);

    /**
     * The older form of the IPC message call sends uid, type and msg with no time or sign.
     */
    @GET("ddns/CGI!sendMsgCall.action")
    Observable<IpcTransmitForGetRes> ipcTransmitForGetOld(@Header("dynamicHost") String dynamicHost,@Query("uid") String uid,
                                                          @Query("type") String type, @Query("msg") String msg);

    /**
     * The newer form adds time and sign. Retrofit appends query parameters in declaration order,
     * so the URL reads msg, time, type, uid, then sign.
     */
    @GET("app/sendMsgCall")
    Observable<IpcTransmitForGetRes> ipcTransmitForGet(@Header("dynamicHost") String dynamicHost,@Query("msg") String msg,
                                                       @Query("time") String time,
                                                       @Query("type") String type,
                                                       @Query("uid") String uid,
                                                       @Query("sign") String sign);

    /**
     * POSTs an IpcTransmitForPostReq bean to get upload parameters. Unlike the GET forms of the
     * IPC call, it sends no dynamicHost header.
     */
    @POST("app/assign/device/getUploadParam")
    Observable<IpcTransmitForPostRes> ipcTransmitForPost(@Body IpcTransmitForPostReq req);

    /**
     * Also triggers device-side work on each subscription, as reboot does, so resubscribing sends
     * another wake-up.
     */
    @GET("ddns/CGI!wakeupBell.action")
    Observable<WakeupBellRes> wakeupBell(@Header("dynamicHost") String dynamicHost,@Query("uid") String uid);

    /**
     * Decodes to the same GetDeviceListRes type as getDeviceList and getBindList, so one parser
     * handles all three listings.
     */
    @POST("app/assign/device/listByUid")
    Observable<GetDeviceListRes> getDeviceListByUid(@Body GetDeviceListByUidReq req);

    /**
     * The leading "/" makes this route resolve from the host root, unlike the neighbouring device
     * routes.
     */
    @POST("/app/assign/device/info/v2")
    Observable<GetDeviceDetailInfoRes> getDeviceDetailInfo(@Body GetDeviceDetailInfoReq req);

    /**
     * getBindList further down posts a Cargetaq bean to this same list-v4 route. Both decode to
     * GetDeviceListRes, so the reply is parsed the same way whichever body shape is sent.
     */
    @POST("app/assign/device/list-v4")
    Observable<GetDeviceListRes> getDeviceList(@Body GetDeviceListReq req);

    /**
     * A raw list of uids is serialized as the whole body. An empty list is still sent as an empty
     * collection, not skipped.
     */
    @POST("app/assign/device/getDeviceCloud")
    Observable<GetDevicesCloudRes> getDevicesPackage(@Body List<String> uids);

    /**
     * Shares its request and response types with getPayResult; the two calls differ only by the
     * ".../manual" route suffix.
     */
    @POST("app/assign/package/order/payResult/manual")
    Observable<GetPayResultRes> getPayResultManual(@Body GetPayResultReq req);

    /**
     * Posts a GetOrderListReq bean and decodes a cloud GetOrderListRes.
     */
    @POST("app/assign/package/getOrderList")
    Observable<GetOrderListRes> getOrderList(@Body GetOrderListReq req);

    @POST("app/assign/package/order/payResult")
    Observable<GetPayResultRes> getPayResult(@Body GetPayResultReq req);

    /**
     * Looks up the current cloud package for one device by uid as a query parameter; a null uid is
     * omitted from the URL.
     */
    @GET("app/assign/package/getCurrentPackage")
    Observable<GetCurrentDevicePackageRes> getCurrentDevicePackage(@Query("uid") String uid);

    /**
     * Creating an order returns CreateOrderRes from the cloud response package. Payment status is
     * then read through getPayResult or getPayResultManual.
     */
    @POST("app/assign/package/order")
    Observable<CreateOrderRes> createOrder(@Body CreateOrderReq req);

    /**
     * Takes no parameters, so every call fetches the same package list.
     */
    @GET("app/assign/package/getPackageList")
    Observable<GetPackageListRes> getPackageList();

    @GET("app/assign/device/getCloudStatus")
    Observable<GetCloudStatusRes> getCloudStatus(@Query("uid") String uid);

    /**
     * Orders a trial package with CreateTrialOrderReq. checkTrialPackage below queries trial
     * status by uid alone.
     */
    @POST("app/assign/package/orderTrialPackage")
    Observable<GetTrialOrderRes> orderTrialPackage(@Body CreateTrialOrderReq req);

    @GET("app/assign/device/checkTrialPackage")
    Observable<GetDeviceCheckTrialRes> checkTrialPackage(@Query("uid") String uid);

    @GET("app/assign/package/checkCloudNew")
    Observable<GetDeviceIsCloudNewRes> checkIsCloudNew(@Query("uid") String uid);

    /**
     * The share routes each post their own bean. share and shareByQr both decode to ShareRes.
     */
    @POST("app/assign/device/share")
    Observable<ShareRes> share(@Body ShareReq req);

    @POST("app/assign/device/qrShare")
    Observable<ShareRes> shareByQr(@Body ShareQrReq req);

    @POST("app/assign/device/share/update")
    Observable<ShareUpdateRes> shareUpdate(@Body ShareUpdateReq req);

    /**
     * Deleting a share posts a ShareDeleteReq bean, while getSharedList below reads shares with a
     * plain uid query.
     */
    @POST("app/assign/device/share/delete")
    Observable<ShareDeleteRes> shareDelete(@Body ShareDeleteReq req);

    @GET("app/assign/device/share/list")
    Observable<GetSharedListRes> getSharedList(@Query("uid") String uid);

    /**
     * Uses the same uid and phone multipart parts as answerVideoCall, minus status, and decodes to
     * the same AnswerVideoCallRes.
     */
    @Multipart
    @POST("push/client/callDevice")
    Observable<AnswerVideoCallRes> callDevice(@Part("uid") RequestBody uid, @Part("phone") RequestBody phone);

    /**
     * Sends the same two parts as callDevice but decodes to GetCallStatusRes.
     */
    @Multipart
    @POST("push/client/getCallStatus")
    Observable<GetCallStatusRes> getCallStatus(@Part("uid") RequestBody uid, @Part("phone") RequestBody phone);

    /**
     * online and offline take the identical OnlineOrOfflineReq and return the same type, so the
     * compiler cannot tell which route a request was meant for; only the method chosen decides it.
     */
    @POST("push/client/online")
    Observable<OnlineOrOfflineRes> online(@Body OnlineOrOfflineReq req);

    @POST("push/client/offline")
    Observable<OnlineOrOfflineRes> offline(@Body OnlineOrOfflineReq req);

    @Deprecated
    @POST("app/alarm-msg/factoryOnline")
    Observable<OnlineOrOfflineRes> factoryOnline(@Body OnlineReq req);

    @Deprecated
    @POST("app/alarm-msg/factoryOffline")
    Observable<OnlineOrOfflineRes> factoryOffline(@Body OfflineReq req);

    /**
     * bindDevice v2
     */
    @POST("app/assign/user/v2/bindDevice")
    Observable<BindDeviceRes> bindDevice(@Body BindDeviceReq req);

    /**
     * bindWx and unBindWx pair with bindThird and unBindThird below, and each direction has its
     * own request and response types.
     */
    @POST("app/assign/user/boundWx")
    Observable<BindWxRes> bindWx(@Body BindWxReq req);

    /**
     * Posts to the third-party registration route, separate from the app/assign/user binding
     * routes.
     */
    @POST("app/user/register/third/bindUser")
    Observable<BindUserWithLoginRes> bindUserWithLoginOfThird(@Body BindUserWithLoginReq req);

    @POST("app/assign/user/unboundWx")
    Observable<UnBindWxRes> unBindWx(@Body UnBindWxReq req);

    /**
     * cardOrg is sent as a query parameter; a null value sends the request without it.
     */
    @GET("app/assign/user/getCustomerContact")
    Observable<GetCustomerContactRes> getCustomerContact(@Query("cardOrg") String cardOrg);

    @POST("app/assign/user/unboundThird")
    Observable<UnBindThirdRes> unBindThird(@Body UnBindThirdReq req);

    @POST("app/assign/user/boundThird")
    Observable<BindThirdRes> bindThird(@Body BindThirdReq req);

    /**
     * The parameter is declared as ArrayList, so callers must pass an ArrayList rather than any
     * List. The whole list is serialized as one body.
     */
    @POST("app/callsetting/save")
    Observable<SaveCallRes> setTheCallList(@Body ArrayList<CallSettingReq> params);

    /**
     * keypad is sent as a string alongside uid. A null keypad drops that parameter.
     */
    @GET("app/callsetting/getCallsV2")
    Observable<GetDeviceCallSettingListRes> getTheCallList(@Query("uid") String uid, @Query("keypad") String keypad);

    @GET("app/assign/device/getPushFlag")
    Observable<GetPushFlagRes> getPushFlag(@Query("uid") String uid);

    @POST("app/assign/device/changePushFlag")
    Observable<ChangePushFlagRes> changePushFlag(@Body ChangePushFlagReq req);

    @POST("app/assign/device/getCapabilitySet")
    Observable<GetCapabilitySetRes> getCapabilitySet(@Query("uid") String uid);

    @POST("app/assign/user/selfDelete")
    Observable<SelfDeleteRes> selfDelete(@Body SelfDeleteReq req);

    /**
     * The password update posts to the "-v3" route with an UpdatePasswordReq bean.
     */
    @POST("app/assign/user/updatePassword-v3")
    Observable<UpdatePasswordRes> updatePassword(@Body UpdatePasswordReq req);

    @POST("app/assign/user/updateAppUserName")
    Observable<UpdateUserNameRes> updateUserName(@Body UpdateUserNameReq req);

    /**
     * Resets the password by phone flow; the mail flows use resetPasswordMail and resetPassword_em
     * below.
     */
    @POST("app/user/forgotPassword-v2")
    Observable<ResetPasswordRes> resetPassword(@Body ResetPasswordReq req);

    @POST("app/assign/advert/report")
    Observable<ReportIncentiveAdRes> reportIncentiveAd(@Query("uid") String uid,
                                                       @Query("orderId") String orderId,
                                                       @Query("curTime") String curTime,
                                                       @Query("accTime") String accTime);

    /**
     * unbind further down posts to this same route with an Unbindq bean and decodes Unbinds
     * instead of UnBindDeviceRes.
     */
    @POST("app/assign/device/unBind")
    Observable<UnBindDeviceRes> unBindDevice(@Body UnBindDeviceReq req);

    @POST("app/assign/user/v2/updateDeviceName")
    Observable<UpdateDeviceNameRes> updateDeviceName(@Body UpdateDeviceNameReq req);

    /**
     * The resend, third-party and registration code requests all take the phone number as a query
     * parameter.
     */
    @GET("app/assign/user/resendCode")
    Observable<ReSendCodeRes> resendCode(@Query("phone") String phone);

    @GET("app/user/register/sendThirdCode")
    Observable<SendThirdCodeRes> sendCodeForThird(@Query("phone") String phone);

    /**
     * checkCode, checkCodeForThird and checkCodeForPassword send the same CheckCodeReq type to
     * three routes and all decode CheckCodeRes.
     */
    @POST("app/user/register/checkCode")
    Observable<CheckCodeRes> checkCode(@Body CheckCodeReq req);

    @POST("app/user/register/third/checkCode")
    Observable<CheckCodeRes> checkCodeForThird(@Body CheckCodeReq req);

    @POST("app/user/checkCode")
    Observable<CheckCodeRes> checkCodeForPassword(@Body CheckCodeReq req);

    /**
     * The leading "/" version of the checkResetPWEmailCode route takes CheckCodeReq_em. The next
     * method hits the same route without the slash and uses its own request and response types.
     */
    @POST("/app/assign/user/checkResetPWEmailCode")
    Observable<CheckCodeRes> checkCodeForPassword_em(@Body CheckCodeReq_em req);

    @POST("app/assign/user/checkResetPWEmailCode")
    Observable<CheckResetPWEmailCodeRes> checkResetPWEmailCode(@Body CheckResetPWEmailCodeReq req);

    /**
     * Registers by phone. The overseas registration goes through the saveOverseas overloads.
     */
    @POST("app/user/register/saveUser")
    Observable<RegisterRes> register(@Body RegisterReq req);

    /**
     * sendCode is overloaded: this form sends only phone, while the three-argument form targets
     * sendCodeV2 and adds the caller-supplied time and sign.
     */
    @GET("app/user/register/sendCode")
    Observable<SendRegisterCodeRes> sendCode(@Query("phone") String phone);

    @GET("app/user/register/sendCodeV2")
    Observable<SendRegisterCodeRes> sendCode(@Query("phone") String phone, @Query("time") String time, @Query("sign") String sign);

    /**
     * The mail reset posts ForgotPasswordMailReq. resetPassword_em posts a different bean to the
     * same route written with a leading "/".
     */
    @POST("app/user/forgotPasswordMail")
    Observable<ForgotPasswordMailRes> resetPasswordMail(@Body ForgotPasswordMailReq req);

    @GET("app/user/sendCode")
    Observable<SendRegisterCodeRes> sendCodeForPassword(@Query("phone") String phone);

    /**
     * The leading "/" route here matches the resendPWEmailCode route below, which decodes
     * ResendEmailCodeRes instead of SendRegisterCodeRes.
     */
    @GET("/app/assign/user/resendEmailCode")
    Observable<SendRegisterCodeRes> sendCodeForPassword_em(@Query("email") String email);

    /**
     * The password, phone-code and wx logins post separate beans; the first two decode the same
     * LoginRes.
     */
    @POST("app/user/login")
    Observable<LoginRes> login(@Body LoginReq req);

    @POST("app/user/phone/login")
    Observable<LoginRes> loginByCode(@Body LoginByCodeReq req);

    @POST("app/user/wx/login")
    Observable<LoginWxRes> loginWx(@Body LoginWxReq req);

    /**
     * Both getLastedVersion forms call the same route. The second also sends appId as an int, so
     * appId is always present there.
     */
    @GET("app/user/getCurrentVersion")
    Observable<GetCurrentVersionRes> getLastedVersion(@Query("platform") String platform);

    @GET("app/user/getCurrentVersion")
    Observable<GetCurrentVersionRes> getLastedVersionWithAppId(@Query("platform") String platform, @Query("appId") int appId);

    /**
     * All three values are optional query parameters; a null one is left out of the URL.
     */
    @GET("app/user/getExamineVersion")
    Observable<GetExamineVersionRes> getExamineVersion(@Query("versionName") String versionName, @Query("platform") String platform, @Query("appId") String appId);

    /**
     * Fetches binding info for one uid from the v2 user route.
     */
    @GET("app/assign/user/v2/getBindDeviceInfo")
    Observable<GetBindDeviceInfoRes> getBindDeviceInfo(@Query("uid") String uid);

    @POST("app/assign/device/list-v4")
    Observable<GetDeviceListRes> getBindList(@Body Cargetaq cargetaq);

    /**
     * Checks a device's warehousing status by uid against the "-v2" route.
     */
    @GET("app/assign/device/getDeviceIsWarehousing-v2")
    Observable<GetDeviceIsWarehousingStatusRes> getDeviceIsWarehousingStatus(@Query("uid") String uid);


    /**
     * attachments is a list of prebuilt parts, each of which must name itself. An empty list adds
     * no file parts, and word and phone are still sent.
     */
    @Multipart
    @POST("app/assign/user/feedback")
    Observable<FeedbackRes> feedback(@Part("word") RequestBody word,
                                     @Part("phone") RequestBody phone,
                                     @Part List<MultipartBody.Part> attachments);

    /**
     * getUserInfo, loginStatus and refreshToken take no parameters, so each request is the same
     * apart from what the client adds outside these annotations.
     */
    @GET("app/assign/user/getAppUserInfo")
    Observable<GetUserInfoRes> getUserInfo();

    @GET("app/assign/user/loginStatus")
    Observable<LoginStatusRes> loginStatus();

    /**
     * Returns RefreshTokenRes to the subscriber; this call does not store the new token anywhere.
     */
    @GET("app/assign/user/refreshToken")
    Observable<RefreshTokenRes> refreshToken();

    /**
     * resendPWEmailCode and resendEmailCode send the same email query to routes under different
     * prefixes and decode the same type.
     */
    @GET("app/assign/user/resendEmailCode")
    Observable<ResendEmailCodeRes> resendPWEmailCode(@Query("email") String email);

    @GET("app/user/register/resendEmailCode")
    Observable<ResendEmailCodeRes> resendEmailCode(@Query("email") String email);

    /**
     * A leading "/" route; the email login decodes the same LoginRes as the password and
     * phone-code logins.
     */
    @POST("/app/user/email/login")
    Observable<LoginRes> loginByCode_em(@Body LoginByCodeReq_em req);

    /**
     * Hits the register/resendEmailCode route, the same one resendEmailCode uses but written from
     * the host root, and decodes the reply as LoginRes.
     */
    @GET("/app/user/register/resendEmailCode")
    Observable<LoginRes> mailbox(@Query("email") String email);

    /**
     * checkCode_em and checkEmailCode reach the same checkEmailCode route through the two
     * spellings, with different request and response types.
     */
    @POST("/app/user/register/checkEmailCode")
    Observable<CheckCodeRes> checkCode_em(@Body CheckCodeReq_em req);


    /**
     * Returns the raw ResponseBody without conversion. The subscriber must read or close it to
     * release the connection.
     */
    @GET("app/user/register/captcha")
    Observable<ResponseBody> getCaptcha(@Query("uuid")String uuid);


    /**
     * The checkCaptcha route posts a CheckCaptchaReq bean.
     */
    @POST("app/user/checkCaptcha")
    Observable<CheckCaptchaRes> checkCaptcha(@Body CheckCaptchaReq checkCodeReq);

    /**
     * saveOverseas is overloaded by body type: an SaveOverseasq bean goes here, while an
     * SaveOverseasReq goes to the slash-less route and decodes SaveOverseasRes.
     */
    @POST("/app/user/register/saveOverseas")
    Observable<RegisterRes> saveOverseas(@Body SaveOverseasq saveOverseas);	/*注册*/

    @POST("app/user/register/checkEmailCode")
    Observable<CheckEmailCodeRes> checkEmailCode(@Body CheckEmailCodeReq checkEmailCodeReq);

    @POST("app/user/register/saveOverseas")
    Observable<SaveOverseasRes> saveOverseas(@Body SaveOverseasReq saveOverseasReq);

    /**
     * Looks up information for one phone number passed as a query parameter.
     */
    @GET("app/user/register/getPhoneInfo")
    Observable<GetPhoneInfoRes> getPhoneInfo(@Query("phone") String phone);

    @POST("/app/user/forgotPasswordMail")
    Observable<ResetPasswordRes> resetPassword_em(@Body ResetPasswordReq_em req);

    /**
     * Reverse lookup posts an Mapq bean and decodes Maps, from the host root.
     */
    @POST("/app/assign/map/reverse")
    Observable<Maps> reverse(@Body Mapq mapq);

    /**
     * save is overloaded. A Saveq bean goes to the message setting route, a VehicleInfo bean goes
     * to the vehicle save route, and both decode Shares.
     */
    @POST("/app/assign/msg/setting/save")
    Observable<Shares> save(@Body Saveq saveq);

    /**
     * Uses the same route as updateSystemMsgById, apart from the leading "/", but with ReadMsgq
     * and Shares types.
     */
    @POST("/app/assign/msg/readMsg")
    Observable<Shares> readMsg(@Body ReadMsgq readMsg);

    @GET("/app/assign/msg/setting")
    Observable<Setting> setting();

    /**
     * A POST with no parameters, so an empty body is sent.
     */
    @POST("/app/assign/msg/unReadNum")
    Observable<Responses> unReadNum();

    /**
     * The vehicle routes each post one bean and decode their own result types.
     */
    @POST("app/vehicle/bind")
    Observable<Vehicles> getvehiclebind(@Body Vehicleq vehicleq);

    @POST("/app/vehicle/save")
    Observable<Shares> save(@Body VehicleInfo vehicleInfo);

    @POST("app/vehicle/getInfo")
    Observable<Obtains> getInfo(@Body Obtainq obtainq);

    @POST("app/vehicle/getShareQrCode")
    Observable<QRcodes> getShareQrCode(@Body QRcodeq vehicleq);

    /**
     * bindApply posts an RealGpsq bean, the same type that getRealGps uses.
     */
    @POST("/app/vehicle/bindApply")
    Observable<Shares> bindApply(@Body RealGpsq realGpsq);

    /**
     * The same BindAgree bean type serves agree, apply status and refuse; only the route decides
     * which one happens.
     */
    @POST("/app/vehicle/bindAgree")
    Observable<Shares> bindAgree(@Body BindAgree bindAgree);

    @POST("/app/vehicle/getApplyStatus")
    Observable<ApplicationStatus> getApplyStatus(@Body BindAgree bindAgree);

    @POST("/app/vehicle/bindRefuse")
    Observable<Shares> bindRefuse(@Body BindAgree bindAgree);

    /**
     * Posts a Sharq bean and decodes the general Shares result.
     */
    @POST("app/vehicle/share")
    Observable<Shares> getshare(@Body Sharq sharq);

    @POST("app/assign/device/unBind")
    Observable<Unbinds> unbind(@Body Unbindq unbindq);

    /**
     * The axcappapi routes have no leading "/", so they are appended to the base URL path.
     */
    @POST("axcappapi/appapi/basicData/getAllVehicleBrand")
    Observable<CarBrands> getAllVehicleBrand(@Body CarBrandq brandq);

    @POST("axcappapi/appapi/basicData/getBasicDatasByTypes")
    Observable<TypeLangDatas> getBasicDatasByTypes(@Body TypeLangDataq typeLangDataq);

    /**
     * getSystemMessage, CaxcMsgList, CaxcMsgList_all and liveBroadcast all post to the msg/list
     * route with different beans and decode different types.
     */
    @POST("app/assign/msg/list")
    Observable<GetSystemMsgRes> getSystemMessage(@Body GetSystemMsgReq req);

    @POST("app/assign/msg/readMsg")
    Observable<UpdateSystemMsgRes> updateSystemMsgById(@Body UpdateSystemMsgReq req);

    /**
     * The four alarm batch operations post a bare list of ids or uids with a dynamicHost header.
     * The ById and ByUid routes differ only in which identifiers the list holds.
     */
    @POST("app/updateBatchId")
    Observable<DeleteOrUpdateAlarmMsgRes> updateAlarmMsgById(@Header("dynamicHost") String dynamicHost, @Body List<String> ids);

    @POST("app/delBatchId")
    Observable<DeleteOrUpdateAlarmMsgRes> deleteAlarmMsgById(@Header("dynamicHost") String dynamicHost, @Body List<String> ids);

    @POST("app/updateBatchUid")
    Observable<DeleteOrUpdateAlarmMsgRes> updateAlarmMsgByUid(@Header("dynamicHost") String dynamicHost, @Body List<String> uids);

    @POST("app/delBatchUid")
    Observable<DeleteOrUpdateAlarmMsgRes> deleteAlarmMsgByUid(@Header("dynamicHost") String dynamicHost, @Body List<String> uids);


    /**
     * Posts a CaxTrackBackq bean to the travel page route from the host root.
     */
    @POST("/axcappapi/appapi/gps/getMyTravelPage")
    Observable<CaxTravels> CaxcTravel(@Body CaxTrackBackq caxTrackBackq);

    @POST("/app/assign/msg/list")
    Observable<MsgLists> CaxcMsgList(@Body MsgListq msgListq);

    /**
     * Batch deletion posts an NweDelq bean and decodes Shares.
     */
    @POST("/app/assign/msg/batchDel")
    Observable<Shares> CaxcMsgList_del(@Body NweDelq msgListq);

    @POST("/app/assign/msg/list")
    Observable<MsgLists> CaxcMsgList_all(@Body MsgListq_all msgListq_all);

    @POST("/app/assign/msg/list")
    Observable<MsgLists> liveBroadcast(@Body Axc_liveBroadcast axc_liveBroadcast);

    /**
     * Marks all messages read with an empty-bodied POST.
     */
    @POST("/app/assign/msg/readAllMsg")
    Observable<Shares> allRead();

    /**
     * Posts a ScanKindq bean to the scanInfo route and decodes ScanKinds.
     */
    @POST("app/vehicle/scanInfo")
    Observable<ScanKinds> setScanKinds(@Body ScanKindq scanKindq);

    /**
     * getRealGps, getTrackBack and getTravel share the axcappapi gps prefix. The last two take the
     * same TrackBackq bean type.
     */
    @POST("axcappapi/appapi/gps/getRealGps")
    Observable<RealGpss> getRealGps(@Body RealGpsq realGpsq);

    @POST("axcappapi/appapi/gps/getTrackBack")
    Observable<TrackBacks> getTrackBack(@Body TrackBackq trackBackq);

    @POST("axcappapi/appapi/gps/getTravel")
    Observable<Travels> getTravel(@Body TrackBackq trackBackq);

    /**
     * Posts an AdReportReq bean with a dynamicHost header and decodes the reply as a bare Integer.
     */
    @POST("adv/app/report")
    Observable<Integer> adReport(@Header("dynamicHost") String dynamicHost,@Body AdReportReq reportReq);


    /**
     * Both monthly queries send uid and month as strings, in whatever format the caller builds.
     */
    @GET("agent-api/app/msg-plan/getMonthBroadcast")
    Observable<GetMonthBroadcastRes> getMonthBroadcast(@Query("uid") String uid, @Query("month") String month);

    @GET("agent-api/app/msg-plan/getMonthPlan")
    Observable<GetMonthPlanRes> getMonthPlan(@Query("uid") String uid, @Query("month") String month);


    /**
     * Adding a family member sends name as a text part and file as a self-named part.
     * updateFamilyMember adds a memberId part to say which member changes.
     */
    @Multipart
    @POST("agent-api/app/member/save")
    Observable<AddFamilyMemberRes> addFamilyMember(@Part("name") RequestBody name,
                                                   @Part MultipartBody.Part file);

    @Multipart
    @POST("agent-api/app/member/update")
    Observable<UpdateFamilyMemberRes> updateFamilyMember(@Part("memberId") RequestBody memberId,
                                                         @Part("name") RequestBody name,
                                                         @Part MultipartBody.Part file);

    /**
     * The body is a bare list of Integer member ids; an empty list is still sent.
     */
    @POST("agent-api/app/member/delete")
    Observable<DeleteFamilyMemberRes> deleteFamilyMember(@Body List<Integer> list);


    /**
     * Takes no parameters, so every call requests the same member list.
     */
    @GET("agent-api/app/member/list")
    Observable<GetFamilyMemberListRes> getFamilyMemberList();


    /**
     * The message plan save, update and delete routes each post their own bean under agent-api.
     */
    @POST("agent-api/app/msg-plan/save")
    Observable<AddMsgPlanRes> addMsgPlan(@Body AddMsgPlanReq req);

    @POST("agent-api/app/msg-plan/update")
    Observable<UpdateMsgPlanRes> updateMsgPlan(@Body UpdateMsgPlanReq req);

    @POST("agent-api/app/msg-plan/delete")
    Observable<DeleteMsgPlanRes> deleteMsgPlan(@Body DeleteMsgPlanReq req);

    /**
     * Queries the product list for one uid under the agent-api prefix.
     */
    @GET("agent-api/app/product/list")
    Observable<GetCompanionListRes> getCompanionList(@Query("uid") String uid);


    /**
     * 获取屏保背景列表
     */
    @GET("app/assign/device/getBcImageList")
    Observable<GetDeviceScreenBackgroundRes> getBcImageList();


    /**
     * 获取所有激励广告查看记录
     */
    @GET("app/assign/advert/list")
    Observable<GetIncentiveAdReceiveListRes> getIncentiveAdReceiveList(@Query("uid") String uid);

    /**
     * The three device software routes share uid, timestamp and signature and all decode
     * GetDeviceSoftInfoRes. startDeviceUpdate is a GET that starts work, so each resubscription
     * repeats it.
     */
    @GET("devicemgr/app/CGI!getDeviceSoft.action")
    Observable<GetDeviceSoftInfoRes> getDeviceSoftInfo(@Query("uid") String uid, @Query("timestamp") String timestamp, @Query("signature") String signature);

    @GET("devicemgr/app/CGI!getDeviceUpdateStatus.action")
    Observable<GetDeviceSoftInfoRes> getDeviceUpdateStatus(@Query("uid") String uid, @Query("timestamp") String timestamp, @Query("signature") String signature);

    @GET("devicemgr/app/CGI!setDeviceUpdate.action")
    Observable<GetDeviceSoftInfoRes> startDeviceUpdate(@Query("uid") String uid, @Query("timestamp") String timestamp, @Query("signature") String signature);


    /**
     * Passes cardOrgCode as a query parameter; a null value omits it.
     */
    @GET("app/assign/device/getCardInvestPath")
    Observable<GetCardInvestPathRes> getCardInvestPath(@Query("cardOrgCode") String cardOrgCode);

    /**
     * Posts a GetCardOrgReq bean and decodes GetCardOrgRes.
     */
    @POST("app/assign/device/getCardOrg")
    Observable<GetCardOrgRes> getCardOrg(@Body GetCardOrgReq req);


    /**
     * Sends four device and version strings as query parameters; any that is null is left out.
     */
    @GET("api/dict/getAdvertStatusNew")
    Observable<GetAdStatusRes> getAdStatus(@Query("factory") String factory, @Query("phoneVersion") String phoneVersion,
                                           @Query("systemVersion") String systemVersion, @Query("appVersion") String appVersion);

    /**
     * The int part is not a RequestBody, so Retrofit runs it through the configured converter to
     * build the part body, and its encoding depends on that converter.
     */
    @Multipart
    @POST("app/assign/user/delayAdvert")
    Observable<GetAdStatusRes> delayAdvert(@Part("advertStatus") int advertStatus);

    /**
     * lastSyncTime is a primitive long and always sent. For example, 0 sends lastSyncTime=0, which
     * asks for everything since the start of the timestamp range.
     */
    @GET("app/assign/device/syncModel")
    Observable<SyncDeviceImagePathRes> syncDeviceImagePath(@Query("lastSyncTime") long lastSyncTime);

    /**
     * Sends iccid as a query parameter together with a dynamicHost header.
     */
    @GET("iot/card/getCardCustomerServiceContact")
    Observable<GetCardCustomerServiceContactRes> getCardCustomerServiceContact(@Header("dynamicHost") String dynamicHost,@Query("iccid") String iccid);
}
