/*
 * Holds a code and an email.
 */
package com.pelvatix.library_core.platform.bean.request;

public class CheckCodeReq_em {

    private String code;
    private String email;

    public CheckCodeReq_em() {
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
        return "CheckCodeReq_em{code='" + this.code + '\'' + ", email='" + this.email + '\'' + '}';
    }

    /**
     * The order here is code first, then email, which is the reverse of LoginByCodeReq_em.
     */
    public CheckCodeReq_em(String code, String email) {
        this.code = code;
        this.email = email;
    }
}
