package com.pelvatix.library_core.platform.bean.request;

import java.util.ArrayList;

/**
 * Asks for the devices with these uids.
 */
public class GetDeviceListByUidReq {

    private ArrayList<String> uids;

    public GetDeviceListByUidReq(ArrayList<String> uids) {
        this.uids = uids;
    }
}
