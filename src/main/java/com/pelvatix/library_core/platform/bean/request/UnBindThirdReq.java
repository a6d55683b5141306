package com.pelvatix.library_core.platform.bean.request;

/**
 * Unbinds a third-party login of the given type.
 */
public class UnBindThirdReq {

    private int thirdType;

    public UnBindThirdReq(int thirdType) {
        this.thirdType = thirdType;
    }
}
