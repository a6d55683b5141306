/* Stand-in for ffmpeg-kit's SessionState (see FFmpegKit). */
package com.arthenica.ffmpegkit;

public enum SessionState {
    CREATED, RUNNING, FAILED, COMPLETED
}
