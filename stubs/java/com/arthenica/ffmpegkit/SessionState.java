// Stand-in for ffmpeg-kit (com.arthenica:ffmpeg-kit, retired, binaries withdrawn): see FFmpegKit.
package com.arthenica.ffmpegkit;

public enum SessionState {
    CREATED,
    RUNNING,
    FAILED,
    COMPLETED
}
