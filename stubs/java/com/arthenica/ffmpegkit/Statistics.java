/* Stand-in for ffmpeg-kit's Statistics (see FFmpegKit): how far the output has got, in ms. */
package com.arthenica.ffmpegkit;

public class Statistics {
    private final long time;

    public Statistics(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "time=" + time;
    }
}
