package com.pelvatix.library_core.platform.bean.request;

/**
 * Asks which vendor a SIM card (iccid) belongs to.
 */
public class GetCardOrgReq {

    private String iccid;

    public GetCardOrgReq(String iccid) {
        this.iccid = iccid;
    }
}
