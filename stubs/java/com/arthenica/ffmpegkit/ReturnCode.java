/* Stand-in for ffmpeg-kit's ReturnCode (see FFmpegKit): the exit code, 0 success, 255 cancelled. */
package com.arthenica.ffmpegkit;

public class ReturnCode {
    public static final int CANCEL = 255;
    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
