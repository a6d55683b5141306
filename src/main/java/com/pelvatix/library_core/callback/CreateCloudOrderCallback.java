package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.cloud.CreateOrderRes;

/**
 * Delivers the order created for a cloud package.
 */
public interface CreateCloudOrderCallback {

    /**
     * 结果回调
     */
    void onSuccess(CreateOrderRes.OrderInfo orderInfo);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
