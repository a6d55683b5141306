/*
 * Stand-in for the ffmpeg native library behind com.syrano.encoder.FFmpegEncoder, not the real one:
 * under Robolectric (robolectric.properties instruments com.syrano.encoder, so System.loadLibrary is
 * a no-op there) this shadow answers FFmpegEncoder's native methods with the library's result codes
 * (0 done, -1 refused). It keeps whether an encoder session is open, but encodes nothing.
 */
package standin.nativelib;

import com.syrano.encoder.FFmpegEncoder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = FFmpegEncoder.class, isInAndroidSdk = false)
public class ShadowFFmpegEncoder {
    private static String mimeType;

    /** Opens an encoder session for "ffmpeg/video/avc" or "ffmpeg/video/hevc" at a positive size. */
    @Implementation
    protected static synchronized int init(String supportMimeType, String imageName, int w, int h, int frameRate,
                                           int bitrate) {
        boolean known = "ffmpeg/video/avc".equals(supportMimeType) || "ffmpeg/video/hevc".equals(supportMimeType);
        if (!known || w <= 0 || h <= 0 || frameRate <= 0 || bitrate <= 0) {
            return -1;
        }
        mimeType = supportMimeType;
        return 0;
    }

    /** Takes one frame of the open session. */
    @Implementation
    protected static synchronized int push(byte[] yuv, int yuvSize, int index) {
        return mimeType == null || yuv == null ? -1 : 0;
    }

    /** Closes the session. */
    @Implementation
    protected static synchronized int stop() {
        if (mimeType == null) {
            return -1;
        }
        mimeType = null;
        return 0;
    }
}
