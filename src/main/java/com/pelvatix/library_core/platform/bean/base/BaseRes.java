package com.pelvatix.library_core.platform.bean.base;

/**
 * Common envelope of the platform's answers: code (200 is success for most calls, 0 for the
 * cloud-record ones), message and the payload in data.
 */
public class BaseRes<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message='" + message + '\'' + ", data=" + data + '}';
    }
}
