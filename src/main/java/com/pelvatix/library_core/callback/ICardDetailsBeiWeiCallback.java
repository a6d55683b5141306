package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetCardInfoBeiweiRes;

/**
 * Delivers the SIM card details of the BeiWei vendor.
 */
public interface ICardDetailsBeiWeiCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetCardInfoBeiweiRes res);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
