/*
 * Implements the car-service client calls: each request method hands its bean or plain values to
 * the REST service from PlatformManager.getRequestService(), runs the call on the RxJava io
 * scheduler and delivers the result on the Android main thread to the caller's callback. Some
 * handlers accept only a body code of 200 and send any other code and message to onError; the
 * others pass any parsed body to onSuccess. Transport and conversion failures reach onError with a
 * fixed number and the throwable's text. The static helpers byteArrayToHex, getMD5 and getSign,
 * and the instance helper axc_getSign, build lowercase MD5 signatures for getRecord and
 * getAlarmDetail.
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
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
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
import com.pelvatix.library_core.platform.bean.response.GetCurrentVersionRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.RegisterRes;
import com.pelvatix.library_core.platform.bean.response.SendRegisterCodeRes;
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
import com.pelvatix.library_core.platform.bean.response.login.LoginRes;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Declares no fields, so calls share no instance state. Each call builds its own anonymous
 * Observer that only forwards to the callback it was given.
 */
public class CarManger implements ICarManger {

    /**
     * Writes each byte as two uppercase hex characters, high nibble first, so the result is always
     * twice the array length. An empty array gives an empty string, and a null array throws
     * NullPointerException at byData.length. Example: byte 0x3C becomes "3C".
     */
    public static String byteArrayToHex(byte[] byData) {

        //首先初始化一个字符数组，用来存放每个16进制字符
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        //new一个字符数组，这个就是用来组成结果字符串的（解释一下：一个byte是八位二进制，也就是2位十六进制字符（2的8次方等于16的2次方））
        char[] resultCharArray = new char[byData.length * 2];
        //遍历字节数组，通过位运算（位运算效率高），转换成字符放到字符数组中去
        int index = 0;
        // index advances by two per byte, so byte i fills positions 2i and 2i+1 of the result.
        for (byte b : byData) {
            // >>> binds tighter than &, so this is (b >>> 4) & 0xf. For byte -1 the int-promoted
            // value 0xFFFFFFFF shifts to 0x0FFFFFFF, and the mask cuts it to 15, which gives 'F'.
            // Without the mask a negative byte would index far outside hexDigits.
            resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
            // The low nibble needs only the mask. For -1 it also gives 15, so the byte encodes as
            // "FF".
            resultCharArray[index++] = hexDigits[b & 0xf];
        }
        //字符数组组合成字符串返回
        return new String(resultCharArray);
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns the 16-byte digest as
     * 32 hex characters. Lowercasing here undoes the uppercase from byteArrayToHex. A null data
     * throws NullPointerException. NoSuchAlgorithmException is left to the caller, and both
     * signing helpers catch it.
     */
    public static String getMD5(String data) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(data.getBytes());
        // digest() also resets md, but md is local, so each call starts from a fresh instance
        // anyway.
        byte[] byteDigest = md.digest();
        String bigStr = byteArrayToHex(byteDigest);
        return bigStr.toLowerCase();
    }
    // 海外签名
    public static String getSign(String uid, String appid, String appsecretkey, int pagenum, int pagesize, String channelno, String type, String date) {
        //获得map
        LinkedHashMap map = new LinkedHashMap();
        // The signature text takes only the values that are present, in a fixed key order, because
        // LinkedHashMap iterates in insertion order: appid, channelno, date, pagenum, pagesize,
        // type, uid, then appsecretkey. A null string or a non-positive page number leaves its key
        // out entirely, so it is never signed as an empty value.
        if (appid != null) {
            map.put("appid",appid);
        }
        if (channelno != null) {
            // channelno, type and uid are lowercased before hashing, so uid "AB12" and "ab12" give
            // the same signature. appid, date and appsecretkey are hashed exactly as given.
            map.put("channelno",channelno.toLowerCase());
        }
        if (date != null) {
            map.put("date",date);
        }
        // A pagenum of 0 or below is dropped, so pagenum 0 signs the same as no page number. The
        // same holds for pagesize below.
        if (pagenum > 0) {
            map.put("pagenum",String.valueOf(pagenum));
        }
        if (pagesize > 0) {
            map.put("pagesize",String.valueOf(pagesize));
        }
        if (type != null) {
            map.put("type",type.toLowerCase());
        }
        if (uid != null) {
            map.put("uid",uid.toLowerCase());
        }
        // The secret key is added last, so it always ends the signed text when present.
        if (appsecretkey != null) {
            map.put("appsecretkey",appsecretkey);
        }
        StringBuilder stringBuilder = new StringBuilder();

        // Each pair is written as key=value with no separator between pairs. Example: appid "7",
        // pagenum 1 and uid "Ab" give appid=7pagenum=1uid=ab, which is then hashed.
        for (Object o : map.entrySet()) {
            // Every value put above is a String, because numbers go through String.valueOf, so
            // this unchecked cast on the raw map holds.
            Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
            stringBuilder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        String s = stringBuilder + "";
        try {
            // getMD5 already lowercases, so this second toLowerCase leaves the result unchanged.
            return getMD5(s).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when MD5 is unavailable. The null then travels into the request as the sign
        // value.
        return null;
    }

    /**
     * Sends uid, sign, subSign and passwd as separate arguments. Any parsed Actions body goes to
     * onSuccess without a code check, and call or conversion failures go to onError with 10191010.
     */
    @Override
    public void Actions(String uid, String sign, String subSign,String passwd, Axc_Action axc_action) {
        // subscribeOn(Schedulers.io()) runs the network call off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) moves every callback below onto the main
        // thread. Callers can therefore touch views inside their callbacks. The same chain is
        // repeated in each request method.
        PlatformManager
                .getRequestService()
                .Actions(uid,sign,subSign,passwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Actions>() {
                    // The Disposable is not kept, so nothing here can cancel the request. The
                    // callback fires even if its owner has gone away.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Actions response) {
                        // The body's own status code is not checked, so a server-side failure body
                        // still arrives here as success.
                        axc_action.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The fixed code 10191010 marks a failure of the call or of response
                        // conversion, not a code sent by the server. e.getMessage() may be null
                        // for some exceptions.
                        axc_action.onError(10191010, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * @Decription Carax获取预警消息参数列表
     */
    @Override
    public void CaxcMsgList(MsgListq msgListq, CaxcMsgList caxcMsgList) {
        // Lists alert messages for the query in msgListq. The MsgLists body is passed through as
        // is, so a non-200 body still reaches onSuccess.
        PlatformManager
                .getRequestService()
                .CaxcMsgList(msgListq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgLists>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(MsgLists caxcMsgLists) {
                        caxcMsgList.onSuccess(caxcMsgLists);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures report 10191010, the same number CaxcMsgList_all uses.
                        caxcMsgList.onError(10191010,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * @Decription Carax获取预警消息参数列表
     */
    @Override
    public void CaxcMsgList_all(MsgListq_all msgListq_all, CaxcMsgList caxcMsgList) {
        // Uses the same body type, callback and error number as CaxcMsgList. Only the request bean
        // and the service method differ.
        PlatformManager
                .getRequestService()
                .CaxcMsgList_all(msgListq_all)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgLists>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MsgLists caxcMsgLists) {
                        caxcMsgList.onSuccess(caxcMsgLists);
                    }

                    @Override
                    public void onError(Throwable e) {
                        caxcMsgList.onError(10191010,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription Carax删除预警消息参数列表
     */
    @Override
    public void CaxcMsgList_del(NweDelq newDeleq, Axc_getshare axc_getshare) {
        // The deletion result comes back as a Shares body and is forwarded unchecked. Failures
        // here use 10009, not 10191010.
        PlatformManager
                .getRequestService()
                .CaxcMsgList_del(newDeleq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Shares>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Shares shares) {
                        axc_getshare.onSuccess(shares);
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_getshare.onError(10009,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription Carax获取航程列表接口
     */
    @Override
    public void CaxcTravel(CaxTrackBackq caxTrackBackq, Axc_Travels axc_travels) {
        // Fetches trips for caxTrackBackq and accepts only a body code of 200 as success.
        PlatformManager
                .getRequestService()
                .CaxcTravel(caxTrackBackq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CaxTravels>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(CaxTravels caxTravels) {
                        // A body with any other code is turned into an error that keeps the
                        // server's code and message. For example, a parsed body with code 401
                        // reaches onError(401, message) even though the call itself completed.
                        if (caxTravels.getCode() == 200) {
                            axc_travels.onSuccess(caxTravels);
                        } else {
                            axc_travels.onError(caxTravels.getCode(), caxTravels.getMessage());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Call or conversion failures use 10191010, kept apart from the server
                        // codes forwarded above.
                        axc_travels.onError(10191010, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void allRead(Axc_getshare axc_getshare) {
        // Sends no request body at all. The Shares result is forwarded unchecked, and failures use
        // 10009.
        PlatformManager
                .getRequestService()
                .allRead()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Shares>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Shares shares) {
                        axc_getshare.onSuccess(shares);
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_getshare.onError(10009,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Builds the signature for getAlarmDetail in the same way as getSign, with key order appid,
     * time, type, uid, appsecretkey. time, type and uid are lowercased, the secret key is hashed
     * as given, and a null string is left out.
     */
    public String axc_getSign(int appid, String uid, String time, String type, String appsecretkey) {
        //获得map
        LinkedHashMap map = new LinkedHashMap();
        // appid is an int here, so 0 or below drops the key. With appid 0, time "T1" and type "X",
        // the text starts time=t1type=x.
        if (appid > 0) {
            map.put("appid",String.valueOf(appid));
        }
        if (time != null) {
            map.put("time",time.toLowerCase());
        }
        if (type != null) {
            map.put("type",type.toLowerCase());
        }
        if (uid != null) {
            map.put("uid",uid.toLowerCase());
        }
        if (appsecretkey != null) {
            map.put("appsecretkey",appsecretkey);
        }
        StringBuilder stringBuilder = new StringBuilder();

        // Pairs are joined with no separator. Example: appid 5, time "12", type "A", uid "U" and
        // key "k" give appid=5time=12type=auid=uappsecretkey=k before hashing.
        for (Object o : map.entrySet()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
            stringBuilder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        String s = stringBuilder + "";
        try {
            return getMD5(s).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Returned only when MD5 is unavailable, so getAlarmDetail would then send a null sign.
        return null;
    }
    /**
     * @Decription 同意绑定车辆接口
     */
    @Override
    public void bindAgree(BindAgree bindAgree, Axc_getshare axc_getshare) {
        // Accepts a pending bind request described by bindAgree. The Shares body is forwarded
        // unchecked.
        PlatformManager
                .getRequestService()
                .bindAgree(bindAgree)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Shares>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(Shares shares) {
                        axc_getshare.onSuccess(shares);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures here use 1009, a different number from the 10009 used by
                        // bindApply.
                        axc_getshare.onError(1009,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription 申请绑定车辆接口
     */
    @Override
    public void bindApply(RealGpsq realGpsq, Axc_getshare axc_getshare) {
        // Takes a RealGpsq, the same bean type that getRealGps sends. The Shares body is forwarded
        // unchecked, and failures use 10009.
        PlatformManager
                .getRequestService()
                .bindApply(realGpsq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Shares>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Shares shares) {
                        axc_getshare.onSuccess(shares);
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_getshare.onError(10009,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription 拒绝绑定车辆接口
     */
    @Override
    public void bindRefuse(BindAgree bindAgree, Axc_getshare axc_getshare) {
        // Uses the same BindAgree bean, callback type and error number as bindAgree. Only the
        // service method, bindRefuse, differs.
        PlatformManager
                .getRequestService()
                .bindRefuse(bindAgree)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Shares>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Shares shares) {
                        axc_getshare.onSuccess(shares);
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_getshare.onError(1009,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription 获取报警详情
     */
    @Override
    public void getAlarmDetail(String id, int appId, String uid, String time, String type, Axc_AlarmDetail axc_alarmDetail) {
        // axc_getSign runs synchronously while this argument list is evaluated, before anything is
        // subscribed. It hashes the same appId, uid, time and type that are sent, plus the fixed
        // secret-key string, so the server receives both the values and their hash. The id is sent
        // but not signed.
        PlatformManager
                .getRequestService()
                .getAlarmDetail(id,appId, uid, time, type,axc_getSign(appId, uid, time, type, "YOUR_APP_SECRET_KEY"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlarmDetails>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AlarmDetails alarmDetails) {
                        // AlarmDetails is forwarded without a code check. Failures use 10009.
                        axc_alarmDetail.onSuccess(alarmDetails);
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_alarmDetail.onError(10009,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription 绑定车架号，获取CarBrand
     */
    @Override
    public void getAllVehicleBrand(String Vin, Axc_CarBrand axc_carBrand) {
        // Wraps the VIN in a CarBrandq, so callers pass only the string. Only a body code of 200
        // reaches onSuccess.
        PlatformManager
                .getRequestService()
                .getAllVehicleBrand(new CarBrandq(Vin))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CarBrands>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(CarBrands carBrands) {
                        if (carBrands.getCode() == 200) {
                            axc_carBrand.onSuccess(carBrands);
                        } else {
                            // Any other code is forwarded along with the server's message, so
                            // callers can tell server rejections from the 10191010 call failures
                            // below.
                            axc_carBrand.onError(carBrands.getCode(), carBrands.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_carBrand.onError(10191010,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription Carax获取申请审批(接受)状态
     */
    @Override
    public void getApplyStatus(BindAgree bindAgree, Axc_getApplyStatus axc_getApplyStatus) {
        // Reads the approval state of a bind request, reusing the BindAgree bean. The
        // ApplicationStatus body is forwarded unchecked, and failures use 1009.
        PlatformManager
                .getRequestService()
                .getApplyStatus(bindAgree)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplicationStatus>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApplicationStatus applicationStatus) {
                        axc_getApplyStatus.onSuccess(applicationStatus);
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_getApplyStatus.onError(1009,e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        
                    }
                });
    }
    //获取基础数据接口
    @Override
    public void getBasicDatasByTypes(String[] typelist, String lang, Axc_BasicDatasByTypes axc_basicDatasByTypes) {
        // The list of types and the language are wrapped together in one TypeLangDataq for the
        // service.
        PlatformManager
                .getRequestService()
                .getBasicDatasByTypes(new TypeLangDataq(typelist, lang))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TypeLangDatas>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(TypeLangDatas typeLangDatas) {
                        // Success requires body code 200. Any other code reaches onError with the
                        // server's message.
                        if (typeLangDatas.getCode() == 200) {
                            axc_basicDatasByTypes.onSuccess(typeLangDatas);
                        } else {
                            axc_basicDatasByTypes.onError(typeLangDatas.getCode(), typeLangDatas.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_basicDatasByTypes.onError(10191010,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription 获取车辆绑定列表
     */
    @Override
    public void getBindList(Cargetaq cargetaq, Axc_getBindList axc_getBindList) {
        // The bind list arrives as a GetDeviceListRes, and only code 200 counts as success.
        PlatformManager
                .getRequestService()
                .getBindList(cargetaq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(GetDeviceListRes getDeviceListRes) {
                        if (getDeviceListRes.getCode() == 200) {
                            axc_getBindList.onSuccess(getDeviceListRes);
                        } else {
                            axc_getBindList.onError(getDeviceListRes.getCode(), getDeviceListRes.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_getBindList.onError(10191010,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    //获取云端统计数据接口
    @Override
    public void getCloudStatis(String devno, String period, Axc_getCloudStatis axc_getCloudStatis) {
        // devno and period go to the service as separate arguments rather than in a bean. The
        // Response body is forwarded unchecked.
        PlatformManager
                .getRequestService()
                .getCloudStatis(devno, period)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(Response response) {
                        axc_getCloudStatis.onSuccess(response);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures use 10009 with the exception's message.
                        axc_getCloudStatis.onError(10009,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getInfo(Obtainq obtainq, Axc_getInfo axc_getInfo) {
        // Sends obtainq and accepts only an Obtains body with code 200. Other codes reach onError
        // with the server's code and message.
        PlatformManager
                .getRequestService()
                .getInfo(obtainq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Obtains>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(Obtains obtains) {
                        if (obtains.getCode() == 200) {
                            axc_getInfo.onSuccess(obtains);
                        } else {
                            axc_getInfo.onError(obtains.getCode(), obtains.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_getInfo.onError(10191010,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription 获取APP最新版本信息
     */
    @Override
    public void getLastedAppVersion(String type, int VersionCode, Car_IUpdateCallback car_iUpdateCallback) {
        // Logs the platform string and the number, labelled appId, before an endpoint is chosen,
        // so each request can be matched with the result logged below.
        ZtLog.getInstance().d("ContentValues", "<getLastedAppVersion> platform=" + type + "appId=" + VersionCode);
        // A negative VersionCode selects the endpoint that takes only the platform type. Zero or
        // above also sends the number through getLastedVersionWithAppId. For example, -1 queries
        // by platform alone, while 0 and 12 both include the number.
        if (VersionCode < 0) {
            //检查App
            PlatformManager
                    .getRequestService()
                    .getLastedVersion(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GetCurrentVersionRes>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(GetCurrentVersionRes getCurrentVersionRes) {
                            ZtLog.getInstance().d("ContentValues", "<getLastedAppVersion> res=" + getCurrentVersionRes);
                            // Both branches treat the result the same way: code 200 goes to
                            // onSuccess, and any other code is forwarded with its message.
                            if (getCurrentVersionRes.getCode() == 200) {
                                car_iUpdateCallback.onSuccess(getCurrentVersionRes);
                            } else {
                                car_iUpdateCallback.onError(getCurrentVersionRes.getCode(), getCurrentVersionRes.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Logs and reports e.toString(), which carries the exception class
                            // name as well as its message, unlike the getMessage() text used by
                            // the other methods.
                            ZtLog.getInstance().d("ContentValues", "<getLastedAppVersion> res=" +  e.toString());
                            car_iUpdateCallback.onError(10191010, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            //检查App
            PlatformManager
                    .getRequestService()
                    .getLastedVersionWithAppId(type, VersionCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GetCurrentVersionRes>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(GetCurrentVersionRes getCurrentVersionRes) {
                            ZtLog.getInstance().d("ContentValues", "<getLastedAppVersion> res=" + getCurrentVersionRes);
                            if (getCurrentVersionRes.getCode() == 200) {
                                car_iUpdateCallback.onSuccess(getCurrentVersionRes);
                            } else {
                                car_iUpdateCallback.onError(getCurrentVersionRes.getCode(), getCurrentVersionRes.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ZtLog.getInstance().d("ContentValues", "<getLastedAppVersion> res=" + e.toString());
                            car_iUpdateCallback.onError(10191010, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }
    /**
     * @Decription 获取实时GPS
     */
    @Override
    public void getRealGps(RealGpsq realGps, Car_getRealGps car_getRealGps) {
        // Fetches the live position for realGps. Only a RealGpss body with code 200 reaches
        // onSuccess.
        PlatformManager
                .getRequestService()
                .getRealGps(realGps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RealGpss>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(RealGpss realGpss) {
                        if (realGpss.getCode() == 200) {
                            car_getRealGps.onSuccess(realGpss);
                        } else {
                            // Non-200 bodies keep the server's code, so callers can tell them from
                            // the 10191010 failures below.
                            car_getRealGps.onError(realGpss.getCode(), realGpss.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        car_getRealGps.onError(10191010,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription 获取历史记录
     */
    @Override
    public void getRecord(String id, int page, String uid, String appsecretkey, String appid, String type,
                          int pagenum , int pagesize, Axc_getRecord axc_getRecord)
    {
        // The sign is computed by getSign while this argument list is evaluated. It takes uid, the
        // fixed app-id and secret strings, pagenum, pagesize, appid, type and appsecretkey in the
        // positions shown. id and page are sent but not signed. A null sign goes out if MD5 is
        // unavailable.
        PlatformManager
                .getRequestService()
                .getRecord(id, page, uid, appsecretkey, appid, type,pagenum, pagesize,getSign(uid, "YOUR_APP_ID", "YOUR_APP_SECRET_KEY", pagenum, pagesize, appid, type, appsecretkey))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Records>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(Records records) {
                        // Only a Records body with code 200 counts as success. Any other code and
                        // message are forwarded.
                        if(records.getCode() == 200) {
                            axc_getRecord.onSuccess(records);
                        } else {
                            axc_getRecord.onError(records.getCode(), records.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_getRecord.onError(10191010,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription 获取分享二维码
     */
    @Override
    public void getShareQrCode(QRcodeq qRcodeq, Axc_QRcode axc_qRcode) {
        // Requests the share QR code. The QRcodes body is forwarded unchecked, and failures use
        // 10191010.
        PlatformManager
                .getRequestService()
                .getShareQrCode(qRcodeq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QRcodes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QRcodes qRcodes) {
                        axc_qRcode.onSuccess(qRcodes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_qRcode.onError(10191010,e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        
                    }
                });
    }
    /**
     * @Decription 获取轨迹
     */
    @Override
    public void getTrackBack(TrackBackq trackBackq, Axc_TrackBack axc_trackBack) {
        // Fetches the route for trackBackq, the same bean type that getTravel sends.
        PlatformManager
                .getRequestService()
                .getTrackBack(trackBackq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TrackBacks>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(TrackBacks trackBacks) {
                        if (trackBacks.getCode() == 200) {
                            axc_trackBack.onSuccess(trackBacks);
                        } else {
                            // In this handler a non-200 body is reported with the fixed number
                            // 10191010 and the server's message. The caller therefore sees the
                            // same code here as for a failed call, and only the message differs.
                            axc_trackBack.onError(10191010, trackBacks.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_trackBack.onError(10191010, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        
                    }
                });
    }
    /**
     * @Decription 获取行程列表
     */
    @Override
    public void getTravel(TrackBackq trackBackq, Axc_Travel axc_travel) {
        // Sends the same TrackBackq type as getTrackBack but expects a Travels body.
        PlatformManager
                .getRequestService()
                .getTravel(trackBackq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Travels>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(Travels travels) {
                        if (travels.getCode() == 200) {
                            axc_travel.onSuccess(travels);
                        } else {
                            // Unlike getTrackBack, the server's own code is forwarded here.
                            axc_travel.onError(travels.getCode(), travels.getMessage());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        axc_travel.onError(10191010,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription 获取扫码结果
     */
    @Override
    public void getVehicleInfo(String scheresult, Axc_GetVehicleInfo axc_getVehicleInfo) {
        // Wraps the scanned string in a ScanKindq and sends it through setScanKinds. The ScanKinds
        // body is delivered only when its code is 200.
        PlatformManager
                .getRequestService()
                .setScanKinds(new ScanKindq(scheresult))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ScanKinds>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(ScanKinds scanKinds) {
                        if (scanKinds.getCode() == 200) {
                            axc_getVehicleInfo.onSuccess(scanKinds);
                        } else {
                            axc_getVehicleInfo.onError(scanKinds.getCode(), scanKinds.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_getVehicleInfo.onError(10191010,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription 删除记录
     */
    @Override
    public void getdelRecords(String ids,GetdelRecordsq getdelRecordsq, Axc_getshare axc_getshare) {
        // ids travels as its own argument beside the bean. Both are handed to the service
        // unchanged.
        PlatformManager
                .getRequestService()
                .getdelRecords(ids, getdelRecordsq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Shares>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(Shares shares) {
                        // Unlike the other Shares handlers, this one and getshare check the body
                        // code. A non-200 deletion therefore reaches onError.
                        if (shares.getCode() == 200) {
                            axc_getshare.onSuccess(shares);
                        } else {
                            axc_getshare.onError(shares.getCode(), shares.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_getshare.onError(10191010,e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription 分享车辆
     */
    @Override
    public void getshare(Sharq sharq, Axc_getshare axc_getshare) {
        // Sends the share request. Only a Shares body with code 200 reaches onSuccess.
        PlatformManager
                .getRequestService()
                .getshare(sharq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Shares>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Shares shares) {
                        if (shares.getCode() == 200) {
                            axc_getshare.onSuccess(shares);
                        } else {
                            axc_getshare.onError(shares.getCode(),shares.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Call failures use 10191010, while server rejections above keep their own
                        // code.
                        axc_getshare.onError(10191010,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription 获取绑定车辆列表
     */
    @Override
    public void getvehiclebind(Vehicleq vehicleq, Axc_Vehiclebind axc_vehiclebind) {
        // Fetches the bound vehicles for vehicleq. Only a Vehicles body with code 200 counts as
        // success.
        PlatformManager
                .getRequestService()
                .getvehiclebind(vehicleq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Vehicles>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Vehicles vehicles) {
                        if (vehicles.getCode() == 200) {
                            axc_vehiclebind.onSuccess(vehicles);
                        } else {
                            axc_vehiclebind.onError(vehicles.getCode(), vehicles.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_vehiclebind.onError(10191010,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void liveBroadcast(Axc_liveBroadcast axc_liveBroadcast, CaxcMsgList caxcMsgList) {
        // The parameter is a request bean, not a callback; results come back as MsgLists through
        // the CaxcMsgList callback. The body is forwarded unchecked, and failures use 10009.
        PlatformManager
                .getRequestService()
                .liveBroadcast(axc_liveBroadcast)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgLists>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MsgLists caxcMsgLists) {
                        caxcMsgList.onSuccess(caxcMsgLists);
                    }

                    @Override
                    public void onError(Throwable e) {
                        caxcMsgList.onError(10009, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription 邮箱登录
     */
    @Override
    public void mailbox(String mailbox, IResultCallback iResultCallback) {
        // onSuccess carries no data, and the LoginRes body, including its code, is discarded. Any
        // parsed response therefore counts as success.
        PlatformManager
                .getRequestService()
                .mailbox(mailbox)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginRes loginRes) {
                        iResultCallback.onSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures use 100009, a different number from the 10009 used elsewhere.
                        iResultCallback.onError(100009,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void readMsg(ReadMsgq readMsgq, Axc_getshare axc_getshare) {
        // Marks messages read as described by readMsgq. The Shares body is forwarded unchecked,
        // and failures use 1009.
        PlatformManager
                .getRequestService()
                .readMsg(readMsgq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Shares>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Shares shares) {
                        axc_getshare.onSuccess(shares);
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_getshare.onError(1009,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription 汽车详细位置
     */
    @Override
    public void reverse(Mapq mapq, Axc_map axc_map) {
        // Sends the position in mapq and receives its address details as Maps. The body is
        // forwarded unchecked, and failures use 1009.
        PlatformManager
                .getRequestService()
                .reverse(mapq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Maps>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Maps maps) {
                        axc_map.onSuccess(maps);
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_map.onError(1009,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void save(Saveq saveq, Axc_getshare axc_getshare) {
        // One of two save overloads. Java picks this one when the argument's static type is Saveq.
        // The Shares body is forwarded unchecked.
        PlatformManager
                .getRequestService()
                .save(saveq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Shares>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Shares shares) {
                        axc_getshare.onSuccess(shares);
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_getshare.onError(10009, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription carax 海外保存
     */
    @Override
    public void saveOverseas(SaveOverseasq saveOverseasq, Axc_IPhoneInfoCallback axc_iPhoneInfoCallback) {
        // The result carries no data back. Only the RegisterRes code decides between onSuccess and
        // onError.
        PlatformManager
                .getRequestService()
                .saveOverseas(saveOverseasq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegisterRes registerRes) {
                        if (registerRes.getCode() == 200) {
                            axc_iPhoneInfoCallback.onSuccess();
                        } else {
                            // A non-200 body is reported with the fixed number 10009 and the
                            // server's message, the same number used for call failures below.
                            axc_iPhoneInfoCallback.onError(10009, registerRes.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_iPhoneInfoCallback.onError(10009, e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    /**
     * @Decription 注册获取验证码
     */
    @Override
    public void sendCode(String phone, IResultCallback iResultCallback) {
        // Requests a verification code for phone. A code of 200 calls onSuccess with no data, and
        // other codes are forwarded with their message.
        PlatformManager
                .getRequestService()
                .sendCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SendRegisterCodeRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendRegisterCodeRes sendRegisterCodeRes) {
                        if(sendRegisterCodeRes.getCode() == 200) {
                            iResultCallback.onSuccess();
                        } else {
                            iResultCallback.onError(sendRegisterCodeRes.getCode(), sendRegisterCodeRes.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        iResultCallback.onError(10191010, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription 设置
     */
    @Override
    public void setting(Axc_Setting axc_setting) {
        // Takes no request data. The Setting body is forwarded unchecked, and failures use 10009.
        PlatformManager
                .getRequestService()
                .setting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Setting>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Setting setting) {
                        axc_setting.onSuccess(setting);
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_setting.onError(10009, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription 获取未读消息
     */
    @Override
    public void unReadNum(Axc_Responses axc_responses) {
        // Fetches unread message counts with no request body. The Responses body is forwarded
        // unchecked.
        PlatformManager
                .getRequestService()
                .unReadNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Responses>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Responses responses) {
                        axc_responses.onSuccess(responses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_responses.onError(10009, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * @Decription 解除绑定车辆接口
     */
    @Override
    public void unbind(Unbindq unbindq, Axc_Unbind axc_unbind) {
        // Sends the unbind request. Only an Unbinds body with code 200 reaches onSuccess.
        PlatformManager
                .getRequestService()
                .unbind(unbindq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Unbinds>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unbinds unbinds) {
                        if (unbinds.getCode() == 200) {
                            axc_unbind.onSuccess(unbinds);
                        } else {
                            // Other codes are forwarded with the server's message, while call
                            // failures below use 10191010.
                            axc_unbind.onError(unbinds.getCode(),unbinds.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_unbind.onError(10191010,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The overload chosen for a VehicleInfo argument. It calls a different save service method but
     * uses the same callback, unchecked success and 10009 failure code as the Saveq version.
     */
    @Override
    public void save(VehicleInfo vehicleInfo, Axc_getshare axc_getshare) {
        PlatformManager
                .getRequestService()
                .save(vehicleInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Shares>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Shares shares) {
                        axc_getshare.onSuccess(shares);
                    }

                    @Override
                    public void onError(Throwable e) {
                        axc_getshare.onError(10009,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
