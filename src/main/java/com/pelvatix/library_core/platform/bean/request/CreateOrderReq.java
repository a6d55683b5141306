/*
 * Groups a uid with two integer selectors, packageId and payType.
 */
package com.pelvatix.library_core.platform.bean.request;

public class CreateOrderReq {

    private String uid;
    /**
     * Both ints stay 0 after the empty constructor, so an unset packageId or payType reads as 0
     * rather than failing.
     */
    private int packageId;
    private int payType;

    public CreateOrderReq() {
    }


    public int getPackageId() {
        return packageId;
    }

    public int getPayType() {
        return payType;
    }

    public String getUid() {
        return uid;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String toString() {
        // For example, ("u1", 3, 2) gives CreateOrderReq{uid='u1', packageId=3, payType=2}.
        return "CreateOrderReq{uid='" + this.uid + '\'' + ", packageId=" + this.packageId + ", payType=" + this.payType + '}';
    }

    /**
     * packageId and payType are both ints, so swapping them compiles but stores each in the
     * other's field.
     */
    public CreateOrderReq(String uid, int packageId, int payType) {
        this.uid = uid;
        this.packageId = packageId;
        this.payType = payType;
    }
}
