/*
 * Encodes NV21 preview frames with a native ffmpeg library. configure picks an output file by mime
 * type and calls native init. start2 runs a worker thread that drains the shared queue, rotates
 * each frame with YuvUtil and passes it to native push. stop2 clears running, after which the
 * worker clears the queue, calls native stop and sets state 3. The order configure, setInputQueue,
 * start2 is required, since the worker reads yuvQueue, width, height and rotation set by the first
 * two.
 */
package com.syrano.encoder;

import android.os.Environment;
import android.util.Log;

import com.syrano.libyuv.YuvUtil;

import java.util.concurrent.ArrayBlockingQueue;

public class FFmpegEncoder implements Encoder2 {
    static {
        System.loadLibrary("ffmpeg");
    }

    private static native int init(String mSupportMimeType, String imageName, int width, int height, int frameRate, int bitrate);

    private static native int push(byte[] yuv, int yuvSize, int index);

    private static native int stop();

    public volatile boolean running = false;

    public int width, height;
    public int rotation;

    public ArrayBlockingQueue yuvQueue;

    public IEncodedDataListener listener;

    // 0 idle, 1 configured, 2 running, 3 stopped
    public int state = 0;

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void configure(String mSupportMimeType, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int frameRate, int bitrate, int rotation, boolean localFile, String folderPath) {

        width = srcWidth;
        height = srcHeight;
        this.rotation = rotation;

        String filepath = "";
        if (mSupportMimeType.equals("ffmpeg/video/avc")) {
            // Output goes to a timestamped .h264 or .h265 file on external storage; any other mime
            // type leaves the path empty.
            filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_ffmpeg" + System.currentTimeMillis() + ".h264";
        }

        if (mSupportMimeType.equals("ffmpeg/video/hevc")) {
            filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_ffmpeg" + System.currentTimeMillis() + ".h265";
        }

        // A 90 or 270 rotation turns frames on their side, so the encoder is initialised with
        // width and height swapped: 1280x720 becomes 720x1280.
        if (rotation == 90 || rotation == 270) {
            init(mSupportMimeType, filepath, dstHeight, dstWidth, frameRate, bitrate);
        } else {
            init(mSupportMimeType, filepath, dstWidth, dstHeight, frameRate, bitrate);
        }

        state = 1;
    }

    @Override
    public void stop2() {
        // Only a request: the worker sees it on its next loop pass, up to one 500 ms sleep later.
        running = false;
    }

    @Override
    public void start2() {
        running = true;
        // state becomes 2 only once the thread runs, so getState right after start2 may still
        // return 1.
        new Thread(() -> {
            state = 2;

            while (running) {
                byte[] yuv = null;
                if (yuvQueue.size() > 0) {
                    byte[] input = (byte[]) yuvQueue.poll();
                    // An NV21 frame takes 1.5 bytes per pixel, so 1280x720 gives 1382400 bytes;
                    // fresh buffers are allocated for every frame.
                    int size = width * height * 3 / 2;
                    byte[] output = new byte[size];
                    byte[] nv21_temp = new byte[size];
                    byte[] rotated = new byte[size];
                    // rotation is read for each frame, so a setRotation call from switchCamera
                    // applies from the next frame on. The 270 path mirrors after rotating, and any
                    // value other than 90, 270 or 180 passes the frame through unrotated.
                    if (rotation == 90) {
                        YuvUtil.yuvNV21ToI420(input, width, height, nv21_temp);
                        YuvUtil.yuvRotateI420(nv21_temp, width, height, rotated, 90);
                        YuvUtil.yuvI420ToNV21(rotated, height, width, output);
                    } else if (rotation == 270) {
                        YuvUtil.yuvNV21ToI420(input, width, height, nv21_temp);
                        byte[] tempOutput = new byte[width * height * 3 / 2];
                        YuvUtil.yuvRotateI420(nv21_temp, width, height, tempOutput, 270);
                        YuvUtil.yuvMirrorI420(tempOutput, height, width, rotated);
                        YuvUtil.yuvI420ToNV21(rotated, height, width, output);
                    } else if (rotation == 180) {
                        YuvUtil.yuvNV21ToI420(input, width, height, nv21_temp);
                        YuvUtil.yuvRotateI420(nv21_temp, width, height, rotated, 180);
                        YuvUtil.yuvI420ToNV21(rotated, height, width, output);
                    } else {
                        output = input;
                    }
                    yuv = output;
                }

                if (yuv != null) {
                    push(yuv, width, height);
                } else {
                    // With an empty queue the worker sleeps 500 ms before polling again.
                    try {
                        // wait for data
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (!running) {
                // Leftover frames are dropped before the native encoder is stopped; state 3 is
                // what CameraView.startEncoder waits for.
                yuvQueue.clear();
                int result = stop();
                Log.e("qyg", "stop: " + result);
                state = 3;
            }
        }).start();
    }

    @Override
    public void setInputQueue(ArrayBlockingQueue yuvQueue) {
        this.yuvQueue = yuvQueue;
    }

    @Override
    public void setDataListener(IEncodedDataListener encodeDataListener) {
        this.listener = encodeDataListener;
    }

    @Override
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
