package com.pelvatix.library_core.platform.bean.response.cloud;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * A page of cloud orders; no caller reads its fields.
 */
public class GetOrderListRes extends BaseRes<GetOrderListRes.OrderListModel> {

    public static class OrderListModel {
    }
}
