/*
 * Captures 8 kHz mono 16-bit PCM from the microphone and sends each full buffer to a SocketClient
 * until interrupted. setTalkFlag can pause sending from another thread while capture keeps
 * running, and getSessionid exposes the recorder's audio session while the recorder exists. close
 * interrupts and joins; the recorder is stopped and released at the end of run.
 */
package com.selvenex.ipcam.worker;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.util.Log;

import com.selvenex.ipcam.MyLog;
import com.selvenex.ipcam.p2p.SocketClient;

public class TalkThread extends Thread {
    private static final String TAG = "TalkThread";
    private SocketClient mSocketClient;
    private volatile boolean bTalkPause = false;          //设备静音状态
    private AudioRecord m_in_rec;
    private int m_in_size = 1024 ;
    private AcousticEchoCanceler mCanceler;


    public TalkThread(SocketClient client) {
        mSocketClient = client;
    }

    public void run() {
        // The buffer size is the platform minimum for this format, and each read asks for exactly
        // that many bytes.
        m_in_size  = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT) ;

        try {
            // 创建AudioRecord对象
            m_in_rec = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000, AudioFormat.CHANNEL_IN_MONO ,
                    AudioFormat.ENCODING_PCM_16BIT, m_in_size );
            MyLog.i(TAG,"AcousticEchoCanceler not Available");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // If the recorder cannot be built, run returns with nothing to release.
            return;
        }

        Log.i(TAG, "open mic size " + m_in_size);
        byte [] audiodata = new byte[m_in_size];


        try{
            m_in_rec.startRecording();
            while(true) {
                if (Thread.interrupted()) {
                    break;
                }
                // A negative count is an error code and ends capture; a short read is skipped
                // rather than sent, so only whole buffers go out.
                int nRead = m_in_rec.read(audiodata, 0, m_in_size);
                if (nRead < 0) {
                    break;
                }
                if (nRead != m_in_size) {
                    continue;
                }

                if (!bTalkPause) {
                    mSocketClient.sendvoicedata(audiodata);
                }
            }
            m_in_rec.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCanceler != null) {
            mCanceler.release();
            mCanceler = null;
        }

        if (m_in_rec != null) {
            m_in_rec.release();
            m_in_rec = null;
        }

    }

    public int getSessionid() {
        // Reads the field into a local once because run sets it to null on release; -1 means there
        // is no recorder yet or it has already been released.
        AudioRecord rec = m_in_rec;
        if (rec != null) {
            return rec.getAudioSessionId();
        } else {
            return -1;
        }
    }

    public void setTalkFlag(boolean bPause){
        bTalkPause = bPause;
    }

    //关闭线程
    public void close() {
        try {
            this.interrupt();
            this.join();
        }catch(Exception e) {e.printStackTrace();}
    }

    /**
     * Reads each little-endian 16-bit sample, scales it and clamps it to the short range: with
     * multiple 2, 20000 becomes 32767 and -20000 becomes -32768. nLen must be even and fit within
     * both arrays; the return value is always 0.
     */
    private int amplifyPCMData(byte[] pcmData, int nLen, byte[]pcmDataout,float multiple){
        //采样比特率16，1位为符号位，所以相当于2字节的补码
        for(int i=0;i<nLen;i=i+2){
            short tempVal = (short) ((pcmData[i]&0xff) | (pcmData[i + 1] << 8));

            float amTempVal = tempVal*multiple;
            //音量放大后仍然在音频数据的范围内
            if(amTempVal < Short.MAX_VALUE && amTempVal > Short.MIN_VALUE){
                tempVal = (short)amTempVal;
            }
            //音量放大后超过了short的最大大值，直接取最大值
            else if(amTempVal > Short.MAX_VALUE){
                tempVal = Short.MAX_VALUE;
            }
            //音量放大后小于short的最小值，直接取最小值
            else if(amTempVal < Short.MIN_VALUE){
                tempVal = Short.MIN_VALUE;
            }
            pcmDataout[i] = (byte) (tempVal & 0xff);
            pcmDataout[i + 1] = (byte) ((tempVal >> 8) & 0xff);
        }
        return 0;
    }
}
