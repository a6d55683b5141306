package com.pelvatix.library_core.platform.bean.request;

/**
 * Unbinds WeChat from the signed-in account; the token in the header names it.
 */
public class UnBindWxReq {
}
