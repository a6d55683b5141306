// Stand-in for ffmpeg-kit (com.arthenica:ffmpeg-kit, retired, binaries withdrawn): see FFmpegKit.
package com.arthenica.ffmpegkit;

/** One log line of a session. */
public class Log {

    private final long sessionId;
    private final String message;

    public Log(long sessionId, String message) {
        this.sessionId = sessionId;
        this.message = message;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Log{sessionId=" + sessionId + ", message='" + message + "'}";
    }
}
