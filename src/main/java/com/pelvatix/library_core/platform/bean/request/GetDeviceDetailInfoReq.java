package com.pelvatix.library_core.platform.bean.request;

/**
 * Asks for one device's details.
 */
public class GetDeviceDetailInfoReq {

    private String uid;

    public GetDeviceDetailInfoReq(String uid) {
        this.uid = uid;
    }
}
