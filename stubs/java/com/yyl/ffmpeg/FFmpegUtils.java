// Stand-in for com.yyl.ffmpeg (a private ffmpeg wrapper, not available): there is no ffmpeg
// here, so every command reports failure to its listener.
package com.yyl.ffmpeg;

public final class FFmpegUtils {
    public interface OnFFmpegListener {
        void onSuccess();

        void onFailure(String msg);
    }

    private static final FFmpegUtils INSTANCE = new FFmpegUtils();

    private FFmpegUtils() {
    }

    public static FFmpegUtils getInstance() {
        return INSTANCE;
    }

    public void execffmpeg(String cmd, OnFFmpegListener listener) {
        if (listener != null) listener.onFailure("ffmpeg is not available: " + cmd);
    }
}
