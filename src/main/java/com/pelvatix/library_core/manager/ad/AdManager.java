/*
 * Wraps the platform request service for ad features: reporting ad impressions, asking whether ads
 * should show or be delayed, and fetching and reporting incentive ad records, plus a fixed banner
 * list. Each network method builds an RxJava chain that runs the request on the io scheduler and
 * delivers results on the Android main thread, so the callbacks run on the UI thread. A response
 * with code 200 maps to onSuccess, and any other code passes the server's code and message to
 * onError. A failed request reports the fixed code 10191010 with the exception text. onSubscribe
 * ignores the Disposable, so nothing here cancels a running request.
 */
package com.pelvatix.library_core.manager.ad;

import android.os.Build;

import com.pelvatix.library_core.callback.IBannerListCallback;
import com.pelvatix.library_core.callback.IBooleanCallback;
import com.pelvatix.library_core.callback.IIncentiveAdReceiveCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.AdReportReq;
import com.pelvatix.library_core.platform.bean.request.ReportIncentiveAdReq;
import com.pelvatix.library_core.platform.bean.response.GetAdStatusRes;
import com.pelvatix.library_core.platform.bean.response.GetBannerListRes;
import com.pelvatix.library_core.platform.bean.response.GetIncentiveAdReceiveListRes;
import com.pelvatix.library_core.platform.bean.response.ReportIncentiveAdRes;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class AdManager implements IAdManager {
    @Override
    public void adReport(String uid, String deviceId, String adId, String deviceIdfa, String deviceType, String adPosition, int playMode, String showTime, IResultCallback callback) {
        // The uid goes as a separate argument, while the device and ad details are wrapped in an
        // AdReportReq with the platform fixed to "android".
        PlatformManager.getRequestService().adReport(uid, new AdReportReq(deviceId, "android", adId, deviceIdfa, deviceType, adPosition, playMode, showTime))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        handleReportResult(integer);
                    }

                    private void handleReportResult(Integer integer) {
                        // This service answers with a bare integer: 1 means the report was
                        // accepted, and any other value becomes onError with code -1.
                        if (integer == 1) {
                            callback.onSuccess();
                        } else {
                            callback.onError(-1, "上报异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the request itself land here with the fixed code and the
                        // exception's text, unlike server-side codes, which are passed through
                        // from the response.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void delayAdvert(int delayTime, IBooleanCallback callback) {
        // Sends the requested delay to the server and reads the reply with the same status mapping
        // as getAdStatus().
        PlatformManager.getRequestService().delayAdvert(delayTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetAdStatusRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetAdStatusRes getAdStatusRes) {
                        handleDelayAdvertStatus(getAdStatusRes);
                    }

                    private void handleDelayAdvertStatus(GetAdStatusRes res) {
                        // A null response produces no callback at all, so the caller receives no
                        // answer for this request.
                        if (res != null) {
                            if (res.getCode() == 200) {
                                // Status 1 yields onSuccess(false) and any other status yields
                                // onSuccess(true); for example, status 0 reports true.
                                if (res.getData().getStatus() == 1) {
                                    callback.onSuccess(false);
                                } else {
                                    callback.onSuccess(true);
                                }
                            } else {
                                callback.onError(res.getCode(), res.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getAdStatus(String adId, IBooleanCallback callback) {
        // The device is identified by its manufacturer in upper case, its model, and "ANDROID_"
        // plus the release string (release "13" gives "ANDROID_13"), sent together with the ad id.
        PlatformManager.getRequestService().getAdStatus(Build.MANUFACTURER.toUpperCase(), Build.MODEL, "ANDROID_" + Build.VERSION.RELEASE, adId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetAdStatusRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetAdStatusRes res) {
                        handleAdStatus(res);
                    }

                    private void handleAdStatus(GetAdStatusRes res) {
                        if (res != null) {
                            if (res.getCode() == 200) {
                                // Same mapping as delayAdvert: status 1 is reported as false and
                                // every other status as true.
                                if (res.getData().getStatus() == 1) {
                                    callback.onSuccess(false);
                                } else {
                                    callback.onSuccess(true);
                                }
                            } else {
                                callback.onError(res.getCode(), res.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getBannerADList(IBannerListCallback callback) {
        // Builds the list locally and answers synchronously on the caller's thread without any
        // request; each entry has an image URL and an empty second field.
        ArrayList<GetBannerListRes.BannerInfo> list = new ArrayList<>();
        list.add(new GetBannerListRes.BannerInfo("https://t7.baidu.com/it/u=1956604245,3662848045&fm=193&f=GIF",""));
        list.add(new GetBannerListRes.BannerInfo("https://t7.baidu.com/it/u=2529476510,3041785782&fm=193&f=GIF",""));
        list.add(new GetBannerListRes.BannerInfo("https://t7.baidu.com/it/u=727460147,2222092211&fm=193&f=GIF",""));

        callback.onSuccess(list);
    }

    @Override
    public void getIncentiveAdReceiveList(String uid, IIncentiveAdReceiveCallback callback) {
            PlatformManager.getRequestService().getIncentiveAdReceiveList(uid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GetIncentiveAdReceiveListRes>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(GetIncentiveAdReceiveListRes res) {
                            handleIncentiveAdReceiveList(res);
                        }

                        private void handleIncentiveAdReceiveList(GetIncentiveAdReceiveListRes res) {
                            if (res != null) {
                                if (res.getCode() == 200) {
                                    // The payload from getData() is handed to the callback
                                    // unchanged; only code 200 counts as success.
                                    callback.onSuccess(res.getData());
                                } else {
                                    callback.onError(res.getCode(), res.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(10191010, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
    }

    @Override
    public void reportIncentiveAd(ReportIncentiveAdReq req, IResultCallback callback) {
        // Only the uid, order id, getCurTime and getAccTime values from req are sent; no other
        // fields of req are used here.
        PlatformManager.getRequestService()
                .reportIncentiveAd(req.getUid(), req.getOrderId(), req.getCurTime(), req.getAccTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportIncentiveAdRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ReportIncentiveAdRes res) {
                        handleReportIncentiveAdResult(res);
                    }

                    private void handleReportIncentiveAdResult(ReportIncentiveAdRes res) {
                        if (res != null) {
                            // Success carries no data, and nothing beyond the code and message is
                            // read from the response.
                            if (res.getCode() == 200) {
                                callback.onSuccess();
                            } else {
                                callback.onError(res.getCode(), res.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
