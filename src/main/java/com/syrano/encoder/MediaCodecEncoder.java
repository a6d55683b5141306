/*
 * Video encoder that pulls raw NV21 camera frames from a queue, converts them to NV12 with
 * optional scaling, rotation and mirroring, feeds them to an Android MediaCodec, and hands the
 * compressed output to a listener and optionally to a file. Calls must come in order:
 * setInputQueue and configure, which creates, configures and starts the codec and opens the file,
 * before start2, which runs encodeLoop on a new thread. stop2 only clears a flag; the loop thread
 * itself stops and releases the codec, closes the file and sets state to 3.
 */
package com.syrano.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.syrano.libyuv.YuvUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;

public final class MediaCodecEncoder implements Encoder2 {
    public MediaCodec codec;
    /**
     * Volatile so that stop2, called from another thread, is seen by encodeLoop on its next pass.
     */
    public volatile boolean running = false;
    /**
     * Lifecycle marker: 0 new, 1 configured, 2 loop running, 3 loop finished and codec released;
     * stays 0 if codec creation fails.
     */
    public int state = 0;
    /**
     * Expected to hold NV21 byte[] frames of widthSrc*heightSrc*3/2 bytes; the loop takes at most
     * one per pass.
     */
    public ArrayBlockingQueue inputQueue;
    public int widthSrc, heightSrc;
    public int widthDst, heightDst;
    public int frameRate, bitrate;
    public boolean saveFile;
    /**
     * Last codec-config output (for H.264, the parameter sets), prepended to each sync frame so
     * every delivered keyframe can be decoded on its own.
     */
    public byte[] codecConfig;
    /**
     * Opened by configure only when saveFile is true, and flushed and closed by encodeLoop after
     * its loop ends.
     */
    public BufferedOutputStream fileStream;
    public IEncodedDataListener dataListener;
    /**
     * 90, 180 and 270 take the rotate paths in encodeLoop; any other value is encoded unrotated.
     */
    public int rotation;

    @Override
    public int getState() {
        return state;
    }

    /**
     * Only asks the loop to end; teardown happens later on the encoder thread, and getState
     * returning 3 shows it has finished.
     */
    @Override
    public void stop2() {
        running = false;
    }


    /**
     * Must follow setInputQueue and configure, because the loop uses inputQueue and codec
     * directly; each call starts another thread.
     */
    @Override
    public void start2() {
        running = true;
        new Thread(this::encodeLoop).start();
    }

    @Override
    public void setDataListener(IEncodedDataListener iEncodedDataListener) {
        dataListener = iEncodedDataListener;
    }

    /**
     * Runs on the thread from start2 until running is cleared: each pass takes at most one frame,
     * converts it, queues it to the codec and drains the output that becomes ready, or sleeps
     * about half a frame interval when the queue is empty.
     */
    public void encodeLoop() {
        state = 2;
        // pts is in microseconds; generateIndex counts frames queued to the codec and outputIndex
        // counts frames delivered, used only for logging.
        long pts = 0, generateIndex = 0, outputIndex = 0;
        while (running) {
            byte[] dstbytes;
            // A frame is taken only when the queue is non-empty; otherwise dstbytes stays null and
            // the pass sleeps instead.
            if (inputQueue.size() > 0) {
                if (widthSrc == widthDst && heightSrc == heightDst) {
                    Log.e("MeidaCodec", "无需缩放 widthSrc=" + widthSrc + ",heightSrc=" + heightSrc + ",widthDst=" + widthDst + ",heightDst=" + heightDst);
                    byte[] srcBytes = (byte[]) inputQueue.poll();

                    // An NV21 or I420 frame holds width*height luma bytes plus half as many chroma
                    // bytes, e.g. 1280x720 gives 921600 + 460800 = 1382400; fresh buffers are
                    // allocated for every frame.
                    byte[] tempBytes = new byte[widthSrc * heightSrc * 3 / 2];
                    byte[] temp_I420 = new byte[widthSrc * heightSrc * 3 / 2];
                    byte[] dst_nv12 = new byte[widthSrc * heightSrc * 3 / 2];

                    switch (rotation) {
                        case 90:
                            YuvUtil.yuvNV21ToI420(srcBytes, widthSrc, heightSrc, temp_I420);
                            YuvUtil.yuvRotateI420(temp_I420, widthSrc, heightSrc, tempBytes, 90);
                            // After a 90 degree turn the image is heightSrc wide and widthSrc
                            // tall, so the NV12 conversion swaps the dimensions, matching the
                            // swapped size configure gives the codec.
                            YuvUtil.yuvI420ToNV12(tempBytes, heightSrc, widthSrc, dst_nv12);
                            dstbytes = dst_nv12;
                            break;
                        case 180:
                            YuvUtil.yuvNV21ToI420(srcBytes, widthSrc, heightSrc, temp_I420);
                            YuvUtil.yuvRotateI420(temp_I420, widthSrc, heightSrc, tempBytes, 180);
                            YuvUtil.yuvI420ToNV12(tempBytes, heightSrc, widthSrc, dst_nv12);
                            dstbytes = dst_nv12;
                            break;
                        case 270:
                            YuvUtil.yuvNV21ToI420(srcBytes, widthSrc, heightSrc, temp_I420);


                            byte[] rotateBytes = new byte[widthSrc * heightSrc * 3 / 2];
                            YuvUtil.yuvRotateI420(temp_I420, widthSrc, heightSrc, rotateBytes, 270);
                            // The 270 path also mirrors the image, working on the already rotated
                            // heightSrc by widthSrc frame.
                            YuvUtil.yuvMirrorI420(rotateBytes, heightSrc, widthSrc, tempBytes);


                            YuvUtil.yuvI420ToNV12(tempBytes, heightSrc, widthSrc, dst_nv12);
                            dstbytes = dst_nv12;
                            break;
                        case 0:
                        default:
                            // With no rotation the NV21 frame is converted to NV12 in place and
                            // sent as is, skipping the I420 round trip.
                            YuvUtil.convertNV21ToNV12(srcBytes, widthSrc, heightSrc);
                            dstbytes = srcBytes;
                            break;
                    }
                } else {
                    Log.e("MeidaCodec", "需要缩放 widthSrc=" + widthSrc + ",heightSrc=" + heightSrc + ",widthDst=" + widthDst + ",heightDst=" + heightDst);
                    byte[] srcBytes2 = (byte[]) inputQueue.poll();

                    byte[] temp_I4201 = new byte[widthSrc * heightSrc * 3 / 2];
                    // Scaling happens in I420 before rotation, so rotation, mirroring and NV12
                    // conversion all work at the destination size.
                    byte[] scaleBytes = new byte[widthDst * heightDst * 3 / 2];
                    byte[] tempBytes2 = new byte[widthDst * heightDst * 3 / 2];
                    byte[] dst_nv122 = new byte[widthDst * heightDst * 3 / 2];

                    switch (rotation) {
                        case 90:
                            YuvUtil.yuvNV21ToI420(srcBytes2, widthSrc, heightSrc, temp_I4201);
                            YuvUtil.yuvScaleI420(temp_I4201, widthSrc, heightSrc, scaleBytes, widthDst, heightDst, 0);
                            YuvUtil.yuvRotateI420(scaleBytes, widthDst, heightDst, tempBytes2, 90);
                            YuvUtil.yuvI420ToNV12(tempBytes2, heightDst, widthDst, dst_nv122);
                            dstbytes = dst_nv122;
                            break;
                        case 180:
                            YuvUtil.yuvNV21ToI420(srcBytes2, widthSrc, heightSrc, temp_I4201);
                            YuvUtil.yuvScaleI420(temp_I4201, widthSrc, heightSrc, scaleBytes, widthDst, heightDst, 0);
                            YuvUtil.yuvRotateI420(scaleBytes, widthDst, heightDst, tempBytes2, 180);
                            YuvUtil.yuvI420ToNV12(tempBytes2, heightDst, widthDst, dst_nv122);
                            dstbytes = dst_nv122;
                            break;
                        case 270:
                            YuvUtil.yuvNV21ToI420(srcBytes2, widthSrc, heightSrc, temp_I4201);

                            YuvUtil.yuvScaleI420(temp_I4201, widthSrc, heightSrc, scaleBytes, widthDst, heightDst, 0);

                            YuvUtil.yuvRotateI420(scaleBytes, widthDst, heightDst, tempBytes2, 270);
                            byte[] mitrorBytes = new byte[widthDst * heightDst * 3 / 2];
                            YuvUtil.yuvMirrorI420(tempBytes2, heightDst, widthDst, mitrorBytes);

                            YuvUtil.yuvI420ToNV12(mitrorBytes, heightDst, widthDst, dst_nv122);

                            dstbytes = dst_nv122;
                            break;
                        case 0:
                        default:
                            YuvUtil.yuvNV21ToI420(srcBytes2, widthSrc, heightSrc, temp_I4201);
                            YuvUtil.yuvScaleI420(temp_I4201, widthSrc, heightSrc, scaleBytes, widthDst, heightDst, 0);
                            // Unrotated scaled frames keep the widthDst by heightDst order that
                            // configure uses for rotation 0.
                            YuvUtil.yuvI420ToNV12(scaleBytes, widthDst, heightDst, dst_nv122);
                            dstbytes = dst_nv122;
                            break;
                    }
                }
            } else {
                dstbytes = null;
            }


            if (dstbytes != null) {
                try {
                    long start = System.currentTimeMillis();
                    int inputBufferIndex = -1;
                    ByteBuffer[] inputBuffers = codec.getInputBuffers();
                    ByteBuffer[] outputBuffers = codec.getOutputBuffers();
                    // A timeout of -1 blocks until the codec frees an input buffer, so a busy
                    // codec holds up this thread.
                    inputBufferIndex = codec.dequeueInputBuffer(-1L);

                    if (inputBufferIndex >= 0) {
                        // Timestamps come from the frame count, not the clock: at 30 fps frame 3
                        // gets 1000000*3/30 + 132 = 100132 microseconds.
                        pts = 1000000L * generateIndex / frameRate + 132;
                        ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                        inputBuffer.clear();
                        // If the frame is larger than the codec buffer, put throws, the catch
                        // below handles it, and the frame is neither queued nor counted.
                        inputBuffer.put(dstbytes);
                        codec.queueInputBuffer(inputBufferIndex, 0, dstbytes.length,
                                pts, 0);
                        generateIndex += 1;
                    }

                    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                    // Waits up to 12000 microseconds for output; the loop then drains every ready
                    // buffer and stops at the first negative index, such as a try-again or
                    // format-changed signal.
                    int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 12000);
                    while (outputBufferIndex >= 0) {
                        ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                        byte[] outData = new byte[bufferInfo.size];
                        outputBuffer.get(outData);
                        // The codec-config buffer is only stored here, never delivered or written
                        // by itself.
                        if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {//关键帧的配置帧信息
                            byte[] keyframe = new byte[bufferInfo.size];
                            codecConfig = outData;
                        } else if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_SYNC_FRAME) {
                            // Keyframes go out as config bytes followed by frame bytes with type 1
                            // to the listener; other frames go out alone with type 0.
                            byte[] keyframe = new byte[bufferInfo.size + codecConfig.length];
                            System.arraycopy(codecConfig, 0, keyframe, 0, codecConfig.length);
                            System.arraycopy(outData, 0, keyframe, codecConfig.length, outData.length);
                            if (dataListener != null) {
                                dataListener.onData(1, keyframe, keyframe.length);
                            }
                            if (saveFile) {
                                fileStream.write(keyframe, 0, keyframe.length);
                            }
                            outputIndex += 1;
                            Log.e("MeidaCodec", "I帧-->输出帧号：" + outputIndex + " 输出时间戳：" + System.currentTimeMillis());
                        } else {
                            if (dataListener != null) {
                                dataListener.onData(0, outData, outData.length);
                            }
                            if (saveFile) {
                                fileStream.write(outData, 0, outData.length);
                            }
                            outputIndex += 1;
                            Log.e("MeidaCodec", "其他帧-->输出帧号：" + outputIndex + " 输出时间戳：" + System.currentTimeMillis());
                        }
                        // Each output buffer has to be returned to the codec, or it runs out of
                        // buffers to fill.
                        codec.releaseOutputBuffer(outputBufferIndex, false);
                        outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 12000);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Half a frame interval with integer division: at 30 fps this sleeps 1000/60 =
                    // 16 ms.
                    Thread.sleep(1000 / (frameRate * 2));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!running) {
            try {
                // Teardown on the encoder thread: leftover frames are dropped, then the codec is
                // stopped and released before the file is flushed and closed.
                inputQueue.clear();
                codec.stop();
                codec.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (saveFile) {
                try {
                    fileStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // State 3 is set even if stopping or releasing the codec threw.
            state = 3;
        }
    }

    /**
     * Stores the settings and builds the codec; for rotation 90 or 270 the MediaFormat width and
     * height are swapped so they match the rotated NV12 frames encodeLoop produces.
     */
    @Override
    public void configure(String codecType, int widthSrc, int heightSrc,
                          int widthDst, int heightDst, int frameRate, int bitrate,
                          int rotation, boolean saveFile, String fileName) {
        this.widthSrc = widthSrc;
        this.heightSrc = heightSrc;
        this.widthDst = widthDst;
        this.heightDst = heightDst;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.rotation = rotation;
        this.saveFile = saveFile;

        final MediaFormat mediaFormat;
        if (rotation == 90 || rotation == 270) {
            mediaFormat = MediaFormat.createVideoFormat(codecType, heightDst, widthDst);
        } else {
            mediaFormat = MediaFormat.createVideoFormat(codecType, widthDst, heightDst);
        }
        // Semi-planar YUV 420 matches the NV12 layout that encodeLoop feeds in.
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, this.bitrate);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, this.frameRate);
        // Asks for one sync frame every 2 seconds.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
        try {
            codec = MediaCodec.createEncoderByType(codecType);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the method returns early with state still 0 and codec unset.
            return;
        }
        codec.configure(mediaFormat, null, null,
                MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        // fileName serves as a directory; the file gets a timestamped name ending in .h264 or
        // .h265, and the path stays empty for other codec types.
        String saveFilePath = "";
        if (codecType.equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
            saveFilePath = fileName + "/test_" + System.currentTimeMillis() + ".h264";
        }
        if (codecType.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
            saveFilePath = fileName + "/test_" + System.currentTimeMillis() + ".h265";
        }
        if (saveFile) {
            File storeFile = new File(saveFilePath);
            if (storeFile.exists()) {
                storeFile.delete();
            }
            try {
                fileStream = new BufferedOutputStream(new FileOutputStream(storeFile));
            } catch (Exception e) {
                e.printStackTrace();
                // If the file cannot be opened, saving is switched off so the loop never writes to
                // fileStream.
                this.saveFile = false;
            }
        }
        state = 1;
    }

    @Override
    public void setInputQueue(ArrayBlockingQueue arrayBlockingQueue) {
        inputQueue = arrayBlockingQueue;
    }

    /**
     * The new value applies from the next frame the loop takes; the codec frame size set in
     * configure is not changed.
     */
    @Override
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
