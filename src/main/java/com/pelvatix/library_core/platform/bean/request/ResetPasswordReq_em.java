/*
 * Holds an email and two password strings for a password reset, filled through either constructor
 * or the setters. Nothing here compares password with password2.
 */
package com.pelvatix.library_core.platform.bean.request;

public class ResetPasswordReq_em {
    private String email;
    private String password;
    private String password2;

    public ResetPasswordReq_em() {
    }

    public ResetPasswordReq_em(String email, String password, String password2) {
        this.email = email;
        this.password = password;
        this.password2 = password2;
    }

    public String getPassword() {
        return password;
    }

    public String getPassword2() {
        return password2;
    }

    /**
     * Returns the email field; the getter and setter for that field are named getPhone and
     * setPhone, and no field named phone exists.
     */
    public String getPhone() {
        return email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    public void setPhone(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return "ResetPasswordReq_em{" +
                "email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", password2='" + password2 + '\'' +
                '}';
    }
}
