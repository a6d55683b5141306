/*
 * Holds an email and a code.
 */
package com.pelvatix.library_core.platform.bean.request;

public class LoginByCodeReq_em {

    private String email;
    private String code;

    public LoginByCodeReq_em() {
    }


    public String getCode() {
        return code;
    }

    /**
     * getPhone returns the email field, and setPhone below writes it; the class has no separate
     * phone field.
     */
    public String getPhone() {
        return email;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String email) {
        this.email = email;
    }

    public String toString() {
        return "LoginByCodeReq_em{email='" + this.email + '\'' + ", code='" + this.code + '\'' + '}';
    }

    /**
     * The order here is email first, then code, which is the reverse of CheckCodeReq_em.
     */
    public LoginByCodeReq_em(String email, String code) {
        this.email = email;
        this.code = code;
    }
}
