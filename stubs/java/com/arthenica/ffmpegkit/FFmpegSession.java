// Stand-in for ffmpeg-kit (com.arthenica:ffmpeg-kit, retired, binaries withdrawn): see FFmpegKit.
package com.arthenica.ffmpegkit;

import java.util.List;

/** One run of a command line: its arguments, state, return code and failure trace. */
public class FFmpegSession {

    private static long nextId = 1;

    private final long sessionId;
    private final List<String> arguments;
    private volatile SessionState state = SessionState.CREATED;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;
    volatile boolean cancelled;

    FFmpegSession(List<String> arguments) {
        synchronized (FFmpegSession.class) {
            sessionId = nextId++;
        }
        this.arguments = arguments;
    }

    public long getSessionId() {
        return sessionId;
    }

    public List<String> getArguments() {
        return arguments;
    }

    public SessionState getState() {
        return state;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }

    void start() {
        state = SessionState.RUNNING;
    }

    void complete(int code, String trace) {
        returnCode = new ReturnCode(code);
        failStackTrace = trace;
        state = code == ReturnCode.SUCCESS ? SessionState.COMPLETED : SessionState.FAILED;
    }
}
