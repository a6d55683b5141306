/*
 * Implements the device-management calls by sending a request through PlatformManager's request
 * service and passing the reply to a caller-supplied callback. Requests run on the io scheduler
 * and, except in syncDeviceImagePath, report on the main thread. Most replies are checked against
 * a success code, and other codes go to onError with the server's code and message. Transport
 * failures of the main request go to onError with one fixed code and the exception text. The
 * capability-aware list and detail calls share a LitePal cache of capability JSON, keyed by uid
 * and compared by capability key. Bind, unbind and log calls relay a signed command to the device.
 */
package com.pelvatix.library_core.manager.deviceManager;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IBindDeviceCallback;
import com.pelvatix.library_core.callback.ICardCustomerServiceContactInfo;
import com.pelvatix.library_core.callback.ICardDetailsBeiWeiCallback;
import com.pelvatix.library_core.callback.ICardDetailsCallback;
import com.pelvatix.library_core.callback.ICardDetailsMiaoYueCallback;
import com.pelvatix.library_core.callback.ICardInvestPathCallback;
import com.pelvatix.library_core.callback.ICustomerContactInfoCallback;
import com.pelvatix.library_core.callback.IDeviceBindCallback;
import com.pelvatix.library_core.callback.IDeviceCapabilityCallback;
import com.pelvatix.library_core.callback.IDeviceDetailInfoCallback;
import com.pelvatix.library_core.callback.IDeviceIsWarehousingModelCallback;
import com.pelvatix.library_core.callback.IDeviceListCallback;
import com.pelvatix.library_core.callback.IDevicePushFlagCallback;
import com.pelvatix.library_core.callback.IDeviceShareUserListCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IStringCallback;
import com.pelvatix.library_core.callback.ISyncDeviceImagePathCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.BindDeviceReq;
import com.pelvatix.library_core.platform.bean.request.ChangePushFlagReq;
import com.pelvatix.library_core.platform.bean.request.GetCardInfoReq;
import com.pelvatix.library_core.platform.bean.request.GetCardOrgReq;
import com.pelvatix.library_core.platform.bean.request.GetDeviceDetailInfoReq;
import com.pelvatix.library_core.platform.bean.request.GetDeviceListByUidReq;
import com.pelvatix.library_core.platform.bean.request.GetDeviceListReq;
import com.pelvatix.library_core.platform.bean.request.ShareDeleteReq;
import com.pelvatix.library_core.platform.bean.request.ShareQrReq;
import com.pelvatix.library_core.platform.bean.request.ShareReq;
import com.pelvatix.library_core.platform.bean.request.ShareUpdateReq;
import com.pelvatix.library_core.platform.bean.request.UnBindDeviceReq;
import com.pelvatix.library_core.platform.bean.request.UpdateDeviceNameReq;
import com.pelvatix.library_core.platform.bean.response.BindDeviceRes;
import com.pelvatix.library_core.platform.bean.response.ChangePushFlagRes;
import com.pelvatix.library_core.platform.bean.response.GetBindDeviceInfoRes;
import com.pelvatix.library_core.platform.bean.response.GetCardCustomerServiceContactRes;
import com.pelvatix.library_core.platform.bean.response.GetCardInfoBeiweiRes;
import com.pelvatix.library_core.platform.bean.response.GetCardInfoMiaoYueRes;
import com.pelvatix.library_core.platform.bean.response.GetCardInfoRes;
import com.pelvatix.library_core.platform.bean.response.GetCardInvestPathRes;
import com.pelvatix.library_core.platform.bean.response.GetCardOrgRes;
import com.pelvatix.library_core.platform.bean.response.GetCustomerContactRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceDetailInfoRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceIsWarehousingStatusRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.GetPushFlagRes;
import com.pelvatix.library_core.platform.bean.response.GetSharedListRes;
import com.pelvatix.library_core.platform.bean.response.ShareDeleteRes;
import com.pelvatix.library_core.platform.bean.response.ShareRes;
import com.pelvatix.library_core.platform.bean.response.ShareUpdateRes;
import com.pelvatix.library_core.platform.bean.response.UnBindDeviceRes;
import com.pelvatix.library_core.platform.bean.response.UpdateDeviceNameRes;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.Capability;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.DeviceCapabilitySet;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.GetCapabilitySetRes;
import com.pelvatix.library_core.platform.bean.response.deviceImagePath.SyncDeviceImagePathRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.utils.SignUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Holds no state besides the static TAG, so every call is independent and nothing carries over
 * between calls.
 */
public class DeviceManagerManager implements IDeviceManagerManager {
    /**
     * Package-visible so DeviceListCapabilityObserver and CapabilitySetCallback log under the same
     * tag as this class.
     */
    final static String TAG = DeviceManagerManager.class.getSimpleName();

    /**
     * Capability step shared by both capability-aware list methods. Both branches read
     * res.getData(), so the reply must carry data.
     */
    private void getDeviceListCapability(GetDeviceListRes res, IDeviceListCallback callback) {
        // With no records there is nothing to fill in, so the list is returned at once and no
        // counter or background work is created.
        if (res.getData().getRecords() == null || res.getData().getRecords().isEmpty()) {
            if (callback != null) {
                callback.onSuccess(res.getData());
            }
        } else {
            // One count per record, and the last decrement triggers the single onSuccess. Example:
            // with 3 records, 2 cache hits take the count from 3 to 1, and it stays there until
            // the one server fetch answers.
            AtomicInteger count = new AtomicInteger(res.getData().getRecords().size());
            // The emitted value is never read. The one-item Observable only moves the database
            // scan and matching onto the io scheduler, away from the main thread where the list
            // reply arrives.
            Observable.just("123")
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new DeviceListCapabilityObserver(this, res, count, callback));
        }
    }


    /**
     * Binds a device to the current account. After a successful bind, it also tells the device by
     * relaying a dev_bind command to the WAN address returned in the bind reply.
     */
    @Override
    public void bindDevice(String uid, IBindDeviceCallback callback) {
        ZtLog.getInstance().d(TAG, "<bindDevice> uid=" + uid);

        // Pattern shared by most methods below: subscribe on io, observe on the main thread, and
        // do not store the returned Disposable.
        PlatformManager.getRequestService().bindDevice(new BindDeviceReq(uid)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BindDeviceRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BindDeviceRes loginRes) {
                // Only code 200 counts as bound. The data of this reply also supplies the address
                // the relay below is sent to.
                if (loginRes.getCode() == 200) {
                    // The caller learns of success before the relay is sent. The relay's outcome
                    // never reaches the callback.
                    callback.onSuccess(loginRes.getData());
                    // 绑定成功后，向设备透传 dev_bind 指令
                    JSONObject data = new JSONObject();
                    // put() throws a checked JSONException, so the language requires this catch
                    // even though the key and value are fixed literals.
                    try {
                        data.put("dev_bind", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Produces an envelope with method "set", type "dev_bind" and data
                    // {"dev_bind": ""}, as built by getIpcTransmitForGetJsonStr.
                    String transData = getIpcTransmitForGetJsonStr("set", "dev_bind", data);
                    // Millisecond timestamp as a decimal string. The same string is signed and
                    // sent, so both uses must take this one value.
                    String ts = String.valueOf(System.currentTimeMillis());

                    // The signature covers the payload, the timestamp, the literal "transdata",
                    // the uid and the SDK's shared secret. These are the same values passed to
                    // ipcTransmitForGet next, so changing one of them in only one place makes the
                    // request and its signature disagree.
                    String transdataSign = SignUtils.getTransDataSign(transData, ts, "transdata", uid, ZtAppSdk.transDataSecretKey);
                    // The relay is fire-and-forget from the caller's view. Its reply is discarded
                    // and its failure is only logged.
                    PlatformManager.getRequestService().ipcTransmitForGet(loginRes.getData().getWanip(), transData, ts, "transdata", uid, transdataSign)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<IpcTransmitForGetRes>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(IpcTransmitForGetRes res) {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ZtLog.getInstance().d(TAG, "<dev_unbind> res=" + e.toString());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    // A non-200 bind reply skips the relay entirely and reports the server's code
                    // and message.
                    callback.onError(loginRes.getCode(), loginRes.getMessage());
                }
            }

            // Network or parsing failures of the bind request itself map to the fixed code used
            // throughout this class, with the exception text as the message.
            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<bindDevice> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sets a device's push flag on the server. Success carries no data, which is why
     * IResultCallback.onSuccess takes no arguments.
     */
    @Override
    public void changePushFlag(String uid, int pushFlag, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<changePushFlag> uid=" + uid + ",pushFlag=" + pushFlag);

        PlatformManager.getRequestService().changePushFlag(new ChangePushFlagReq(uid, pushFlag)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ChangePushFlagRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ChangePushFlagRes changePushFlagRes) {
                ZtLog.getInstance().d(TAG, "<changePushFlag> res=" + changePushFlagRes);
                // The reply is logged before the code check, so both outcomes appear in the log.
                if (changePushFlagRes.getCode() == 200) {
                    callback.onSuccess();
                } else {
                    callback.onError(changePushFlagRes.getCode(), changePushFlagRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<changePushFlagRes> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Removes one user from a device's share list. Success is decided only by code 200.
     */
    @Override
    public void deleteDeviceShareUser(String uid, String userId, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<deleteDeviceShareUser> uid=" + uid + "userId=" + userId);

        PlatformManager.getRequestService().shareDelete(new ShareDeleteReq(uid, userId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShareDeleteRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShareDeleteRes shareDeleteRes) {
                ZtLog.getInstance().d(TAG, "<deleteDeviceShareUser> res=" + shareDeleteRes);
                if (shareDeleteRes.getCode() == 200) {
                    callback.onSuccess();
                } else {
                    callback.onError(shareDeleteRes.getCode(), shareDeleteRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<deleteDeviceShareUser> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Queries a 4G card's details from a fixed external host. Unlike the platform calls, the
     * reply's code is not checked.
     */
    @Override
    public void get4gCardInfoForBeiWei(String iccId, String lotId, ICardDetailsBeiWeiCallback callback) {
        ZtLog.getInstance().d(TAG, "<get4gCardInfo> iccId=" + iccId);

        PlatformManager.getRequestService().getCardInfoForBeiwei("https://openapi.iotpine.com", false, lotId, iccId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetCardInfoBeiweiRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetCardInfoBeiweiRes getBeiweiSimInfoRes) {
                ZtLog.getInstance().d(TAG, "<get4gCardInfo> res=" + getBeiweiSimInfoRes);
                // Any parsed reply, whatever it contains, reaches onSuccess as the whole response
                // object.
                callback.onSuccess(getBeiweiSimInfoRes);
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<get4gCardInfo> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same shape as the other direct card query: a fixed host, no code check, and the whole reply
     * forwarded to onSuccess.
     */
    @Override
    public void get4gCardInfoForMiaoYue(String iccId, ICardDetailsMiaoYueCallback callback) {
        ZtLog.getInstance().d(TAG, "<get4gCardInfoForMiaoyue> iccId=" + iccId);

        PlatformManager.getRequestService().getCardInfoForMiaoyue("https://papi.musmoon.com", iccId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetCardInfoMiaoYueRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetCardInfoMiaoYueRes getCardInfoMiaoyueRes) {
                ZtLog.getInstance().d(TAG, "<get4gCardInfoForMiaoyue> res=" + getCardInfoMiaoyueRes);
                callback.onSuccess(getCardInfoMiaoyueRes);
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<get4gCardInfoForMiaoyue> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Card query against another fixed host. Its replies use 0 rather than 200 for success and
     * carry the message in getMsg().
     */
    @Override
    public void get4gCardInfoForZhongYi(String iccId, ICardDetailsCallback callback) {
        ZtLog.getInstance().d(TAG, "<get4gCardInfo> iccId=" + iccId);

        // The second field of the request is the literal "other", sent as given.
        GetCardInfoReq req = new GetCardInfoReq(iccId, "other");
        PlatformManager.getRequestService().getCardInfoForZhongyi("http://wx.88iot.net:8898", true, req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetCardInfoRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetCardInfoRes loginRes) {
                ZtLog.getInstance().d(TAG, "<get4gCardInfo> res=" + loginRes);
                // Only 0 is success here. A reply with 200 would go to onError with that code.
                if (loginRes.getCode() == 0) {
                    callback.onSuccess(loginRes.getData());
                } else {
                    callback.onError(loginRes.getCode(), loginRes.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<get4gCardInfo> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the binding information for a uid. The data goes to onSuccess only for code 200.
     */
    @Override
    public void getBindDeviceInfo(String uid, IDeviceBindCallback callback) {
        ZtLog.getInstance().d(TAG, "<getBindDeviceInfo> uid=" + uid);

        PlatformManager.getRequestService().getBindDeviceInfo(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetBindDeviceInfoRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetBindDeviceInfoRes getBindDeviceInfoRes) {
                if (getBindDeviceInfoRes.getCode() == 200) {
                    callback.onSuccess(getBindDeviceInfoRes.getData());
                } else {
                    callback.onError(getBindDeviceInfoRes.getCode(), getBindDeviceInfoRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<getBindDeviceInfo> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches a device's capability set from the server and reports on the main thread. The detail
     * methods call it directly, and the list flow calls it through CapabilitySetCallback. Both
     * treat its onError as a finished step rather than a failure.
     */
    @Override
    public void getCapabilitySet(String uid, IDeviceCapabilityCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCapabilitySet> uid=" + uid);

        PlatformManager.getRequestService().getCapabilitySet(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetCapabilitySetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetCapabilitySetRes getCapabilitySetRes) {
                // Code 200 passes getData() through unchanged. Caching and attaching are left to
                // the callers.
                if (getCapabilitySetRes.getCode() == 200) {
                    callback.onSuccess(getCapabilitySetRes.getData());
                } else {
                    callback.onError(getCapabilitySetRes.getCode(), getCapabilitySetRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<getCapabilitySet> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Looks up support contact details for a card and folds every contact entry into a single
     * Contact.
     */
    @Override
    public void getCardCustomerServiceContactInfo(String iccid, ICardCustomerServiceContactInfo callback) {
        ZtLog.getInstance().d(TAG, "<getServiceInfo> iccId=" + iccid);

        PlatformManager.getRequestService().getCardCustomerServiceContact("http://wx.88iot.net:8898", iccid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCardCustomerServiceContactRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetCardCustomerServiceContactRes res) {
                        ZtLog.getInstance().d(TAG, "<deleteDeviceShareUser> res=" + res);
                        // Codes 0 and 3 are both treated as results that carry contact data. Any
                        // other code is an error.
                        if (res.getCode() == 0 || res.getCode() == 3) {
                            // Starts empty and is filled from the entries, so on accepted codes
                            // onSuccess always receives an object.
                            GetCardCustomerServiceContactRes.Contact contact = new GetCardCustomerServiceContactRes.Contact();
                            // Later entries override earlier ones field by field, but only with
                            // non-null values. Example: {mobile A} followed by {mobile B, wechat
                            // W} yields mobile B and wechat W. An empty list yields a Contact with
                            // nothing set.
                            for (int i = 0; i < res.getData().getContact().size(); i++) {
                                if (res.getData().getContact().get(i).getMobile() != null) {
                                    contact.setMobile(res.getData().getContact().get(i).getMobile());
                                }
                                if (res.getData().getContact().get(i).getWechat() != null) {
                                    contact.setWechat(res.getData().getContact().get(i).getWechat());
                                }
                                if (res.getData().getContact().get(i).getWechatQRCode() != null) {
                                    contact.setWechatQRCode(res.getData().getContact().get(i).getWechatQRCode());
                                }

                            }
                            callback.onSuccess(contact);
                        } else {
                            callback.onError(res.getCode(), res.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getServiceInfo> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches a card's top-up path. On 200 the whole response object, not just its data, is passed
     * on.
     */
    @Override
    public void getCardInvestPath(String iccid, ICardInvestPathCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCardInvestPath>");

        PlatformManager.getRequestService().getCardInvestPath(iccid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetCardInvestPathRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetCardInvestPathRes getCardInvestPathRes) {
                ZtLog.getInstance().d(TAG, "<getCardInvestPath> res=" + getCardInvestPathRes);
                if (getCardInvestPathRes.getCode() == 200) {
                    callback.onSuccess(getCardInvestPathRes);
                } else {
                    callback.onError(getCardInvestPathRes.getCode(), getCardInvestPathRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<getCardInvestPath> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches a card's organisation string and requires that it be present.
     */
    @Override
    public void getCardOrg(String iccid, IStringCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCardOrg> iccid=" + iccid);

        PlatformManager.getRequestService().getCardOrg(new GetCardOrgReq(iccid)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetCardOrgRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetCardOrgRes getCardOrgRes) {
                if (getCardOrgRes.getCode() == 200) {
                    // A 200 reply with no data, no org or an empty org still becomes onError with
                    // code -1, so onSuccess always receives a non-empty string.
                    if (getCardOrgRes.getData() == null || getCardOrgRes.getData().getCardOrg() == null || getCardOrgRes.getData().getCardOrg().isEmpty()) {
                        callback.onError(-1, "未获取到卡商类型");
                    } else {
                        callback.onSuccess(getCardOrgRes.getData().getCardOrg());
                    }
                } else {
                    callback.onError(getCardOrgRes.getCode(), getCardOrgRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<getCardOrg> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches customer contact info for a uid. Like getCardInvestPath, it forwards the full
     * response on 200.
     */
    @Override
    public void getCustomerContact(String uid, ICustomerContactInfoCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCustomerContact>");

        PlatformManager.getRequestService().getCustomerContact(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetCustomerContactRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetCustomerContactRes getCustomerContactRes) {
                ZtLog.getInstance().d(TAG, "<getCustomerContact> res=" + getCustomerContactRes);
                if (getCustomerContactRes.getCode() == 200) {
                    callback.onSuccess(getCustomerContactRes);
                } else {
                    callback.onError(getCustomerContactRes.getCode(), getCustomerContactRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<getCustomerContact> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches one device's details and attaches its capability set. The set comes from the local
     * cache when the device's capability key matches the stored one, and from the server
     * otherwise.
     */
    @Override
    public void getDeviceDetailInfo(String uid, IDeviceDetailInfoCallback callback) {
        ZtLog.getInstance().e(TAG, "<getDeviceDetailInfo> uid=" + uid);

        PlatformManager.getRequestService().getDeviceDetailInfo(new GetDeviceDetailInfoReq(uid)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetDeviceDetailInfoRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetDeviceDetailInfoRes getDeviceDetailInfoRes) {
                // Besides code 200, the reply must name a non-empty uid, because that uid is the
                // cache key.
                if (getDeviceDetailInfoRes.getCode() == 200 && getDeviceDetailInfoRes.getData().getDevice().getUid() != null && !getDeviceDetailInfoRes.getData().getDevice().getUid().isEmpty()) {
                    boolean isDifferent = true;
                    // Looked up before the device's key is defaulted. The query already matched
                    // the uid, so only the stored key is compared below.
                    Capability capability = LitePal.where("uid = ?", getDeviceDetailInfoRes.getData().getDevice().getUid()).findFirst(Capability.class);
                    // A missing key becomes "firstInit" before the comparison and before storing,
                    // so a keyless device is cached under that value and matches it the next time.
                    if (getDeviceDetailInfoRes.getData().getDevice().getCapabilityKey() == null) {
                        getDeviceDetailInfoRes.getData().getDevice().setCapabilityKey("firstInit");
                    }
                    if (capability != null) {
                        // Only a non-empty stored key equal to the device's key counts as
                        // unchanged. Example: stored "k1" with device "k1" reads the cache. Stored
                        // "k1" with device "k2", or no stored row at all, fetches again.
                        if (capability.getCapabilityKey() != null && !capability.getCapabilityKey().isEmpty() && capability.getCapabilityKey().equals(getDeviceDetailInfoRes.getData().getDevice().getCapabilityKey())) {
                            isDifferent = false;
                        }
                    }
                    if (isDifferent) {
                        ZtLog.getInstance().e("getDeviceDetailInfo", "首次或能力集有变化");
                        // getCapabilitySet observes on the main thread, so this nested callback,
                        // and the caller's callback inside it, run there too.
                        getCapabilitySet(getDeviceDetailInfoRes.getData().getDevice().getUid(), new IDeviceCapabilityCallback() {
                            @Override
                            public void onSuccess(DeviceCapabilitySet deviceCapabilitySet) {
                                // A null set is neither attached nor cached, but the device is
                                // still delivered.
                                if (deviceCapabilitySet != null) {
                                    getDeviceDetailInfoRes.getData().getDevice().setDeviceCapabilitySet(deviceCapabilitySet);
                                    // 缓存能力集，下次能力集未变化时直接取数据库
                                    Capability capability = LitePal.where("uid = ?", getDeviceDetailInfoRes.getData().getDevice().getUid()).findFirst(Capability.class);
                                    // Inserts a row the first time this uid is seen. After that,
                                    // the same row is overwritten with the new key and JSON.
                                    if (capability == null) {
                                        capability = new Capability();
                                    }
                                    capability.setUid(getDeviceDetailInfoRes.getData().getDevice().getUid());
                                    capability.setCapabilityKey(getDeviceDetailInfoRes.getData().getDevice().getCapabilityKey());
                                    capability.setCapabilityJson(deviceCapabilitySet.getSelf());
                                    capability.save();
                                }
                                // Delivered after the save, so a later call with an unchanged key
                                // finds the row.
                                callback.onSuccess(getDeviceDetailInfoRes.getData().getDevice());
                            }

                            @Override
                            public void onError(int code, String error) {
                                // A failed capability fetch is not surfaced. The device is
                                // delivered through onSuccess without a capability set, and the
                                // cache is left as it was.
                                callback.onSuccess(getDeviceDetailInfoRes.getData().getDevice());
                            }
                        });
                    } else {
                        ZtLog.getInstance().e("getDeviceDetailInfo", "能力集没有变化,直接取数据库能力集字符串转化");
                        // capability cannot be null here, because isDifferent stays true unless a
                        // stored row was found.
                        String capabilitySet = capability.getCapabilityJson();
                        Gson gson = new Gson();
                        // Rebuilds the set from the JSON saved from getSelf() on an earlier fetch,
                        // without a network call.
                        DeviceCapabilitySet deviceCapabilitySet = gson.fromJson(capabilitySet, DeviceCapabilitySet.class);
                        ZtLog.getInstance().e("getDeviceDetailInfo", capabilitySet);
                        getDeviceDetailInfoRes.getData().getDevice().setDeviceCapabilitySet(deviceCapabilitySet);
                        callback.onSuccess(getDeviceDetailInfoRes.getData().getDevice());
                    }

                } else {
                    // Covers non-200 codes and also a 200 reply whose device uid is null or empty.
                    // In that second case the code passed to onError is 200 itself.
                    callback.onError(getDeviceDetailInfoRes.getCode(), getDeviceDetailInfoRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<getDeviceDetailInfo> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs the same steps as getDeviceDetailInfo: the detail request, the uid check, the cache
     * comparison, and the fetch or read of the capability set.
     */
    @Override
    public void getDeviceDetailInfoWithCapabilitySet(String uid, IDeviceDetailInfoCallback callback) {
        ZtLog.getInstance().e(TAG, "<getDeviceDetailInfo> uid=" + uid);

        PlatformManager.getRequestService().getDeviceDetailInfo(new GetDeviceDetailInfoReq(uid)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetDeviceDetailInfoRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetDeviceDetailInfoRes getDeviceDetailInfoRes) {
                // The same guard as in getDeviceDetailInfo: code 200 plus a non-empty uid to use
                // as the cache key.
                if (getDeviceDetailInfoRes.getCode() == 200 && getDeviceDetailInfoRes.getData().getDevice().getUid() != null && !getDeviceDetailInfoRes.getData().getDevice().getUid().isEmpty()) {
                    boolean isDifferent = true;
                    Capability capability = LitePal.where("uid = ?", getDeviceDetailInfoRes.getData().getDevice().getUid()).findFirst(Capability.class);
                    if (getDeviceDetailInfoRes.getData().getDevice().getCapabilityKey() == null) {
                        getDeviceDetailInfoRes.getData().getDevice().setCapabilityKey("firstInit");
                    }
                    if (capability != null) {
                        if (capability.getCapabilityKey() != null && !capability.getCapabilityKey().isEmpty() && capability.getCapabilityKey().equals(getDeviceDetailInfoRes.getData().getDevice().getCapabilityKey())) {
                            isDifferent = false;
                        }
                    }
                    // Identical branching: fetch and cache on a changed or missing key, otherwise
                    // rebuild from the stored JSON.
                    if (isDifferent) {
                        ZtLog.getInstance().e("getDeviceDetailInfo", "首次或能力集有变化");
                        getCapabilitySet(getDeviceDetailInfoRes.getData().getDevice().getUid(), new IDeviceCapabilityCallback() {
                            @Override
                            public void onSuccess(DeviceCapabilitySet deviceCapabilitySet) {
                                if (deviceCapabilitySet != null) {
                                    getDeviceDetailInfoRes.getData().getDevice().setDeviceCapabilitySet(deviceCapabilitySet);
                                    // 缓存能力集，下次能力集未变化时直接取数据库
                                    Capability capability = LitePal.where("uid = ?", getDeviceDetailInfoRes.getData().getDevice().getUid()).findFirst(Capability.class);
                                    if (capability == null) {
                                        capability = new Capability();
                                    }
                                    capability.setUid(getDeviceDetailInfoRes.getData().getDevice().getUid());
                                    capability.setCapabilityKey(getDeviceDetailInfoRes.getData().getDevice().getCapabilityKey());
                                    capability.setCapabilityJson(deviceCapabilitySet.getSelf());
                                    capability.save();
                                }
                                callback.onSuccess(getDeviceDetailInfoRes.getData().getDevice());
                            }

                            @Override
                            public void onError(int code, String error) {
                                // As in getDeviceDetailInfo, a failed fetch still delivers the
                                // device without a capability set.
                                callback.onSuccess(getDeviceDetailInfoRes.getData().getDevice());
                            }
                        });
                    } else {
                        ZtLog.getInstance().e("getDeviceDetailInfo", "能力集没有变化,直接取数据库能力集字符串转化");
                        String capabilitySet = capability.getCapabilityJson();
                        Gson gson = new Gson();
                        DeviceCapabilitySet deviceCapabilitySet = gson.fromJson(capabilitySet, DeviceCapabilitySet.class);
                        ZtLog.getInstance().e("getDeviceDetailInfo", capabilitySet);
                        getDeviceDetailInfoRes.getData().getDevice().setDeviceCapabilitySet(deviceCapabilitySet);
                        callback.onSuccess(getDeviceDetailInfoRes.getData().getDevice());
                    }

                } else {
                    callback.onError(getDeviceDetailInfoRes.getCode(), getDeviceDetailInfoRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<getDeviceDetailInfo> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the warehousing status for a uid and forwards the reply's data on 200.
     */
    @Override
    public void getDeviceIsWarehousing(String uid, IDeviceIsWarehousingModelCallback callback) {
        ZtLog.getInstance().d(TAG, "<getBindDeviceInfo> uid=" + uid);

        PlatformManager.getRequestService().getDeviceIsWarehousingStatus(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetDeviceIsWarehousingStatusRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetDeviceIsWarehousingStatusRes getDeviceIsWarehousingStatusRes) {
                if (getDeviceIsWarehousingStatusRes.getCode() == 200) {
                    callback.onSuccess(getDeviceIsWarehousingStatusRes.getData());
                } else {
                    callback.onError(getDeviceIsWarehousingStatusRes.getCode(), getDeviceIsWarehousingStatusRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<getDeviceIsWarehousing> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches one page of the account's devices without capability sets. pageId and pageSize go to
     * the server unchanged, and the page data is delivered as returned.
     */
    @Override
    public void getDeviceList(String phone, int pageId, int pageSize, IDeviceListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getDeviceList> phone=" + phone + "pageId=" + pageId + "pageSize=" + pageSize);

        PlatformManager.getRequestService().getDeviceList(new GetDeviceListReq(phone, pageId, pageSize)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetDeviceListRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetDeviceListRes getDeviceListRes) {
                if (getDeviceListRes.getCode() == 200) {
                    callback.onSuccess(getDeviceListRes.getData());
                } else {
                    callback.onError(getDeviceListRes.getCode(), getDeviceListRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<getDeviceList> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the devices named in uidList, without capability sets.
     */
    @Override
    public void getDeviceListByUid(ArrayList<String> uidList, IDeviceListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getDeviceListByUid> uidList=" + uidList);

        PlatformManager.getRequestService().getDeviceListByUid(new GetDeviceListByUidReq(uidList)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetDeviceListRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetDeviceListRes getDeviceListRes) {
                if (getDeviceListRes.getCode() == 200) {
                    callback.onSuccess(getDeviceListRes.getData());
                } else {
                    callback.onError(getDeviceListRes.getCode(), getDeviceListRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<getDeviceListByUid> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same request as getDeviceList, but a 200 reply goes to getDeviceListCapability. That step
     * delivers the list only after every record's capability set has been resolved.
     */
    @Override
    public void getDeviceListWithCapabilitySet(String phone, int pageId, int pageSize, IDeviceListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getDeviceListWithCapabilitySet> phone=" + phone + "pageId=" + pageId + "pageSize=" + pageSize);

        PlatformManager.getRequestService().getDeviceList(new GetDeviceListReq(phone, pageId, pageSize)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetDeviceListRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetDeviceListRes getDeviceListRes) {
                if (getDeviceListRes.getCode() == 200) {
                    // The callback is called later by the capability step, not here. Non-200 codes
                    // still fail immediately.
                    getDeviceListCapability(getDeviceListRes, callback);
                } else {
                    callback.onError(getDeviceListRes.getCode(), getDeviceListRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<getDeviceList> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The uid-list counterpart of getDeviceListWithCapabilitySet, using the same capability step
     * and the same counter rules.
     */
    @Override
    public void getDeviceListWithCapabilitySetByUid(ArrayList<String> uidList, IDeviceListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getDeviceListByUid> uidList=" + uidList);

        PlatformManager.getRequestService().getDeviceListByUid(new GetDeviceListByUidReq(uidList)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetDeviceListRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetDeviceListRes getDeviceListRes) {
                if (getDeviceListRes.getCode() == 200) {
                    // On 200 the list is handed off, and its callback may later run on the io
                    // thread if the last record was a cache hit.
                    getDeviceListCapability(getDeviceListRes, callback);
                } else {
                    callback.onError(getDeviceListRes.getCode(), getDeviceListRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<getDeviceListByUid> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the list of users a device is shared with.
     */
    @Override
    public void getDeviceShareList(String uid, IDeviceShareUserListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getDeviceShareList> uid=" + uid);

        PlatformManager.getRequestService().getSharedList(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetSharedListRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetSharedListRes getSharedListRes) {
                if (getSharedListRes.getCode() == 200) {
                    callback.onSuccess(getSharedListRes.getData());
                } else {
                    callback.onError(getSharedListRes.getCode(), getSharedListRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<getDeviceShareList> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reads a device's push flag, the value that changePushFlag sets.
     */
    @Override
    public void getPushFlag(String uid, IDevicePushFlagCallback callback) {
        ZtLog.getInstance().d(TAG, "<getPushFlag> uid=" + uid);

        PlatformManager.getRequestService().getPushFlag(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetPushFlagRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetPushFlagRes getPushFlagRes) {
                ZtLog.getInstance().d(TAG, "<getPushFlag> res=" + getPushFlagRes);
                if (getPushFlagRes.getCode() == 200) {
                    callback.onSuccess(getPushFlagRes.getData());
                } else {
                    callback.onError(getPushFlagRes.getCode(), getPushFlagRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<getPushFlag> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shares a device with the user identified by phone. The display name and permission value are
     * passed through unchanged.
     */
    @Override
    public void shareDevice(String uid, String phone, String userName, int permission, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<shareDevice> uid=" + uid + "phone=" + phone);
        PlatformManager.getRequestService().share(new ShareReq(uid, phone, userName, permission)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShareRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShareRes shareRes) {
                if (shareRes.getCode() == 200) {
                    callback.onSuccess();
                } else {
                    callback.onError(shareRes.getCode(), shareRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<shareDevice> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shares a device using a QR code key instead of a permission value. The reply type and its
     * handling match shareDevice.
     */
    @Override
    public void shareDeviceByQrCode(String uid, String phone, String userName, String qrCodeKey, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<shareDeviceByQrCode> uid=" + uid);
        PlatformManager.getRequestService().shareByQr(new ShareQrReq(uid, phone, userName, qrCodeKey)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShareRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShareRes shareRes) {
                if (shareRes.getCode() == 200) {
                    callback.onSuccess();
                } else {
                    callback.onError(shareRes.getCode(), shareRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<shareDeviceByQrCode> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches device image paths changed since lastSyncTime, a number passed to the server as
     * given.
     */
    @Override
    public void syncDeviceImagePath(long lastSyncTime, ISyncDeviceImagePathCallback callback) {
        ZtLog.getInstance().d(TAG, "<syncDeviceImagePatch> lastSyncTime=" + lastSyncTime);
        // Unlike the other calls, this one observes on the io scheduler, so the callback runs on a
        // background thread and must not touch views directly.
        PlatformManager.getRequestService().syncDeviceImagePath(lastSyncTime).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<SyncDeviceImagePathRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SyncDeviceImagePathRes syncDeviceImagePathRes) {
                ZtLog.getInstance().d(TAG, "<syncDeviceImagePatch> res=" + syncDeviceImagePathRes);
                if (syncDeviceImagePathRes.getCode() == 200) {
                    callback.onSuccess(syncDeviceImagePathRes.getData());
                } else {
                    callback.onError(syncDeviceImagePathRes.getCode(), syncDeviceImagePathRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<syncDeviceImagePatch> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Unbinds a device on the server and then relays dev_unbind to the device at ddnsHost.
     * ddnsHost is used only for that relay, not for the unbind request.
     */
    @Override
    public void unBindDevice(String ddnsHost, String uid, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<unBindDevice> uid=" + uid);

        PlatformManager.getRequestService().unBindDevice(new UnBindDeviceReq(uid)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UnBindDeviceRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UnBindDeviceRes unBindDeviceRes) {
                if (unBindDeviceRes.getCode() == 200) {
                    // Success is reported as soon as the server confirms, whether or not the
                    // device later receives the notice.
                    callback.onSuccess();
                    // 解绑设备后，通知设备解绑
                    JSONObject data = new JSONObject();
                    try {
                        data.put("dev_unbind", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The envelope has method "set", type "dev_unbind" and data {"dev_unbind":
                    // ""}, signed the same way as the bind relay.
                    String transData = getIpcTransmitForGetJsonStr("set", "dev_unbind", data);
                    String ts = String.valueOf(System.currentTimeMillis());

                    String transdataSign = SignUtils.getTransDataSign(transData, ts, "transdata", uid, ZtAppSdk.transDataSecretKey);
                    // Sent to the caller-supplied host, whereas the bind methods send their relay
                    // to the WAN IP from the bind reply.
                    PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, transData, ts, "transdata", uid, transdataSign)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<IpcTransmitForGetRes>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(IpcTransmitForGetRes res) {
                                }

                                // Relay failures are only logged and never reach the callback,
                                // which has already received onSuccess.
                                @Override
                                public void onError(Throwable e) {
                                    ZtLog.getInstance().d(TAG, "<dev_unbind> res=" + e.toString());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    callback.onError(unBindDeviceRes.getCode(), unBindDeviceRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<unBindDevice> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends a dev_log command with value 1 to the device at ddnsHost and reports the device's own
     * answer. Unlike bind and unbind, no platform request comes first.
     */
    @Override
    public void updateDeviceLog(String ddnsHost, String uid, IResultCallback callback) {

        // Here data holds the number 1 rather than the empty string used by the bind and unbind
        // commands.
        JSONObject data = new JSONObject();
        try {
            data.put("dev_log", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String transData = getIpcTransmitForGetJsonStr("set", "dev_log", data);
        String ts = String.valueOf(System.currentTimeMillis());

        // Signed exactly as the bind and unbind relays are. The timestamp string from the previous
        // line is both signed and sent.
        String transdataSign = SignUtils.getTransDataSign(transData, ts, "transdata", uid, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<updateDeviceLog> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + transData);
        // This is the only step of the method, so unlike the other relays, its reply decides the
        // callback's outcome.
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, transData, ts, "transdata", uid, transdataSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraSdStorageEnable> res=" + res.toString());
                        // Only result 1 reads the inner message. There, code 0 is success, and any
                        // other inner code is returned together with the inner message.
                        if (res.getResult() == 1) {
                            if (res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(res.getMsg().getCode(), res.getMsg().getMessage());
                            }
                        } else if (res.getResult() == 2) {
                            // Result 2 and every other result value each map to their own fixed
                            // error code and message, without reading the inner message.
                            callback.onError(10141399, "设备唤醒中，请稍后重试");
                        } else {
                            callback.onError(10141337, "设备离线，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraSdStorageEnable> res=" + e.toString());
                        // Transport failures use the same fixed code as the platform calls.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Renames a device on the server. Success carries no data.
     */
    @Override
    public void updateDeviceName(String uid, String deviceName, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<updateDeviceName> uid=" + uid + ",deviceName=" + deviceName);

        PlatformManager.getRequestService().updateDeviceName(new UpdateDeviceNameReq(uid, deviceName)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UpdateDeviceNameRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UpdateDeviceNameRes updateDeviceNameRes) {
                ZtLog.getInstance().d(TAG, "<updateDeviceName> res=" + updateDeviceNameRes);
                if (updateDeviceNameRes.getCode() == 200) {
                    callback.onSuccess();
                } else {
                    callback.onError(updateDeviceNameRes.getCode(), updateDeviceNameRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<updateDeviceName> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Changes a shared user's name and permission for a device. Success is decided by code 200.
     */
    @Override
    public void updateDeviceShareUser(String uid, String userId, String userName, int permission, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<updateDeviceShareUser> uid=" + uid + "userId=" + userId);

        PlatformManager.getRequestService().shareUpdate(new ShareUpdateReq(uid, userId, userName, permission)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShareUpdateRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShareUpdateRes shareUpdateRes) {
                if (shareUpdateRes.getCode() == 200) {
                    callback.onSuccess();
                } else {
                    callback.onError(shareUpdateRes.getCode(), shareUpdateRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<updateDeviceShareUser> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Overload that sends the bind request to ddnsHost. After success, the dev_bind relay still
     * targets the WAN IP from the reply, not ddnsHost.
     */
    @Override
    public void bindDevice(String uid, String ddnsHost, IBindDeviceCallback callback) {
        ZtLog.getInstance().d(TAG, "<bindDevice> uid=" + uid);

        PlatformManager.getRequestService().bindDevice(ddnsHost, new BindDeviceReq(uid)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BindDeviceRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BindDeviceRes loginRes) {
                if (loginRes.getCode() == 200) {
                    callback.onSuccess(loginRes.getData());
                    // 绑定成功后，向设备透传 dev_bind 指令
                    JSONObject data = new JSONObject();
                    try {
                        data.put("dev_bind", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String transData = getIpcTransmitForGetJsonStr("set", "dev_bind", data);
                    String ts = String.valueOf(System.currentTimeMillis());

                    String transdataSign = SignUtils.getTransDataSign(transData, ts, "transdata", uid, ZtAppSdk.transDataSecretKey);
                    // Same signed relay as the other bindDevice. Its reply is ignored and its
                    // failure is only logged.
                    PlatformManager.getRequestService().ipcTransmitForGet(loginRes.getData().getWanip(), transData, ts, "transdata", uid, transdataSign)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<IpcTransmitForGetRes>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(IpcTransmitForGetRes res) {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ZtLog.getInstance().d(TAG, "<dev_unbind> res=" + e.toString());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    callback.onError(loginRes.getCode(), loginRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<bindDevice> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the relay envelope with three fields: method, type (taken from jsonName) and data.
     * Example: ("set", "dev_log", {"dev_log":1}) gives an object with method "set", type "dev_log"
     * and data {"dev_log":1}, returned as a string.
     */
    private String getIpcTransmitForGetJsonStr(String method, String jsonName, JSONObject data) {
        JSONObject jsonSet = new JSONObject();
        try {
            jsonSet.put("method", method);
            jsonSet.put("type", jsonName);
            jsonSet.put("data", data);
        } catch (JSONException e) {
            // If a put fails, the fields added so far are still serialized and returned.
            e.printStackTrace();
        }
        return jsonSet.toString();
    }
}
