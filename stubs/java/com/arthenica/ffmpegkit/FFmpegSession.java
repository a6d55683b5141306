/* Stand-in for ffmpeg-kit's FFmpegSession (see FFmpegKit): one run of the ffmpeg program. */
package com.arthenica.ffmpegkit;

import java.util.List;

/**
 * One run of the machine's ffmpeg program; unlike ffmpeg-kit, a non-zero exit ends the session as
 * FAILED rather than COMPLETED.
 */
public class FFmpegSession {
    final List<String> arguments;
    private volatile SessionState state = SessionState.CREATED;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;
    private Process process;
    volatile boolean cancelled;

    FFmpegSession(List<String> arguments) {
        this.arguments = arguments;
    }

    synchronized void started(Process p) {
        process = p;
        state = SessionState.RUNNING;
        if (cancelled) {
            p.destroy();
        }
    }

    synchronized void cancel() {
        cancelled = true;
        if (process != null) {
            process.destroy();
        }
    }

    void finished(int rc, String trace) {
        returnCode = new ReturnCode(rc);
        failStackTrace = trace;
        state = rc == 0 || cancelled ? SessionState.COMPLETED : SessionState.FAILED;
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
}
