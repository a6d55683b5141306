/*
 * Appends raw download data for one handle from a SocketClient to a file, polling every 100 ms
 * while nothing is available and reporting the running byte total through vodDownloadCallback. It
 * runs until it is interrupted or an exception occurs; the file stream is closed either way.
 */
package com.selvenex.ipcam.worker;

import com.selvenex.ipcam.MyLog;
import com.selvenex.ipcam.p2p.SocketClient;

import java.io.FileOutputStream;

public class DownloadThread extends Thread {
    private static final String TAG = "DownloadThread";
    private SocketClient mSocketClient;
    private long mDownloadHandle = 0;
    private String mFileName = null;
    private vodDownloadCallback mCallback = null;

    public DownloadThread(SocketClient client, long downloadhandle, String fileName, vodDownloadCallback callback) {
        mSocketClient = client;
        mDownloadHandle = downloadhandle;
        mFileName = fileName;
        mCallback = callback;
    }

    public void run() {
        try (FileOutputStream out = new FileOutputStream(mFileName, true)) {
            int size = 0;
            int count = 0;
            while (true) {
                if (Thread.interrupted()) {
                    break;
                }
                // count rises on every pass, whether data arrived or not, so the total is reported
                // once every 102 passes; mCallback must be non-null, or the first report throws
                // and ends the run.
                if (count > 100) {
                    mCallback.onVODDownloadData(size);
                    MyLog.v(TAG, "download size " + size);
                    count = 0;
                } else {
                    count++;
                }
                byte[] data = mSocketClient.VODGetDownloadData(mDownloadHandle);
                if ((data == null) || (data.length <= 0)) {
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                    continue;
                }
                // size counts only bytes written during this run, not what the file, opened for
                // appending, already held.
                size += data.length;
                out.write(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭线程
    public void close() {
        try {
            this.interrupt();
            this.join();
        }catch(Exception e) {e.printStackTrace();}
    }

    public static abstract class vodDownloadCallback {
        public void onVODDownloadData(int count) {
        }
    }
}
