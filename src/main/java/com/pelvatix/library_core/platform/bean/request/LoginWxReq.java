package com.pelvatix.library_core.platform.bean.request;

/**
 * Signs in with a WeChat openid.
 */
public class LoginWxReq {

    private String openid;

    public LoginWxReq(String openid) {
        this.openid = openid;
    }
}
