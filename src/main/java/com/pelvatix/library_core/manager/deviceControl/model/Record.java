/*
 * Gson-mapped entry for one recording file, read from the JSON keys PATH or name, SIZE, and TIME
 * or starttime, plus type.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

import com.google.gson.annotations.SerializedName;

public class Record {

    @SerializedName(value = "PATH", alternate = "name")
    public String path;

    @SerializedName("SIZE")
    public long size;

    @SerializedName(value = "TIME", alternate = "starttime")
    public String time;

    public int type = 0;
}
