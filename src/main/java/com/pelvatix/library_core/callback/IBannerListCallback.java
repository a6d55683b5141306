package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetBannerListRes;

import java.util.ArrayList;

/**
 * Delivers the banner list.
 */
public interface IBannerListCallback {

    /**
     * 结果回调
     */
    void onSuccess(ArrayList<GetBannerListRes.BannerInfo> list);
}
