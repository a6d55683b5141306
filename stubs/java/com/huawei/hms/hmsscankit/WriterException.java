// Stand-in for Huawei HMS Scan Kit's WriterException (unserved): a code bitmap could not be built.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message, Throwable cause) {
        super(message, cause);
    }
}
