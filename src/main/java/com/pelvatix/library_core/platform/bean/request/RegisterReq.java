/*
 * Holds seven Strings for one registration: phone, two password values, openid, nickname, city and
 * sex. The empty constructor leaves all of them null for the setters to fill, and the
 * seven-argument constructor sets them at once. Nothing here compares password with password2.
 */
package com.pelvatix.library_core.platform.bean.request;

public class RegisterReq {

    private String phone;
    private String password;
    /**
     * password2 is an independent field, so setting password never updates it.
     */
    private String password2;
    private String openid;
    private String nickname;
    private String city;
    private String sex;

    public RegisterReq() {
    }


    public String getCity() {
        return city;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPassword() {
        return password;
    }

    public String getPassword2() {
        return password2;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String toString() {
        // Prints all seven fields in single quotes, and a null one appears as 'null'.
        return "RegisterReq{phone='" + this.phone + '\'' + ", password='" + this.password + '\'' + ", password2='" + this.password2 + '\'' + ", openid='" + this.openid + '\'' + ", nickname='" + this.nickname + '\'' + ", city='" + this.city + '\'' + ", sex='" + this.sex + '\'' + '}';
    }

    /**
     * There are seven String parameters in a row, so only the order phone, password, password2,
     * openid, nickname, city, sex routes each value correctly. A swap compiles without warning.
     */
    public RegisterReq(String phone, String password, String password2, String openid, String nickname, String city, String sex) {
        this.phone = phone;
        this.password = password;
        this.password2 = password2;
        this.openid = openid;
        this.nickname = nickname;
        this.city = city;
        this.sex = sex;
    }
}
