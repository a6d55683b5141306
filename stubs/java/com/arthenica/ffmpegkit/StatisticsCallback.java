// Stand-in for ffmpeg-kit (com.arthenica:ffmpeg-kit, retired, binaries withdrawn): see FFmpegKit.
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
