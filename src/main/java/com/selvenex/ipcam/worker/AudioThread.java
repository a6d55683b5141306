/*
 * Runs a loop that pulls audio frames from a SocketClient, decodes G.711 A-law when mFormat is 1,
 * and feeds the result to an AudioPlayer and to any attached Recorders. The player is built at the
 * top of run from the public format fields, so those fields must be set before start. The recorder
 * list is shared with addRecorder and delRecorder, and all three guard it with this object's lock.
 * close interrupts the loop, waits for it to end, then closes the player.
 */
package com.selvenex.ipcam.worker;

import com.selvenex.ipcam.MyLog;
import com.selvenex.ipcam.mediaplayer.AudioPlayer;
import com.selvenex.ipcam.mediaplayer.G711;
import com.selvenex.ipcam.mediaplayer.Recorder;
import com.selvenex.ipcam.p2p.SocketClient;

import java.util.ArrayList;
import java.util.List;

public class AudioThread extends Thread{
    private static final String TAG = "AudioThread";
    private SocketClient mSocketClient;

    /**
     * When false, frames are still received and recorded but are neither played nor sent back as
     * voice reference; each recorder is also passed the flag with every frame.
     */
    private boolean bAudioStart = false;

    public int mChannalID = 0;
    public int mSessionID = 0;
    public int mFormat = 1;//G711A=1
    public int mSamplerate = 8000;
    public int mBitwidth = 16;
    public int mSoundmode = 1;

    private AudioPlayer audioPlayer = null;
    private List<Recorder> mRecorderList = new ArrayList<>();

    public AudioThread(SocketClient client, int chid, boolean bStart) {
        mSocketClient = client;
        mChannalID = chid;
        bAudioStart = bStart;

    }

    public void run() {
        // Filled by getaudiodata on each call: index 0 is the channel, index 1 the timestamp.
        long[] Attachment = new long[2];

        audioPlayer = AudioPlayer.create(mChannalID, mSessionID, mFormat, mSamplerate,mBitwidth,mSoundmode);

        while (true) {
            try {
                if (Thread.interrupted()) {
                    break;
                }
                byte[] data = mSocketClient.getaudiodata(Attachment);
                // An empty read means nothing is queued; waiting 10 ms keeps the loop from
                // spinning, and an interrupt during the sleep ends the thread through the catch
                // below.
                if (data.length == 0) {
                    sleep(10);
                    continue;
                }
                int chid = (int)Attachment[0];
                long timestamp = Attachment[1];

                MyLog.v(TAG, "onAudioData datalen " + data.length + ", timestamp " + timestamp);

                if (audioPlayer != null) {
                    byte[] data2 = null;
                    // Only format 1 is decoded; for format 3 the raw bytes are used, and any other
                    // format reaches neither the player nor the recorders.
                    if (mFormat == 1) {
                        data2 = G711.decodeALaw(data);
                    }

                    try {
                        audioPlayer.mAudioFrameNum++;
                        if (bAudioStart) {
                            if (mFormat == 1) {
                                audioPlayer.push(0, data2, timestamp);
                            } else if (mFormat == 3) {
                                audioPlayer.push(0, data, timestamp);
                            }
                            // 发送语音参考
                            mSocketClient.sendvoicerefdata(data);
                        }

                        synchronized (this) {
                            if (mRecorderList != null) {
                                for (Recorder recorder : mRecorderList) {
                                    if (mFormat == 1) {
                                        recorder.push(1, mFormat, data2, timestamp, bAudioStart);
                                    } else if (mFormat == 3) {
                                        recorder.push(1, mFormat, data, timestamp, bAudioStart);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Counts received bytes even when there is no player.
                mSocketClient.sumSize += data.length;
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    //提供获取播放对象的接口
    public AudioPlayer getPlayer() {
        return audioPlayer;
    }

    public synchronized void addRecorder(Recorder recoder) {
        mRecorderList.add(recoder);
    }

    public synchronized void delRecorder(Recorder recoder) {
        mRecorderList.remove(recoder);
    }

    public void setAudioFlag(boolean bStart){
        bAudioStart = bStart;
    }

    //关闭线程
    public void close() {
        try {
            this.interrupt();
            // Joining first means the loop has stopped using audioPlayer before it is closed and
            // cleared.
            this.join();

            if (audioPlayer != null) {
                audioPlayer.close();
                audioPlayer = null;
            }
        }catch(Exception e) {e.printStackTrace();}
    }
}
