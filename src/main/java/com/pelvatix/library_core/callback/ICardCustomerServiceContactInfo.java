package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetCardCustomerServiceContactRes;

/**
 * Delivers the SIM vendor's customer-service contact.
 */
public interface ICardCustomerServiceContactInfo {

    /**
     * 结果回调
     */
    void onSuccess(GetCardCustomerServiceContactRes.Contact contact);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
