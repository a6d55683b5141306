package com.pelvatix.library_core.platform.bean.request;

/**
 * A verification code sent to an e-mail address (registration).
 */
public class CheckEmailCodeReq {

    private String email;
    private String code;

    public CheckEmailCodeReq(String email, String code) {
        this.email = email;
        this.code = code;
    }
}
