package com.pelvatix.library_core.manager.ad;

import com.pelvatix.library_core.callback.IBannerListCallback;
import com.pelvatix.library_core.callback.IBooleanCallback;
import com.pelvatix.library_core.callback.IIncentiveAdReceiveCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.bean.request.ReportIncentiveAdReq;

/**
 * All results arrive through the callbacks; no method returns a value.
 */
public interface IAdManager {
    /**
     * 开屏广告/广告激活
     *
     * @param adType   广告类型
     * @param callback 开屏广告的状态及激活
     */
    void getAdStatus(String adType, IBooleanCallback callback);

    /**
     * 开屏广告展示延迟
     *
     * @param delay    延迟时间
     * @param callback 广告延迟响应 (true: 展示开屏广告)
     */
    void delayAdvert(int delay, IBooleanCallback callback);

    /**
     * 广告上报
     * @param uid      用户ID
     * @param adId     广告ID
     * @param callback 广告上报响应
     */
    void adReport(String uid, String deviceId, String adId, String deviceIdfa, String deviceType, String adPosition, int playMode, String showTime, IResultCallback callback);


    /**
     * Takes no filter, so every caller gets the same banner list.
     */
    void getBannerADList(IBannerListCallback callback);

    void getIncentiveAdReceiveList(String userId,IIncentiveAdReceiveCallback callback);



    /**
     * Success carries no data, only onSuccess or onError with a code.
     */
    void reportIncentiveAd(ReportIncentiveAdReq req, IResultCallback callback);




}
