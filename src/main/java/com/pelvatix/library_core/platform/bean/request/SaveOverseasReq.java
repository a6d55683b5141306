/*
 * Bundles nine registration values for an email-based account in one mutable object: credentials,
 * a confirmation password, sex, a device identifier, a captcha, a region, a register type and a
 * status. Either build it empty and fill it through the setters, or pass all nine values in the
 * order email, password, password2, sex, uuid, captcha, region, registerType, status. No field is
 * checked or normalized here.
 */
package com.pelvatix.library_core.platform.bean.request;

public class SaveOverseasReq {
    private String email;//邮箱
    private String password;//	密码
    private String password2;//确认密码
    /**
     * Primitive int, so an object made with the empty constructor reports 0 for sex, registerType
     * and status until a setter runs.
     */
    private int sex;//	性别
    private String uuid;//手机唯一标识
    private String captcha;//验证码
    private String region;//	地区
    private int registerType;// 注册类型
    private int status;//状态

    public SaveOverseasReq() {
    }

    /**
     * The three int parameters sit at positions four, eight and nine; swapping two same-typed
     * arguments still compiles, so callers must keep this order.
     */
    public SaveOverseasReq(String email, String password, String password2, int sex, String uuid, String captcha, String region, int registerType, int status) {
        this.email = email;
        this.password = password;
        this.password2 = password2;
        this.sex = sex;
        this.uuid = uuid;
        this.captcha = captcha;
        this.region = region;
        this.registerType = registerType;
        this.status = status;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getPassword2() {
        return password2;
    }

    public String getRegion() {
        return region;
    }

    public int getRegisterType() {
        return registerType;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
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

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "SaveOverseasReq{" +
                "email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", password2='" + password2 + '\'' +
                ", sex=" + sex +
                ", uuid='" + uuid + '\'' +
                ", captcha='" + captcha + '\'' +
                ", region='" + region + '\'' +
                ", registerType=" + registerType +
                ", status=" + status +
                '}';
    }
}
