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
     * @param callback 广告延迟响应
     */
    void delayAdvert(int delay, IResultCallback callback);

    /**
     * 开屏广告激活
     *  @param activeId 广告激活ID 开屏广告/Banner广告激活ID
     * @param type   广告类型
     * @param userId     用户ID
     * @param callback    广告激活响应
     */
    void advertisingSpot(String activeId, long time, String type, String userId, IResultCallback callback);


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
