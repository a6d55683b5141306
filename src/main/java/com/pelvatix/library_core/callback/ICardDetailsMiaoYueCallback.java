package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetCardInfoMiaoYueRes;

/**
 * Delivers the SIM card details of the MiaoYue vendor.
 */
public interface ICardDetailsMiaoYueCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetCardInfoMiaoYueRes res);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
