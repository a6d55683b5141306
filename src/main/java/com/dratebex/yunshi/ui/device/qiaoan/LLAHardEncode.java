/*
 * Hardware H.264 pipeline for a live video call. The constructor configures and starts a
 * MediaCodec AVC encoder. StartEncoderThread then runs a worker that pulls NV21 frames from a
 * queue, rotates them according to cameraId, reorders chroma to NV12 and passes them to
 * encodeFrame. encodeFrame drains encoder output into sendEncodedFrame, which calls
 * avSendFrameData on the given AV channel. Codec config output is cached and prepended to key
 * frames, and delta frames are dropped until a key frame has gone out. StopThread ends the loop
 * and releases the codec, after which the instance cannot encode again.
 */
package com.dratebex.yunshi.ui.device.qiaoan;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.tutk.IOTC.AVAPIs;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Hardware H.264 encoder: rotates camera NV21 frames, converts them to NV12,
 * encodes them and sends the output to a TUTK AV channel.
 */
public class LLAHardEncode {

    private static final String TAG = "QiaoAnLLAHardEncode";
    /**
     * Zero makes output polling non-blocking, so encodeFrame returns as soon as no encoded buffer
     * is ready.
     */
    private static final int TIMEOUT_USEC = 0;
    private static final int FRAME_RATE = 15;

    private final int width;
    private final int height;

    private final int framerate = FRAME_RATE;
    private MediaCodec mediaCodec;
    /**
     * Latest codec config buffer, holding the H.264 parameter sets, kept to prefix later key
     * frames.
     */
    private byte[] configByte;

    /**
     * Starts at 1, so frames are rotated 270 degrees until setCameraId says otherwise.
     */
    private int cameraId = 1;
    /**
     * Volatile because StopThread clears it from another thread while the worker loop reads it.
     */
    public volatile boolean isRuning = false;
    /**
     * Gate that holds back delta frames until a key frame has been sent since the last start or
     * camera switch.
     */
    private boolean isFirstI = false;

    public LLAHardEncode(int width, int height) {
        this.width = width;
        this.height = height;

        // Height and width are passed swapped because rotated frames are height pixels wide and
        // width pixels tall.
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, height, width);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        // Two bits per pixel per second, e.g. 640x480 gives 614400 bps.
        int bitRate = width * height * 2;
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        // One second between key frames, so at 15 fps roughly every fifteenth frame is a key
        // frame.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        try {
            mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            mediaCodec.configure(mediaFormat, null, null,
                    MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();
        } catch (IOException e) {
            Log.e(TAG, "create encoder failed", e);
        }
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
        // A camera switch forces a fresh key frame before delta frames are sent again, since the
        // receiver would otherwise decode deltas against the other camera's picture.
        isFirstI = false;
    }

    public void StartEncoderThread(final ArrayBlockingQueue<byte[]> yuv420spQueue, final int avChannel) {
        // Returns with no effect on a missing queue, a missing or released codec, or a thread
        // already running.
        if (yuv420spQueue == null || mediaCodec == null || isRuning) {
            return;
        }
        isFirstI = false;
        isRuning = true;
        new Thread(() -> {
            long pts = 0;
            while (isRuning) {
                byte[] yuv420sp = yuv420spQueue.poll();
                if (yuv420sp == null) {
                    // An empty queue costs a 10 ms sleep instead of a busy spin.
                    sleepQuietly();
                    continue;
                }

                byte[] yuvdata;
                int currentCameraId = cameraId;
                // 1 = front camera, 0 = back camera
                if (currentCameraId == 1) {
                    yuvdata = rotateYUVDegree270(yuv420sp, width, height);
                } else if (currentCameraId == 0) {
                    yuvdata = rotateYUVDegree90(yuv420sp, width, height);
                } else {
                    yuvdata = yuv420sp;
                }

                // NV12 needs width*height bytes of luma plus half that again of interleaved
                // chroma.
                byte[] data = new byte[width * height * 3 / 2];
                NV21ToNV12(yuvdata, data, width, height);
                encodeFrame(data, pts, avChannel);
                pts++;
            }
        }, "qiaoan-video-call-encoder").start();
    }

    /**
     * Synchronized with encodeFrame, so the codec is never released in the middle of a frame;
     * encodeFrame then sees null and returns.
     */
    public synchronized void StopThread() {
        isRuning = false;
        try {
            if (mediaCodec != null) {
                mediaCodec.stop();
                mediaCodec.release();
                mediaCodec = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "stop encoder failed", e);
        }
    }

    private synchronized void encodeFrame(byte[] data, long pts, int avChannel) {
        if (mediaCodec == null) {
            return;
        }
        try {
            // Waits without limit for a free input buffer, so a stalled encoder blocks the worker
            // thread.
            int inputBufferIndex = mediaCodec.dequeueInputBuffer(-1);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputBufferIndex);
                if (inputBuffer != null) {
                    inputBuffer.clear();
                    inputBuffer.put(data, 0, data.length);
                    mediaCodec.queueInputBuffer(inputBufferIndex, 0, data.length, computePresentationTime(pts), 0);
                }
            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            // Drains every output buffer ready now; output produced later is collected on the next
            // frame's call.
            while (outputBufferIndex >= 0) {
                ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(outputBufferIndex);
                byte[] outData;
                if (outputBuffer != null && bufferInfo.size > 0) {
                    outData = new byte[bufferInfo.size];
                    outputBuffer.get(outData);
                    sendEncodedFrame(outData, bufferInfo.flags, avChannel);
                }
                mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
                outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            }
        } catch (Throwable t) {
            Log.e(TAG, "encode frame failed", t);
        }
    }

    private void sendEncodedFrame(byte[] outData, int flags, int avChannel) {
        byte[] sendBuffer = outData;

        // Flags are compared by equality, so a buffer carrying several flags matches neither
        // branch and counts as a delta frame.
        if (flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
            configByte = outData;
            return;
        }
        if (flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
            if (configByte != null && configByte.length > 0) {
                // Example: a 30-byte config buffer and a 5000-byte key frame are sent as one
                // 5030-byte frame.
                byte[] keyframe = new byte[configByte.length + outData.length];
                System.arraycopy(configByte, 0, keyframe, 0, configByte.length);
                System.arraycopy(outData, 0, keyframe, configByte.length, outData.length);
                sendBuffer = keyframe;
            }
            isFirstI = true;
        } else if (!isFirstI) {
            return;
        }

        byte[] frameInfo = AvSendFrameReq.parseContent(flags);
        AVAPIs.avSendFrameData(avChannel, sendBuffer, sendBuffer.length, frameInfo, frameInfo.length);
    }

    private long computePresentationTime(long frameIndex) {
        // Microseconds from the frame index, e.g. frame 1 gives 66666 and frame 15 gives 1000000
        // at 15 fps.
        return frameIndex * 1000000L / framerate;
    }

    private void sleepQuietly() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the loop itself stops only when isRuning is cleared.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Luma is read column by column from right to left, each column top to bottom, giving rows
     * imageHeight long. Chroma walks the interleaved pairs from the rightmost pair leftwards,
     * keeping each pair's byte order; an even width is needed so every pair is visited.
     */
    private byte[] rotateYUVDegree270(byte[] data, int imageWidth, int imageHeight) {
        byte[] yuv = new byte[imageWidth * imageHeight * 3 / 2];
        int i = 0;
        int nPos = 0;

        for (int j = imageWidth - 1; j >= 0; j--) {
            for (i = 0; i < imageHeight; i++) {
                yuv[nPos++] = data[i * imageWidth + j];
            }
        }

        int uIndex = imageWidth * imageHeight;
        int vIndex = uIndex;
        for (i = imageWidth - 1; i > 0; i -= 2) {
            for (int j = 0; j < imageHeight / 2; j++) {
                yuv[vIndex++] = data[uIndex + j * imageWidth + (i - 1)];
                yuv[vIndex++] = data[uIndex + j * imageWidth + i];
            }
        }
        return yuv;
    }

    /**
     * Luma is read column by column from left to right, each column bottom to top. Chroma is
     * written from the buffer's end backwards, rightmost pair first with its bytes reversed, so in
     * forward order each pair keeps its original byte order.
     */
    private byte[] rotateYUVDegree90(byte[] data, int imageWidth, int imageHeight) {
        byte[] yuv = new byte[imageWidth * imageHeight * 3 / 2];
        int nPos = 0;
        for (int i = 0; i < imageWidth; i++) {
            for (int j = imageHeight - 1; j >= 0; j--) {
                yuv[nPos++] = data[j * imageWidth + i];
            }
        }

        nPos = imageWidth * imageHeight * 3 / 2 - 1;
        for (int i = imageWidth - 1; i > 0; i -= 2) {
            for (int j = 0; j < imageHeight / 2; j++) {
                yuv[nPos--] = data[imageWidth * imageHeight + j * imageWidth + i];
                yuv[nPos--] = data[imageWidth * imageHeight + j * imageWidth + (i - 1)];
            }
        }
        return yuv;
    }

    @SuppressWarnings("SameParameterValue")
    private void NV21ToNV12(byte[] nv21, byte[] nv12, int w, int h) {
        if (nv21 == null || nv12 == null) {
            return;
        }

        int frameSize = w * h;
        System.arraycopy(nv21, 0, nv12, 0, frameSize);
        for (int i = 0; i < frameSize / 2; i += 2) {
            nv12[frameSize + i] = nv21[frameSize + i + 1];
            nv12[frameSize + i + 1] = nv21[frameSize + i];
        }
    }
}
