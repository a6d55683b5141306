package com.pelvatix.library_core.platform.bean.request;

/**
 * Changes the password of an account.
 */
public class UpdatePasswordReq {

    private String phone;
    private String password;

    public UpdatePasswordReq(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
