package com.pelvatix.library_core.platform.bean.request;

/**
 * Removes a device from the signed-in account.
 */
public class UnBindDeviceReq {

    private String uid;

    public UnBindDeviceReq(String uid) {
        this.uid = uid;
    }
}
