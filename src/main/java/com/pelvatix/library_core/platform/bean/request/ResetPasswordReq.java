package com.pelvatix.library_core.platform.bean.request;

/**
 * Sets a new password for a phone account.
 */
public class ResetPasswordReq {

    private String phone;
    private String password;
    private String password2;

    public ResetPasswordReq(String phone, String password, String password2) {
        this.phone = phone;
        this.password = password;
        this.password2 = password2;
    }
}
