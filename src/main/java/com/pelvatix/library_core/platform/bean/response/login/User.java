/*
 * Holds one user's account values together with an optional Config and AdvertPolicy list. Four
 * constructors each set a growing set of fields, and the setters fill in anything a constructor
 * leaves out. toString nests Config.toString and the list's own toString, so printing a User
 * prints everything it holds.
 */
package com.pelvatix.library_core.platform.bean.response.login;

import com.pelvatix.library_core.platform.bean.response.AdvertPolicy;

import java.util.ArrayList;

public class User {
    /**
     * The five String fields default to null until a constructor or setter fills them.
     */
    private String userId;
    private String token;
    private String nickName;
    private String phone;
    private String wxId;
    /**
     * num, advertStatus, isRegister and regTime are primitives and default to 0, which cannot be
     * told apart from a value explicitly set to 0.
     */
    private long num;
    private int advertStatus;
    private int isRegister;
    /**
     * config is set only by setConfig or by the three longer constructors; otherwise it stays
     * null, so callers must check it before use.
     */
    private Config config;
    /**
     * This list is separate from the one held in LoginRes.UserInfo and LoginWxRes.UserInfo, and
     * nothing here copies one into the other.
     */
    private ArrayList<AdvertPolicy> advertPolicy;
    private long regTime;

    public User() {
    }

    /**
     * Returns the stored list reference, so changes made through it alter this User.
     */
    public ArrayList<AdvertPolicy> getAdvertPolicy() {
        return advertPolicy;
    }

    public int getAdvertStatus() {
        return advertStatus;
    }

    public Config getConfig() {
        return config;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public String getNickName() {
        return nickName;
    }

    public long getNum() {
        return num;
    }

    public String getPhone() {
        return phone;
    }

    public long getRegTime() {
        return regTime;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getWxId() {
        return wxId;
    }

    public void setAdvertPolicy(ArrayList<AdvertPolicy> advertPolicy) {
        this.advertPolicy = advertPolicy;
    }

    public void setAdvertStatus(int advertStatus) {
        this.advertStatus = advertStatus;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegTime(long regTime) {
        this.regTime = regTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("User{");
        // String fields are wrapped in single quotes, so a null one prints as 'null'. Nested
        // objects print through their own toString, and a null config or list prints as null.
        sb.append("userId='").append(userId).append('\'');
        sb.append(", token='").append(token).append('\'');
        sb.append(", nickName='").append(nickName).append('\'');
        sb.append(", phone='").append(phone).append('\'');
        sb.append(", wxId='").append(wxId).append('\'');
        sb.append(", num=").append(num);
        sb.append(", advertStatus=").append(advertStatus);
        sb.append(", isRegister=").append(isRegister);
        sb.append(", advertPolicy=").append(advertPolicy);
        sb.append(", config=").append(config);
        sb.append(", regTime=").append(regTime);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Leaves config and advertPolicy null and regTime 0.
     */
    public User(String userId, String token, String nickName, String phone, String wxId, long num, int advertStatus, int isRegister) {
        this.userId = userId;
        this.token = token;
        this.nickName = nickName;
        this.phone = phone;
        this.wxId = wxId;
        this.num = num;
        this.advertStatus = advertStatus;
        this.isRegister = isRegister;
    }

    /**
     * Adds config on top of the eight basic fields; advertPolicy stays null and regTime 0.
     */
    public User(String userId, String token, String nickName, String phone, String wxId, long num, int advertStatus, int isRegister, Config config) {
        this.userId = userId;
        this.token = token;
        this.nickName = nickName;
        this.phone = phone;
        this.wxId = wxId;
        this.num = num;
        this.advertStatus = advertStatus;
        this.isRegister = isRegister;
        this.config = config;
    }

    /**
     * Here advertPolicy comes before config, while the nine-argument constructor puts config in
     * that ninth position. regTime stays 0.
     */
    public User(String userId, String token, String nickName, String phone, String wxId, long num, int advertStatus, int isRegister, ArrayList<AdvertPolicy> advertPolicy, Config config) {
        this.userId = userId;
        this.token = token;
        this.nickName = nickName;
        this.phone = phone;
        this.wxId = wxId;
        this.num = num;
        this.advertStatus = advertStatus;
        this.isRegister = isRegister;
        this.advertPolicy = advertPolicy;
        this.config = config;
    }

    /**
     * Sets all eleven fields. Apart from setRegTime, this is the only way to set regTime.
     */
    public User(String userId, String token, String nickName, String phone, String wxId, long num, int advertStatus, int isRegister, ArrayList<AdvertPolicy> advertPolicy, Config config, long regTime) {
        this.userId = userId;
        this.token = token;
        this.nickName = nickName;
        this.phone = phone;
        this.wxId = wxId;
        this.num = num;
        this.advertStatus = advertStatus;
        this.isRegister = isRegister;
        this.advertPolicy = advertPolicy;
        this.config = config;
        this.regTime = regTime;
    }
}
