// Stand-in for the AMPS ad SDK (xyz.calretra.amps, not available): an ad error.
package xyz.calretra.amps.common;

public class AMPSError {
    private final int code;
    private final String message;

    public AMPSError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AMPSError{code=" + code + ", message='" + message + "'}";
    }
}
