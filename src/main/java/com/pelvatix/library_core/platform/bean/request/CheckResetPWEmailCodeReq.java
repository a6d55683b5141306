package com.pelvatix.library_core.platform.bean.request;

/**
 * A verification code sent to an e-mail address (password reset).
 */
public class CheckResetPWEmailCodeReq {

    private String email;
    private String code;

    public CheckResetPWEmailCodeReq(String email, String code) {
        this.email = email;
        this.code = code;
    }
}
