/*
 * Stand-in for the recorder in the camera SDK's native libffmpeg (JNIRecorder), not the real one:
 * under Robolectric (robolectric.properties instruments com.selvenex.ipcam) this shadow muxes what
 * the Recorder pushes into an MP4 file with Android's MediaMuxer: the H.264/H.265 access units as
 * the video track (parameter sets as codec config), the ADTS AAC frames as the audio track.
 * Nothing is written before the first key frame with its parameter sets.
 */
package standin.nativelib;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import com.selvenex.ipcam.mediaplayer.JNIRecorder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = JNIRecorder.class, isInAndroidSdk = false)
public class ShadowJNIRecorder {
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Mp4> files = new ConcurrentHashMap<>();

    private static final class Mp4 {
        final int codec;
        final int sampleRate;
        final int width;
        final int height;
        final String path;
        MediaMuxer muxer;
        int videoTrack = -1;
        int audioTrack = -1;

        Mp4(int codec, int sampleRate, int width, int height, String path) {
            this.codec = codec;
            this.sampleRate = sampleRate;
            this.width = width;
            this.height = height;
            this.path = path;
        }
    }

    @Implementation
    protected long Init(int codectype, int samplerate, int width, int height, String path) {
        if (path == null || path.isEmpty()) {
            return 0;
        }
        long handle = nextHandle.getAndIncrement();
        files.put(handle, new Mp4(codectype, samplerate, width, height, path));
        return handle;
    }

    @Implementation
    protected void pushData(long handle, int type, byte[] data, int len, long timestamp) {
        Mp4 f = files.get(handle);
        if (f == null) {
            return;
        }
        synchronized (f) {
            try {
                if (type == 0) {
                    if (f.muxer == null && !start(f, data, len)) {
                        return;
                    }
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    info.set(0, len, timestamp * 1000, isKey(f.codec, data, len) ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                    f.muxer.writeSampleData(f.videoTrack, ByteBuffer.wrap(data, 0, len), info);
                } else if (f.muxer != null && len > 7 && (data[0] & 0xff) == 0xff && (data[1] & 0xf0) == 0xf0) {
                    // ADTS header off, raw AAC frame in
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    info.set(0, len - 7, timestamp * 1000, 0);
                    f.muxer.writeSampleData(f.audioTrack, ByteBuffer.wrap(data, 7, len - 7).slice(), info);
                }
            } catch (IOException | RuntimeException e) {
                android.util.Log.e("JNIRecorder", "mux failed " + e);
            }
        }
    }

    @Implementation
    protected void Uninit(long handle) {
        Mp4 f = files.remove(handle);
        if (f == null) {
            return;
        }
        synchronized (f) {
            if (f.muxer != null) {
                f.muxer.stop();
                f.muxer.release();
                f.muxer = null;
            }
        }
    }

    /** Opens the file at the first access unit that carries the parameter sets. */
    private static boolean start(Mp4 f, byte[] data, int len) throws IOException {
        ByteArrayOutputStream vps = new ByteArrayOutputStream();
        ByteArrayOutputStream sps = new ByteArrayOutputStream();
        ByteArrayOutputStream pps = new ByteArrayOutputStream();
        int[] starts = nalStarts(data, len);
        for (int i = 0; i < starts.length; i++) {
            int begin = starts[i];
            int end = i + 1 < starts.length ? starts[i + 1] - 4 : len;
            int t = nalType(f.codec, data[begin]);
            ByteArrayOutputStream to = f.codec == 0
                    ? (t == 7 ? sps : t == 8 ? pps : null)
                    : (t == 32 ? vps : t == 33 ? sps : t == 34 ? pps : null);
            if (to != null) {
                to.write(new byte[]{0, 0, 0, 1}, 0, 4);
                to.write(data, begin, end - begin);
            }
        }
        if (sps.size() == 0 || pps.size() == 0) {
            return false;
        }
        MediaFormat video;
        if (f.codec == 0) {
            video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, f.width, f.height);
            video.setByteBuffer("csd-0", ByteBuffer.wrap(sps.toByteArray()));
            video.setByteBuffer("csd-1", ByteBuffer.wrap(pps.toByteArray()));
        } else {
            video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, f.width, f.height);
            vps.write(sps.toByteArray(), 0, sps.size());
            vps.write(pps.toByteArray(), 0, pps.size());
            video.setByteBuffer("csd-0", ByteBuffer.wrap(vps.toByteArray()));
        }
        MediaFormat audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, f.sampleRate, 1);
        // AudioSpecificConfig: AAC LC, the sample rate's index, one channel
        int config = (2 << 11) | (freqIndex(f.sampleRate) << 7) | (1 << 3);
        audio.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[]{(byte) (config >> 8), (byte) config}));
        f.muxer = new MediaMuxer(f.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        f.videoTrack = f.muxer.addTrack(video);
        f.audioTrack = f.muxer.addTrack(audio);
        f.muxer.start();
        return true;
    }

    private static int[] nalStarts(byte[] data, int len) {
        int[] tmp = new int[len];
        int n = 0;
        for (int i = 0; i + 3 < len; i++) {
            if (data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 0 && data[i + 3] == 1) {
                tmp[n++] = i + 4;
                i += 3;
            }
        }
        int[] out = new int[n];
        System.arraycopy(tmp, 0, out, 0, n);
        return out;
    }

    private static int nalType(int codec, byte header) {
        return codec == 0 ? header & 0x1f : (header & 0x7e) >> 1;
    }

    private static boolean isKey(int codec, byte[] data, int len) {
        for (int s : nalStarts(data, len)) {
            int t = nalType(codec, data[s]);
            if (codec == 0 ? t == 5 : t >= 16 && t <= 21) {
                return true;
            }
        }
        return false;
    }

    private static int freqIndex(int rate) {
        int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        for (int i = 0; i < rates.length; i++) {
            if (rates[i] == rate) {
                return i;
            }
        }
        return 11;
    }
}
