package com.pelvatix.library_core.platform.bean.request;

/**
 * Marks a system message as read.
 */
public class UpdateSystemMsgReq {

    private int id;

    public UpdateSystemMsgReq(int id) {
        this.id = id;
    }
}
