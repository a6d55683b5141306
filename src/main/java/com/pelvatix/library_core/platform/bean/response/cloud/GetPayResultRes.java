package com.pelvatix.library_core.platform.bean.response.cloud;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Answer telling whether an order has been paid (isPay).
 */
public class GetPayResultRes extends BaseRes<GetPayResultRes.PayResult> {

    public static class PayResult {
        private int isPay;

        public int getIsPay() {
            return isPay;
        }
    }
}
