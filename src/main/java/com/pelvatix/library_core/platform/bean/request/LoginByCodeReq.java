package com.pelvatix.library_core.platform.bean.request;

/**
 * Signs in with a phone number and the code sent to it.
 */
public class LoginByCodeReq {

    private String phone;
    private String code;

    public LoginByCodeReq(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
