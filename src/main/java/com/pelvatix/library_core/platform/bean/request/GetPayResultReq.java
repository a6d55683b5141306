package com.pelvatix.library_core.platform.bean.request;

/**
 * Asks whether an order has been paid.
 */
public class GetPayResultReq {

    private String orderId;

    public GetPayResultReq(String orderId) {
        this.orderId = orderId;
    }
}
