/*
 * Holds openid, sex, nickname and city as four Strings. They are filled by the four-argument
 * constructor or by the setters after the empty one.
 */
package com.pelvatix.library_core.platform.bean.request;

public class BindWxReq {

    private String openid;
    /**
     * sex is a free-form String, and no set of allowed values is enforced.
     */
    private String sex;
    private String nickname;
    private String city;

    public BindWxReq() {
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

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String toString() {
        // All four fields appear in single quotes, and unset ones show as 'null'.
        return "BindWxReq{openid='" + this.openid + '\'' + ", sex='" + this.sex + '\'' + ", nickname='" + this.nickname + '\'' + ", city='" + this.city + '\'' + '}';
    }

    /**
     * Every parameter is a String, so argument order alone decides which field gets each value:
     * openid, sex, nickname, city.
     */
    public BindWxReq(String openid, String sex, String nickname, String city) {
        this.openid = openid;
        this.sex = sex;
        this.nickname = nickname;
        this.city = city;
    }
}
