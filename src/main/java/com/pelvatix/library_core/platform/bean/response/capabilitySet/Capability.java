/*
 * Stores one capability entry as a LitePal database row: the device uid, a key naming the entry,
 * and the capability payload as a JSON string rather than parsed objects. Extending LitePalSupport
 * lets instances be saved and queried through LitePal, which maps these private fields to columns.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class Capability extends LitePalSupport implements Serializable {

    private String uid;
    /**
     * Together with uid, this picks out which stored payload a row holds; nothing in this class
     * enforces that the pair is unique.
     */
    private String capabilityKey;
    /**
     * Text only; turning it back into objects is left to whoever reads the row.
     */
    private String capabilityJson;

    public Capability() {
    }

    public String getCapabilityJson() {
        return capabilityJson;
    }

    public String getCapabilityKey() {
        return capabilityKey;
    }

    public String getUid() {
        return uid;
    }

    public void setCapabilityJson(String capabilityJson) {
        this.capabilityJson = capabilityJson;
    }

    public void setCapabilityKey(String capabilityKey) {
        this.capabilityKey = capabilityKey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    @Override
    public String toString() {
        return "Capability{" +
                "uid='" + uid + '\'' +
                ", capabilityKey='" + capabilityKey + '\'' +
                ", capabilityJson='" + capabilityJson + '\'' +
                '}';
    }

    public Capability(int id, String uid, String capabilityKey, String capabilityJson) {
        this.uid = uid;
        this.capabilityKey = capabilityKey;
        this.capabilityJson = capabilityJson;
    }
}
