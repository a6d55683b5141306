package com.pelvatix.library_core.platform.bean.request;

/**
 * A verification code sent to a phone number.
 */
public class CheckCodeReq {

    private String code;
    private String phone;

    public CheckCodeReq(String code, String phone) {
        this.code = code;
        this.phone = phone;
    }
}
