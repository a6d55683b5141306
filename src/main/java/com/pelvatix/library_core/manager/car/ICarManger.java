/*
 * Declares the vehicle service contract, in which every operation returns void and hands its
 * outcome to a listener passed as the last argument, so callers can read results only through
 * those listeners. Inputs come either as request objects from the request package or as loose
 * values such as uid, vin and token. Many operations share a listener type: most write, read-mark
 * and binding operations report through Axc_getshare, and the message-list operations report
 * through CaxcMsgList.
 */
package com.pelvatix.library_core.manager.car;

import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.car.Axc_Action;
import com.pelvatix.library_core.callback.car.Axc_AlarmDetail;
import com.pelvatix.library_core.callback.car.Axc_BasicDatasByTypes;
import com.pelvatix.library_core.callback.car.Axc_CarBrand;
import com.pelvatix.library_core.callback.car.Axc_GetVehicleInfo;
import com.pelvatix.library_core.callback.car.Axc_IPhoneInfoCallback;
import com.pelvatix.library_core.callback.car.Axc_QRcode;
import com.pelvatix.library_core.callback.car.Axc_Responses;
import com.pelvatix.library_core.callback.car.Axc_Setting;
import com.pelvatix.library_core.callback.car.Axc_TrackBack;
import com.pelvatix.library_core.callback.car.Axc_Travel;
import com.pelvatix.library_core.callback.car.Axc_Travels;
import com.pelvatix.library_core.callback.car.Axc_Unbind;
import com.pelvatix.library_core.callback.car.Axc_Vehiclebind;
import com.pelvatix.library_core.callback.car.Axc_getApplyStatus;
import com.pelvatix.library_core.callback.car.Axc_getBindList;
import com.pelvatix.library_core.callback.car.Axc_getCloudStatis;
import com.pelvatix.library_core.callback.car.Axc_getInfo;
import com.pelvatix.library_core.callback.car.Axc_getRecord;
import com.pelvatix.library_core.callback.car.Axc_getshare;
import com.pelvatix.library_core.callback.car.Axc_map;
import com.pelvatix.library_core.callback.car.Car_IUpdateCallback;
import com.pelvatix.library_core.callback.car.Car_getRealGps;
import com.pelvatix.library_core.callback.car.CaxcMsgList;
import com.pelvatix.library_core.platform.bean.request.car.Axc_liveBroadcast;
import com.pelvatix.library_core.platform.bean.request.car.BindAgree;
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
import com.pelvatix.library_core.platform.bean.request.car.Sharq;
import com.pelvatix.library_core.platform.bean.request.car.TrackBackq;
import com.pelvatix.library_core.platform.bean.request.car.Unbindq;
import com.pelvatix.library_core.platform.bean.request.car.VehicleInfo;
import com.pelvatix.library_core.platform.bean.request.car.Vehicleq;

public interface ICarManger {

    /**
     * Takes the same TrackBackq request type as getTravel, but reports through Axc_TrackBack
     * instead of Axc_Travel.
     */
    void getTrackBack(TrackBackq trackBackq, Axc_TrackBack callback);
    /**
     * The parameter named callback is the RealGpsq request, and carhome is the listener that
     * receives the result; bindApply also takes a RealGpsq.
     */
    void getRealGps(RealGpsq callback, Car_getRealGps carhome);
    void getVehicleInfo(String uid,Axc_GetVehicleInfo travelInfos);

    void getAllVehicleBrand(String vin,Axc_CarBrand carBrands);


    /**
     * startTime is a String while endTime is an int, so callers must supply the two time bounds in
     * different forms.
     */
    void getRecord(String uid, int pageNo, String startTime,String vin,String type, String token,int endTime,int pageSize,Axc_getRecord axc_getRecord);


    void getTravel(TrackBackq callback, Axc_Travel carTravels);

    /**
     * Takes CaxTrackBackq rather than the TrackBackq used by getTravel, and reports through the
     * plural Axc_Travels listener.
     */
    void CaxcTravel(CaxTrackBackq callback, Axc_Travels carTravels);

    void getCloudStatis(String uid, String token,Axc_getCloudStatis caxcAlarmDateListReq);

    /**
     * Besides a single alertId, this takes the begin and end alert ids and the alert date as
     * Strings.
     */
    void getAlarmDetail(String uid,int alertId,String alertDate,String beginAlertId,String endAlertId, Axc_AlarmDetail callback);


    /**
     * infoType is an array, so several kinds of basic data can be requested in one call.
     */
    void getBasicDatasByTypes(String[] infoType,String token,Axc_BasicDatasByTypes callback);



    void setting(Axc_Setting callback);


    /**
     * This variant and CaxcMsgList_all differ only in their request type, MsgListq or
     * MsgListq_all; both report to a CaxcMsgList listener.
     */
    void CaxcMsgList(MsgListq callback, CaxcMsgList caxcMsgList);

   void CaxcMsgList_all(MsgListq_all callback, CaxcMsgList caxcMsgList);
    void allRead(Axc_getshare callback);
    /**
     * The first argument is a request-package type despite its name, and results arrive through
     * CaxcMsgList.
     */
    void liveBroadcast(Axc_liveBroadcast callback, CaxcMsgList caxcMsgList);

    void unReadNum(Axc_Responses unReadCount);

    void readMsg(ReadMsgq history, Axc_getshare qrcodePay);

    void mailbox( String userId,IResultCallback toast);

    void CaxcMsgList_del(NweDelq callback, Axc_getshare caxcMsgList);

    void sendCode(String phone, IResultCallback uIcallback);


    /**
     * save is overloaded on its first parameter, VehicleInfo here or Saveq below, and Java picks
     * the overload from the argument's static type; a bare null literal as the first argument
     * matches both and fails to compile.
     */
    void save(VehicleInfo tripId , Axc_getshare caxcMsgList);
    void save(Saveq caxcMsgList_del, Axc_getshare caxcMsgList);

    void saveOverseas(SaveOverseasq callback, Axc_IPhoneInfoCallback caxcMsgList);
    void getBindList(Cargetaq callback, Axc_getBindList axcMsgList);
    /**
     * userId is passed on its own alongside the GetdelRecordsq request object.
     */
    void getdelRecords(String userId,GetdelRecordsq  callback, Axc_getshare caxcMsgList);


    void getshare(Sharq callback, Axc_getshare caxcMsgList);


    void Actions(String vin,String uid,String instructionId,String token, Axc_Action caxAction);

    void bindApply(RealGpsq callback, Axc_getshare caxcMsgList);
    /**
     * getApplyStatus, bindAgree and bindRefuse all take a BindAgree request; agree and refuse are
     * told apart only by which method is called.
     */
    void getApplyStatus(BindAgree applyCode, Axc_getApplyStatus axcMsgList);


    void bindAgree(BindAgree applyCode, Axc_getshare axcMsgList);
    void bindRefuse(BindAgree applyCode, Axc_getshare axcMsgList);
    void getvehiclebind(Vehicleq applyCode, Axc_Vehiclebind axcMsgList);


    void reverse(Mapq carTravels, Axc_map caxcAlarmDateListReq);


    void unbind(Unbindq carTravels, Axc_Unbind caxcAlarmDateListReq);

    void getInfo(Obtainq obtainq, Axc_getInfo getInfo);

    void getShareQrCode(QRcodeq qrcode, Axc_QRcode qrcodePay);
    /**
     * The app type is a String while the target channel is an int.
     */
    void getLastedAppVersion(String appType, int targetChannel, Car_IUpdateCallback car_iUpdateCallback);
}
