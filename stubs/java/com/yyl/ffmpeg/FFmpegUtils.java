// Stand-in for com.yyl.ffmpeg.FFmpegUtils, an unserved private FFmpeg wrapper (only the members the
// code calls). It runs the command line through ffmpeg-kit's FFmpegKit (itself a stand-in here).
package com.yyl.ffmpeg;

import com.arthenica.ffmpegkit.FFmpegKit;

public final class FFmpegUtils {

    private static final FFmpegUtils INSTANCE = new FFmpegUtils();

    private FFmpegUtils() {
    }

    public static FFmpegUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Runs {@code cmd} (a full command line, "ffmpeg" first) asynchronously and reports the end to
     * {@code listener}.
     */
    public void execffmpeg(String cmd, OnFFmpegListener listener) {
        String args = cmd.trim();
        if (args.startsWith("ffmpeg ")) {
            args = args.substring("ffmpeg ".length());
        }
        FFmpegKit.executeAsync(args, session -> {
            if (listener == null) {
                return;
            }
            if (session.getReturnCode() != null && session.getReturnCode().getValue() == 0) {
                listener.onSuccess();
            } else {
                listener.onFailure(session.getFailStackTrace());
            }
        }, null, null);
    }

    public interface OnFFmpegListener {
        void onSuccess();

        void onFailure(String msg);
    }
}
