/*
 * Wraps a list of message id strings in one object.
 */
package com.pelvatix.library_core.platform.bean.request.car;

import java.util.List;

public class NweDelq {
    private List<String> msgIdList;

    public NweDelq() {
    }

    public NweDelq(List<String> msgIdList) {
        // Keeps the caller's list reference without copying, so later edits to that list show
        // through getMsgIdList and toString.
        this.msgIdList = msgIdList;
    }

    public List<String> getMsgIdList() {
        return msgIdList;
    }

    public void setMsgIdList(List<String> msgIdList) {
        this.msgIdList = msgIdList;
    }

    @Override
    public String toString() {
        return "NweDelq{" +
                "msgIdList=" + msgIdList +
                '}';
    }
}
