/*
 * Queries and triggers firmware upgrades for a device identified by a uid, and looks up the latest
 * app version for a platform. Each device call stamps the request with the current time in seconds
 * and a signature over uid and time, then subscribes to a request-service observable off the main
 * thread. The result is checked on the Android main thread and handed to the caller's callback.
 * Device endpoints treat a result of 1 as success, while version endpoints treat a code of 200 as
 * success. Every transport error is mapped to the fixed code 10191010 with the exception text.
 */
package com.pelvatix.library_core.manager.upgrade;

import com.pelvatix.library_core.callback.IDeviceUpdateInfoCallback;
import com.pelvatix.library_core.callback.IDeviceUpdateStatusCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IUpdateCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.GetCurrentVersionRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceSoftInfoRes;
import com.pelvatix.library_core.platform.util.SignUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Has no fields besides TAG, so calls share no state. Each method starts its own independent
 * subscription, and the Disposable from onSubscribe is not kept.
 */
public class UpgradeManager implements IUpgradeManager {
    private static final String TAG = UpgradeManager.class.getSimpleName();

    @Override
    public void getDeviceSoft(String uid, final IDeviceUpdateInfoCallback callback) {
        ZtLog.getInstance().d(TAG, "<getDeviceSoft> uid=" + uid);
        // Integer division truncates milliseconds to whole seconds, so 12345 ms becomes "12". The
        // same string is both signed and sent, which keeps the time and the sign consistent with
        // each other.
        String time = String.valueOf(System.currentTimeMillis()/1000);
        String sign = SignUtil.getNewSign(uid, time);
        // subscribeOn puts the network call on the io scheduler. observeOn delivers onNext and
        // onError on the main thread, so callbacks may touch UI directly.
        PlatformManager.getRequestService().getDeviceSoftInfo(uid, time, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceSoftInfoRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceSoftInfoRes res) {
                        ZtLog.getInstance().d(TAG, "<getDeviceSoft> res=" + res);
                        // 1 is the only result treated as success, and the whole response object
                        // goes to the caller, not a single field.
                        if (res.getResult() == 1) {
                            callback.onSuccess(res);
                        } else {
                            // A result other than 1 is logged and passed on as the error code.
                            ZtLog.getInstance().d(TAG, "<getDeviceSoft> res= 获取设备升级信息失败");
                            callback.onError(res.getResult(), "获取设备升级信息失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDeviceSoft> res=" + e.toString());
                        // Any Throwable, such as a network or parsing failure, is reported with
                        // the same code 10191010 and the exception's toString text instead of a
                        // server result.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getDeviceUpdateStatus(String uid, final IDeviceUpdateStatusCallback callback) {
        ZtLog.getInstance().d(TAG, "<setDeviceUpdate> uid=" + uid);
        String time = String.valueOf(System.currentTimeMillis()/1000);
        String sign = SignUtil.getNewSign(uid, time);
        PlatformManager.getRequestService().getDeviceUpdateStatus(uid, time, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceSoftInfoRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceSoftInfoRes res) {
                        // Unlike getDeviceSoft, success hands back only the update status
                        // extracted from the response.
                        if (res.getResult() == 1) {
                            callback.onSuccess(res.getUpdateStatus());
                        } else {
                            callback.onError(res.getResult(), "查询失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDeviceUpdateStatus> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getLastedAppVersion(String type, int appId, final IUpdateCallback callback) {
        ZtLog.getInstance().d(TAG, "<getLastedAppVersion> platform=" + type + "appId=" +appId);
        // Only a negative appId selects the endpoint without an appId. For example, -1 calls
        // getLastedVersion(type), while 0 or 5 take the else branch. Neither branch computes a
        // time or sign.
        if (appId < 0) {
            PlatformManager.getRequestService().getLastedVersion(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GetCurrentVersionRes>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(GetCurrentVersionRes res) {
                            ZtLog.getInstance().d(TAG, "<getLastedAppVersion> res=" + res);
                            // 200 means success and only the app version inside data is delivered.
                            // Any other code is forwarded together with the server's own message.
                            if (res.getCode() == 200) {
                                callback.onSuccess(res.getData().getAppVersion());
                            } else {
                                callback.onError(res.getCode(), res.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ZtLog.getInstance().d(TAG, "<getLastedAppVersion> res=" + e.toString());
                            callback.onError(10191010, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Reached for appId 0 and above. Apart from passing appId, the handling is identical
            // to the negative branch.
            PlatformManager.getRequestService().getLastedVersionWithAppId(type, appId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GetCurrentVersionRes>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(GetCurrentVersionRes res) {
                            ZtLog.getInstance().d(TAG, "<getLastedAppVersion> res=" + res);
                            if (res.getCode() == 200) {
                                callback.onSuccess(res.getData().getAppVersion());
                            } else {
                                callback.onError(res.getCode(), res.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ZtLog.getInstance().d(TAG, "<getLastedAppVersion> res=" + e.toString());
                            callback.onError(10191010, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void setDeviceUpdate(String uid, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<setDeviceUpdate> uid=" + uid);
        String time = String.valueOf(System.currentTimeMillis()/1000);
        String sign = SignUtil.getNewSign(uid, time);
        // Signed the same way as the other device calls. On success the callback receives no data,
        // only the signal that the start request was accepted.
        PlatformManager.getRequestService().startDeviceUpdate(uid, time, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceSoftInfoRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceSoftInfoRes res) {
                        // A result other than 1 is forwarded as the error code, with a fixed
                        // message instead of anything taken from the response.
                        if (res.getResult() == 1) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getResult(), "APP发起升级失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setDeviceUpdate> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
