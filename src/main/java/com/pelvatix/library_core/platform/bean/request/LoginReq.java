package com.pelvatix.library_core.platform.bean.request;

/**
 * Signs in with an account and password.
 */
public class LoginReq {

    private String phone;
    private String password;

    public LoginReq(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
