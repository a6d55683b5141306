/*
 * Describes a device's current cloud package and order: package type, deadline, policy, uid, daily
 * price, order id and status, device id and name, whether it is open, package id and name, storage
 * policy and cardOrg. It implements Serializable, and every field is a primitive or a String, so
 * all of them go through Java serialization. The no-argument constructor keeps the field
 * initializers. The full constructor overwrites every field, including those that start non-null.
 */
package com.pelvatix.library_core.platform.bean.response.cloud;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrentCloudPackageModel implements Serializable {
    private int packageType; // 套餐类型
    /**
     * Gson fills this from the JSON key orderEndTime rather than from the field name. When that
     * key is absent, the value set at construction stays.
     */
    @SerializedName("orderEndTime") private String packageDeadline = ""; // 套餐到期时间
    private int policy; // 套餐状态
    /**
     * uid and priceDay start as "" and 0 through their initializers, but the full constructor
     * replaces them with whatever is passed, null included.
     */
    private String uid = "";
    private float priceDay = 0;
    private String orderId;
    private int orderStatus; // 订单状态
    private String deviceId;
    private String deviceName;
    /**
     * The accessors are named isOpen and setOpen, so the bean property is called open, while Gson
     * by default maps this field to the JSON key isOpen.
     */
    private boolean isOpen; // 是否开通
    private String packageId; // 套餐id
    private String packageName;
    private int storagePolicy; // 存储策略
    /**
     * Public, unlike the other fields, so it can be read and written directly as well as through
     * getCardOrg and setCardOrg.
     */
    public String cardOrg;

    public CurrentCloudPackageModel() {
    }

    public String getCardOrg() {
        return cardOrg;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPackageDeadline() {
        return packageDeadline;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPackageType() {
        return packageType;
    }

    public int getPolicy() {
        return policy;
    }

    public float getPriceDay() {
        return priceDay;
    }

    public int getStoragePolicy() {
        return storagePolicy;
    }

    public String getUid() {
        return uid;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setCardOrg(String cardOrg) {
        this.cardOrg = cardOrg;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPackageDeadline(String packageDeadline) {
        this.packageDeadline = packageDeadline;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }

    public void setPriceDay(float priceDay) {
        this.priceDay = priceDay;
    }

    public void setStoragePolicy(int storagePolicy) {
        this.storagePolicy = storagePolicy;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("CurrentCloudPackageModel{");
        sb.append("packageType=").append(packageType);
        sb.append(", packageDeadline='").append(packageDeadline).append('\'');
        sb.append(", policy=").append(policy);
        sb.append(", uid='").append(uid).append('\'');
        sb.append(", priceDay=").append(priceDay);
        sb.append(", orderId='").append(orderId).append('\'');
        sb.append(", orderStatus=").append(orderStatus);
        sb.append(", deviceId='").append(deviceId).append('\'');
        sb.append(", deviceName='").append(deviceName).append('\'');
        sb.append(", isOpen=").append(isOpen);
        sb.append(", packageId='").append(packageId).append('\'');
        sb.append(", packageName='").append(packageName).append('\'');
        sb.append(", storagePolicy=").append(storagePolicy);
        sb.append(", cardOrg='").append(cardOrg).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Assigns all fourteen fields straight from the arguments with no checks, so a null
     * packageDeadline or uid replaces its non-null initial value.
     */
    public CurrentCloudPackageModel(int packageType, String packageDeadline, int policy, String uid, float priceDay, String orderId, int orderStatus, String deviceId, String deviceName, boolean isOpen, String packageId, String packageName, int storagePolicy, String cardOrg) {
        this.packageType = packageType;
        this.packageDeadline = packageDeadline;
        this.policy = policy;
        this.uid = uid;
        this.priceDay = priceDay;
        this.orderId = orderId;
        this.orderStatus = orderStatus;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.isOpen = isOpen;
        this.packageId = packageId;
        this.packageName = packageName;
        this.storagePolicy = storagePolicy;
        this.cardOrg = cardOrg;
    }
}
