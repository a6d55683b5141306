package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetCardInfoRes;

/**
 * Delivers the SIM card details of the ZhongYi vendor.
 */
public interface ICardDetailsCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetCardInfoRes.DataDTO data);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
