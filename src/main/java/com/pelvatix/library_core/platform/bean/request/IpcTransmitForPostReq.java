/*
 * Pairs a uid with an array of String keys.
 */
package com.pelvatix.library_core.platform.bean.request;

import java.util.Arrays;

public class IpcTransmitForPostReq {

    private String uid;
    private String[] paramKeys;

    public IpcTransmitForPostReq() {
    }


    public String[] getParamKeys() {
        return paramKeys;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The array reference is stored as passed, not copied. Later writes to the caller's array, or
     * to the array getParamKeys returns, show up in this object.
     */
    public void setParamKeys(String[] paramKeys) {
        this.paramKeys = paramKeys;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String toString() {
        // Arrays.toString prints the keys as [a, b], and prints a null array as null.
        return "IpcTransmitForPostReq{uid='" + this.uid + '\'' + ", paramKeys=" + Arrays.toString(this.paramKeys) + '}';
    }

    public IpcTransmitForPostReq(String uid, String[] paramKeys) {
        this.uid = uid;
        this.paramKeys = paramKeys;
    }
}
