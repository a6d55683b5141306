/*
 * Rename request body; its one field is set only by the constructor.
 */
package com.pelvatix.library_core.platform.bean.request;

/**
 * Renames the signed-in user.
 */
public class UpdateUserNameReq {

    private String name;

    public UpdateUserNameReq(String name) {
        this.name = name;
    }
}
