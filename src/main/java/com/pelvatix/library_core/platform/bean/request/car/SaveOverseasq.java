/*
 * Carries email registration data (email, two password entries, register type, sex and nickname)
 * through one constructor that takes all six in that order, with setters for later changes. Unlike
 * SaveOverseasReq, it holds no captcha, uuid, region or status. It checks neither the email format
 * nor that the two passwords match.
 */
package com.pelvatix.library_core.platform.bean.request.car;

public class SaveOverseasq {
    private String email;//	账号，格式:xxxx@xxx.xxx
    private String password;//	密码
    private String password2;//再次确认密码
    private int registerType;// 注册类型
    private int sex;//	性别
    private String nickname;//	昵称

    /**
     * registerType comes before sex here, the reverse of the order in SaveOverseasReq's
     * constructor; both are ints, so a swapped call still compiles.
     */
    public SaveOverseasq(String email, String password, String password2, int registerType, int sex, String nickname) {
        this.email = email;
        this.password = password;
        this.password2 = password2;
        this.registerType = registerType;
        this.sex = sex;
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getPassword2() {
        return password2;
    }

    public int getRegisterType() {
        return registerType;
    }

    public int getSex() {
        return sex;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, with strings quoted.
        return "SaveOverseasq{" +
                "email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", password2='" + password2 + '\'' +
                ", registerType=" + registerType +
                ", sex=" + sex +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
