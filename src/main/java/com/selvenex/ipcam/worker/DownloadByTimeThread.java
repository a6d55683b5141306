/*
 * Drains time-range download frames for one download handle from a SocketClient and writes them
 * into one Recorder per channel, creating each recorder on that channel's first frame. Progress is
 * worked out from each frame's time of day against the requested start and end, and reported
 * through vodDownloadByTimeCallback. A four-byte frame of type 0 marks the end: each recorder is
 * closed and completion is reported per file. However the loop ends, the recorders are closed and
 * the map is cleared on the way out.
 */
package com.selvenex.ipcam.worker;

import com.selvenex.ipcam.MyLog;
import com.selvenex.ipcam.mediaplayer.Recorder;
import com.selvenex.ipcam.p2p.SocketClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DownloadByTimeThread extends Thread {
    private static final String TAG = "DownloadByTimeThread";
    private SocketClient mSocketClient;
    private long mDownloadHandle = 0;
    public int mVideotype = 0;
    public int mStarttime = 0;
    public int mEndtime = 0;
    public int mDuration = 0;
    public int mFramecount = 0;
    public double mPercent = 0;

    public int mBitRate = 1024;
    public int mFrameRate = 20;
    public int mWidth = 1920;
    public int mHeight = 1080;

    public int mFormat = 1;//G711A=1
    public int mSamplerate = 8000;
    public int mBitwidth = 16;
    public int mSoundmode = 1;

    private String mFileName = null;
    private vodDownloadByTimeCallback mCallback = null;

    private HashMap<Integer, Recorder> mRecorderList = new HashMap<>();

    public DownloadByTimeThread(SocketClient client, long downloadhandle, int starttime, int endtime, String fileName, vodDownloadByTimeCallback callback) {
        mSocketClient = client;
        mFileName = fileName;
        mCallback = callback;
        mDownloadHandle = downloadhandle;
        mStarttime = starttime;
        mEndtime = endtime;
        mDuration = mEndtime - mStarttime;
        mFramecount = 0;
    }

    public void run() {
        // Filled per frame with channel, frame type, timestamp and time of day, in that order.
        long[] Attachment = new long[4];

        while (true) {
            try {
                if (Thread.interrupted()) {
                    break;
                }

                byte[] data = mSocketClient.VODGetDownloadDataByTime(mDownloadHandle, Attachment);
                if (data.length == 0) {
                    sleep(10);
                    continue;
                }
                int chid = (int)Attachment[0];
                int frametype = (int)Attachment[1];
                long timestamp = Attachment[2];
                int timeofday = (int)Attachment[3];

                // Type 1 frames go to every recorder that already exists, tagged with mFormat, and
                // never create one, so any that arrive before the first frame of another type are
                // dropped.
                if (frametype == 1) {
                    Iterator<Map.Entry<Integer, Recorder>> iterator = mRecorderList.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, Recorder> entry = iterator.next();
                        Integer key = entry.getKey();
                        Recorder value = entry.getValue();

                        if (value != null) {
                            value.push(frametype, mFormat, data, timestamp, true);
                        }
                    }

                    continue;
                }


                Recorder recoder = mRecorderList.get(chid);
                if (recoder == null) {
                    // For example, rec.mp4 on channel 2 gives rec_2.mp4; a name without .mp4 is
                    // used unchanged for every channel.
                    String fileName_new = mFileName.replace(".mp4", "_"+chid + ".mp4");
                    recoder = Recorder.create(mVideotype, mWidth, mHeight, mSamplerate, mSoundmode, fileName_new, true,null);
                    mRecorderList.put(chid, recoder);
                }

                if (frametype == 0) mFramecount++;
                // Integer math before the store: with start 100, end 300 and time of day 150 this
                // gives 50*100/200 = 25. Exactly 100 becomes 99, while values above 100 become
                // 100. If start equals end, the division throws and the catch ends the download.
                mPercent = (timeofday - mStarttime) * 100 / (mEndtime - mStarttime);
                if (mPercent < 0) mPercent = 0f;
                if (mPercent == 100) mPercent = 99f;
                if (mPercent > 100) mPercent = 100f;
                // mFramecount counts only type 0 frames; the callback fires whenever the count is
                // a multiple of 20, including 0, so frames of other types repeat the report while
                // the count stays on such a value.
                if (mFramecount % 20 == 0) {
                    MyLog.v(TAG, mFileName+" download update percent " + mPercent);
                    if (mCallback != null) {
                        mCallback.onVODDownloadProgress(mPercent);
                    }
                }

                //处理下载结束
                if (data.length == 4 && frametype == 0) {
                    Iterator<Map.Entry<Integer, Recorder>> iterator = mRecorderList.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, Recorder> entry = iterator.next();
                        Integer key = entry.getKey();
                        Recorder value = entry.getValue();
                        value.close();

                        if (mCallback != null) {
                            mCallback.onVODDownloadComplete(value.mRecorderPath);
                            MyLog.i(TAG, value.mRecorderPath + " download complete");
                        }
                    }

                    break;
                }

                MyLog.v(TAG, "onDownloadByTime datalen " + data.length + ", chid " + chid+", type " +frametype+ ", timestamp " + timestamp+ ", framecount " + mFramecount + ", percent " + mPercent);
                if (recoder != null) {
                    recoder.push(frametype, mVideotype, data, timestamp, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        Iterator<Map.Entry<Integer, Recorder>> iterator = mRecorderList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Recorder> entry = iterator.next();
            Integer key = entry.getKey();
            Recorder value = entry.getValue();
            value.close();
        }
        mRecorderList.clear();
    }

    //关闭线程
    public void close() {
        // Interrupts and then waits, so when close returns, run has finished and closed every
        // recorder.
        try {
            this.interrupt();
            this.join();
        }catch(Exception e) {e.printStackTrace();}
    }

    /**
     * Both methods default to empty bodies, so a subclass overrides only what it needs.
     */
    public static abstract class vodDownloadByTimeCallback {
        public void onVODDownloadProgress(double percent) {
        }

        public void onVODDownloadComplete(String filepath) {
        }
    }
}
