package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetCardInvestPathRes;

/**
 * Delivers the SIM top-up path.
 */
public interface ICardInvestPathCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetCardInvestPathRes res);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
