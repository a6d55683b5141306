package com.pelvatix.library_core.platform.bean.request;

/**
 * Orders the trial cloud package for a device.
 */
public class CreateTrialOrderReq {

    private String uid;

    public CreateTrialOrderReq(String uid) {
        this.uid = uid;
    }
}
