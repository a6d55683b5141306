/*
 * A worker thread's run loop polls the socket client for one channel's frames, while other threads
 * call getPlayer, setRecorder, updateView and close. The fields those calls share with run are
 * touched only under the thread's own monitor. Players are built lazily from the codec of the
 * first frame. close must come last: it interrupts and joins the loop before closing the players,
 * so no push reaches a closed player.
 */
package com.selvenex.ipcam.worker;

import com.selvenex.ipcam.MultiViewParams;
import com.selvenex.ipcam.MyLog;
import com.selvenex.ipcam.mediaplayer.Recorder;
import com.selvenex.ipcam.mediaplayer.VideoPlayer;
import com.selvenex.ipcam.p2p.SocketClient;

/**
 * Pulls the video frames of one channel from the SocketClient until interrupted, decodes them
 * into the views of its MultiViewParams (one player per view) and feeds the recorder, if one is
 * set. The first frame of the channel is reported as message 1 (play started).
 */
public class VideoThread extends Thread {
    private static final String TAG = "VideoThread";

    /**
     * Callback base with an empty onMsg, so a subclass overrides only what it needs; run sends
     * what 1 with the channel id as arg1.
     */
    public static abstract class videoThreadCallback {
        public void onMsg(int what, int arg1, int arg2, String msg) {
        }
    }

    private SocketClient mSocketClient;
    private MultiViewParams mParams;
    private boolean bAudioStart;
    private videoThreadCallback mCallback;
    private VideoPlayer.yuvDataCallback mYuvCallback;
    private VideoPlayer mPlayer = null;
    private VideoPlayer mPlayer2 = null;
    private Recorder mRecorder = null;

    /**
     * decoderType is the camera's decoder choice (2 for multi-lens cameras); the players here
     * decode every stream with MediaCodec.
     */
    public VideoThread(SocketClient client, MultiViewParams params, int decoderType, boolean bStart,
                       videoThreadCallback callback, VideoPlayer.yuvDataCallback yuvCallback) {
        mSocketClient = client;
        mParams = params;
        bAudioStart = bStart;
        mCallback = callback;
        mYuvCallback = yuvCallback;
    }

    public void run() {
        // [0] channel id, [1] codec (0 H.264, 1 H.265), [2] timestamp in milliseconds
        long[] Attachment = new long[3];
        boolean started = false;

        while (true) {
            try {
                if (Thread.interrupted()) {
                    break;
                }
                byte[] data = mSocketClient.getvideodata(mParams.mChannelID, Attachment);
                // No frame is ready, so the loop waits 10 ms and polls again; an interrupt during
                // this sleep throws and ends the loop through the catch below.
                if (data == null || data.length == 0) {
                    sleep(10);
                    continue;
                }
                int codec = (int) Attachment[1];
                long timestamp = Attachment[2];

                // Holds the monitor that updateView, close, getPlayer and setRecorder also take,
                // so a player cannot be swapped or closed in the middle of a push.
                synchronized (this) {
                    // The first frame's codec fixes the players' codec, and later frames with
                    // another codec still go to the same players. A second player exists only if a
                    // second view is set at this point.
                    if (mPlayer == null) {
                        mPlayer = new VideoPlayer(codec, mParams.mView1, mParams.mRect1, mYuvCallback);
                        if (mParams.mView2 != null) {
                            mPlayer2 = new VideoPlayer(codec, mParams.mView2, mParams.mRect2, mYuvCallback);
                        }
                    }
                    mPlayer.push(data, timestamp);
                    if (mPlayer2 != null) {
                        mPlayer2.push(data, timestamp);
                    }
                    if (mRecorder != null) {
                        // Each frame goes to the recorder as track 0, with the audio flag as it
                        // stands now.
                        mRecorder.push(0, codec, data, timestamp, bAudioStart);
                    }
                }
                mSocketClient.sumSize += data.length;

                // started is local to run, so message 1 is sent once per run, after the first
                // frame has been pushed.
                if (!started) {
                    started = true;
                    MyLog.i(TAG, "channel " + mParams.mChannelID + " first frame, " + data.length + " bytes");
                    mCallback.onMsg(1, mParams.mChannelID, 0, null);
                }
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    //提供获取播放对象的接口
    public synchronized VideoPlayer getPlayer() {
        return mPlayer;
    }

    public synchronized void setRecorder(Recorder recorder) {
        mRecorder = recorder;
    }

    public void setAudioFlag(boolean bStart) {
        bAudioStart = bStart;
    }

    public synchronized void updateView(MultiViewParams params) {
        // The shared params are rewritten too, so players created later in run pick up the new
        // views; with no player yet, only these fields change.
        mParams.mView1 = params.mView1;
        mParams.mRect1 = params.mRect1;
        mParams.mView2 = params.mView2;
        mParams.mRect2 = params.mRect2;
        if (mPlayer != null) {
            mPlayer.updateView(params.mView1, params.mRect1);
            if (params.mView2 == null) {
                if (mPlayer2 != null) {
                    mPlayer2.close();
                    mPlayer2 = null;
                }
            } else if (mPlayer2 != null) {
                mPlayer2.updateView(params.mView2, params.mRect2);
            } else {
                // A second view was added after start, and no frame is at hand here, so the new
                // player takes the first player's codec.
                mPlayer2 = new VideoPlayer(mPlayer.getCodec(), params.mView2, params.mRect2, mYuvCallback);
            }
        }
    }

    //关闭线程
    public void close() {
        try {
            // Interrupt and join come before the players are closed, so the loop has ended and
            // cannot push into them.
            this.interrupt();
            this.join();
            synchronized (this) {
                if (mPlayer != null) {
                    mPlayer.close();
                    mPlayer = null;
                }
                if (mPlayer2 != null) {
                    mPlayer2.close();
                    mPlayer2 = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
