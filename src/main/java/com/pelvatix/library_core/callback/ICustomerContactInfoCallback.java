package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetCustomerContactRes;

/**
 * Delivers the customer-service contact.
 */
public interface ICustomerContactInfoCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetCustomerContactRes res);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
