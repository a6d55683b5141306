/*
 * Bridges recording to native code loaded from the ffmpeg library: Init opens a native recorder
 * for the path and returns a handle, pushData feeds it video or audio, and Uninit closes it. Video
 * goes straight through. Audio is either passed on as it is or first encoded by an AACEncoder,
 * whose packets are forwarded from its callback with the encoder's timestamps.
 */
package com.selvenex.ipcam.mediaplayer;

import com.selvenex.ipcam.MyLog;

import java.io.IOException;

public class JNIRecorder {
    private final static String TAG = "JNIRecorder";

    static {
        System.loadLibrary("ffmpeg");
    }

    private long mRecorderHandle = 0;
    private AACEncoder mAACEnc;

    public JNIRecorder(int mediaformat, int audioformat, int width, int height, int samplerate,
                       int soundmode, String recoderpath) {
        mRecorderHandle = Init(mediaformat, samplerate, width, height, recoderpath);
        // A zero handle means native init failed; this is only logged, and construction still goes
        // on.
        if (mRecorderHandle == 0) {
            MyLog.i(TAG, "=============recorder init failed=============");
        }
        mAACEnc = new AACEncoder(audioformat, soundmode, samplerate);
        try {
            mAACEnc.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 0 is video. For audio, codec 1 is PCM that is encoded to AAC first, codec 3 is
     * forwarded as it is, and any other codec is dropped.
     */
    public void push(int type, int audioCodecID, byte[] data, long timespame) {
        if (type == 0) {
            pushData(mRecorderHandle, type, data, data.length, timespame);
        } else {
            if(audioCodecID == 1) {
                // A new callback is made for each call; it forwards whatever packets the encoder
                // drains, which may belong to earlier input.
                mAACEnc.push(data, timespame, new AACEncoder.aacDataCallback() {
                    @Override
                    public void onData(byte[] data, long timestamp) {
                        super.onData(data, timestamp);
                        pushData(mRecorderHandle, 1, data, data.length, timestamp);
                    }
                });
            } else if (audioCodecID == 3) {
                pushData(mRecorderHandle, 1, data, data.length, timespame);
            }
        }
    }

    /**
     * Frees the encoder first, then the native recorder, and clears the stored handle.
     */
    public void release() {
        mAACEnc.release();
        Uninit(mRecorderHandle);
        mRecorderHandle = 0;
    }

    private native long Init(int codectype, int samplerate, int width, int height, String path);

    private native void Uninit(long handle);

    private native void pushData(long handle, int type, byte[] data, int len, long timespame);
}
