package com.pelvatix.library_core.platform.bean.response.deviceImagePath;

/**
 * One device model picture: the model name and the URL of its picture.
 */
public class Record {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "Record{name='" + name + '\'' + ", path='" + path + '\'' + '}';
    }
}
