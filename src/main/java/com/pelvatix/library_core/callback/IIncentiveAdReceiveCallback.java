package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetIncentiveAdReceiveListRes;

/**
 * Delivers the incentive-ad records.
 */
public interface IIncentiveAdReceiveCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetIncentiveAdReceiveListRes.IncentiveAdReceive receive);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
