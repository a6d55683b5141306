/*
 * Carries an email, a uuid and a captcha value together. They are set by the three-argument
 * constructor or by the setters.
 */
package com.pelvatix.library_core.platform.bean.request;

public class CheckCaptchaReq {

    private String email;
    private String uuid;
    private String captcha;

    public CheckCaptchaReq() {
    }


    public String getCaptcha() {
        return captcha;
    }

    public String getEmail() {
        return email;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String toString() {
        // All three fields are quoted, and a null one prints as 'null'.
        return "CheckCaptchaReq{email='" + this.email + '\'' + ", uuid='" + this.uuid + '\'' + ", captcha='" + this.captcha + '\'' + '}';
    }

    /**
     * All three parameters are Strings, so only the order email, uuid, captcha routes each value
     * to the right field.
     */
    public CheckCaptchaReq(String email, String uuid, String captcha) {
        this.email = email;
        this.uuid = uuid;
        this.captcha = captcha;
    }
}
