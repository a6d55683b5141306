package com.pelvatix.library_core.platform.bean.request;

/**
 * Sets a new password with the code mailed to the address.
 */
public class ForgotPasswordMailReq {

    private String code;
    private String email;
    private String password;
    private String password2;

    public ForgotPasswordMailReq(String code, String email, String password, String password2) {
        this.code = code;
        this.email = email;
        this.password = password;
        this.password2 = password2;
    }
}
