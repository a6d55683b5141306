/*
 * Stand-in for FastBle's OtherException (com.clj.fastble, not served by Maven Central): not the
 * library itself, only the members this project calls.
 */
package com.clj.fastble.exception;

public class OtherException extends BleException {

    public OtherException(String description) {
        super(ERROR_CODE_OTHER, description);
    }
}
