/*
 * Stand-in for FastBle's BleException (com.clj.fastble, not served by Maven Central): not the
 * library itself, only the members this project calls.
 */
package com.clj.fastble.exception;

public class BleException {
    /** A GATT operation got no answer within the operate/connect time-out. */
    public static final int ERROR_CODE_TIMEOUT = 100;
    /** The GATT layer answered with a status other than GATT_SUCCESS. */
    public static final int ERROR_CODE_GATT = 101;
    public static final int ERROR_CODE_OTHER = 102;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description='" + description + "'}";
    }
}
