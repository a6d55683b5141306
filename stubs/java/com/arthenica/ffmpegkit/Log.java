/* Stand-in for ffmpeg-kit's Log (see FFmpegKit): one line the ffmpeg program printed. */
package com.arthenica.ffmpegkit;

public class Log {
    private final String message;

    public Log(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
