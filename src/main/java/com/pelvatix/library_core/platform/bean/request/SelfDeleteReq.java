package com.pelvatix.library_core.platform.bean.request;

/**
 * Deletes the signed-in account; the token in the header names it.
 */
public class SelfDeleteReq {
}
