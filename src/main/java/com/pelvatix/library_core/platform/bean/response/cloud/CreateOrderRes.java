/*
 * Declares the order-creation response as a BaseRes typed with OrderInfo. OrderInfo carries a
 * price and a string named as JSON order parameters, and offers a no-argument constructor plus one
 * that takes both values.
 */
package com.pelvatix.library_core.platform.bean.response.cloud;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

public class CreateOrderRes extends BaseRes<CreateOrderRes.OrderInfo> {
    /**
     * A non-static inner class, so Java source needs an enclosing CreateOrderRes instance to
     * create an OrderInfo.
     */
    public class OrderInfo {

        public OrderInfo() {

        }

        public String getOrderParamsJson() {
            return orderParamsJson;
        }

        public double getPrice() {
            return price;
        }

        public void setOrderParamsJson(String orderParamsJson) {
            this.orderParamsJson = orderParamsJson;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("OrderInfo{");
            sb.append("price=").append(price);
            sb.append(", orderParamsJson='").append(orderParamsJson).append('\'');
            sb.append('}');
            return sb.toString();
        }

        public OrderInfo(double price, String orderParamsJson) {

            this.price = price;
            this.orderParamsJson = orderParamsJson;
        }

        private double price;
        private String orderParamsJson;
    }
}
