package com.pelvatix.library_core.platform.bean.request;

/**
 * Binds a device (by uid) to the signed-in account.
 */
public class BindDeviceReq {

    private String uid;

    public BindDeviceReq(String uid) {
        this.uid = uid;
    }
}
