package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.cloud.GetOrderListRes;

/**
 * Delivers a page of cloud orders.
 */
public interface ICloudOrderListCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetOrderListRes.OrderListModel orderList);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
