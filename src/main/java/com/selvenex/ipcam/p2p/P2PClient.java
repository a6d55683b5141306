/*
 * Wraps a native p2p library behind a single long handle: the constructor gets the handle from
 * Init, and each public method passes that handle plus its own arguments to a matching private
 * native method. A handle of 0 means Init failed or release has run. Every public method then
 * returns early with -1, 0 or null, or does nothing, and makes no native call. Events reach the
 * app through onEventMessage, which logs them and hands them to the EventCallback given at
 * construction. Calls after release are no-ops, so release must be the last call meant to reach
 * the native side.
 */
package com.selvenex.ipcam.p2p;

import com.selvenex.ipcam.MyLog;

public class P2PClient {
    static {
        System.loadLibrary("p2p");
    }
    private static final String TAG="P2PClient";
    /**
     * Opaque native handle shared by every call; 0 means there is no live session, and each public
     * method checks for it.
     */
    private long mP2PHandle = 0;
    private EventCallback mCallback;

    /**
     * The callback is stored before Init runs, so it is already set if onEventMessage is called
     * during Init.
     */
    public P2PClient(String uid, String password, String body, int serverPort,String turnnA,EventCallback callback) {
        mCallback = callback;
        mP2PHandle = Init(uid, password, body, serverPort,turnnA);
        // Failure is only logged: the object still exists with handle 0, and callers see it
        // through the -1, 0 or null returns of later calls.
        if (mP2PHandle == 0) {
            MyLog.i(TAG,"=============webrtc init failed=============");
        }
    }

    /**
     * Can be called more than once: the handle is reset to 0 after Uninit, so a second call
     * returns at once and no later call passes the freed handle to native code.
     */
    public void release() {
        if (mP2PHandle == 0) {
            return;
        }
        Uninit(mP2PHandle);
        mP2PHandle = 0;
    }

    /**
     * Logs each event, then forwards it unchanged; with a null callback the event is only logged.
     */
    public void onEventMessage(int msgtype, int code, String body) {
        MyLog.i(TAG,"onEventMessage " + msgtype + " " + code + " " + body);
        if (mCallback != null) {
            mCallback.onEventMessage(msgtype, code, body);
        }
    }

    public void pushMsg(int msgtype, String msgbody) {
        if (mP2PHandle == 0) {
            return;
        }
        PushMsg(mP2PHandle, msgtype, msgbody);
    }

    /**
     * As in the other int-returning wrappers, -1 here means there is no handle; any other value is
     * whatever the native call returns.
     */
    public int startRealPlay(int chid) {
        if (mP2PHandle == 0) {
            return -1;
        }
        return StartRealPlay(mP2PHandle, chid);
    }

    public int stopRealPlay(int chid) {
        if (mP2PHandle == 0) {
            return -1;
        }
        return StopRealPlay(mP2PHandle, chid);
    }

    public int startTalk() {
        if (mP2PHandle == 0) {
            return -1;
        }
        return StartTalk(mP2PHandle);
    }

    public int stopTalk() {
        if (mP2PHandle == 0) {
            return -1;
        }
        return StopTalk(mP2PHandle);
    }

    public int startReverVideo(int codecid, int width, int height, int fps, int bitrate){
        if (mP2PHandle == 0) {
            return -1;
        }
        return StartReverVideo(mP2PHandle, codecid,width,height,fps,bitrate);
    }

    public int stopReverVideo(){
        if (mP2PHandle == 0) {
            return -1;
        }
        return StopReverVideo(mP2PHandle);
    }

    private native long VODStartDownloadByTime(long handle, int streamtype, int starttime, int endtime, String filepath);
    private native int VODStopDownload(long handle, long downloadhandle);

    private native int VODStartPlayRecord(long handle, String filepath);

    private native int VODStartPlayRecordChid(long handle, String filepath, int[] chids, int count);

    private native int VODStartPlayRecordByTime(long handle, int starttime, int endtime);

    private native int VODStartPlayRecordByTimeChid(long handle, int startttime, int endtime, int[] chids, int count);

    private native int VODStopPlayRecord(long handle);
    private native byte[] GetVODDownloadByTimeData(long handle, long downloadhandle, long[] attachment);


    public int startPlayRecord(String filepath) {
        if (mP2PHandle == 0) {
            return -1;
        }
        return VODStartPlayRecord(mP2PHandle, filepath);
    }

    public int startPlayRecordChid(String filepath,int[] chids, int count) {
        if (mP2PHandle == 0) {
            return -1;
        }
        return VODStartPlayRecordChid(mP2PHandle, filepath,chids,count);
    }

    public int startPlayRecordByTime( int starttime, int endtime) {
        if (mP2PHandle == 0) {
            return -1;
        }
        return VODStartPlayRecordByTime(mP2PHandle, starttime,endtime);
    }

    public int startPlayRecordByTimeChid(int starttime, int endtime, int[] chids, int count) {
        if (mP2PHandle == 0) {
            return -1;
        }
        return VODStartPlayRecordByTimeChid(mP2PHandle, starttime,endtime,chids,count);
    }

    public int stopPlayRecord() {
        if (mP2PHandle == 0) {
            return -1;
        }
        return VODStopPlayRecord(mP2PHandle);
    }

    /**
     * Returns a download handle to pass to stopDownload and getVODDownloadByTimeData; with no
     * session this wrapper returns 0, not -1 as the int wrappers do.
     */
    public long startDownloadByTime(int streamtype, int starttime, int endtime, String filepath) {
        if (mP2PHandle == 0) {
            return 0;
        }
        return VODStartDownloadByTime(mP2PHandle, streamtype, starttime, endtime, filepath);
    }

    public int stopDownload(long downloadhandle) {
        if (mP2PHandle == 0) {
            return -1;
        }
        return VODStopDownload(mP2PHandle, downloadhandle);
    }

    /**
     * The caller's timestamp array is passed to the native call together with the handle; null
     * comes back when there is no session.
     */
    public byte[] getVideoData(int type, long[] timestamp) {
        if (mP2PHandle == 0) {
            return null;
        }
        return GetVideoData(mP2PHandle, type, timestamp);
    }

    public byte[] getAudioData(long[] timestamp) {
        if (mP2PHandle == 0) {
            return null;
        }
        return GetAudioData(mP2PHandle, timestamp);
    }

    public byte[] getVODDownloadByTimeData(long downloadhandle, long[] attachment){
        if (mP2PHandle == 0) {
            return null;
        }
        return GetVODDownloadByTimeData(mP2PHandle, downloadhandle,attachment);
    }

    public int  sendVoiceData(byte[] data, int datalen) {
        if (mP2PHandle == 0) {
            return -1;
        }
        return SendVoiceData(mP2PHandle, data, datalen);
    }

    public int sendReverVideoData(byte[] data, int datalen,int frametype, long timestamp){
        if (mP2PHandle == 0) {
            return -1;
        }
        return SendReverVideoData(mP2PHandle, data, datalen,frametype,timestamp);
    }

    /**
     * The method has an empty default body, so subclasses override it only if they want events.
     */
    public static abstract class EventCallback {
        public void onEventMessage(int msgtype, int code, String body) {
        }
    }

    private native byte[] GetVideoData(long handle, int type, long[] timestamp);

    private native byte[] GetAudioData(long handle, long[] timestamp);

    private native long Init(String uid, String password, String body, int serverPort,String turnnA);

    private native void Uninit(long handle);

    private native void PushMsg(long handle, int msgtype, String msgbody);

    private native int StartRealPlay(long handle, int chid);

    private native int StopRealPlay(long handle, int chid);

    private native int StartTalk(long handle);

    private native int StopTalk(long handle);

    private native int SendVoiceData(long handle, byte[] data, int datalen);

    private native int StartReverVideo(long handle, int codeid, int width, int height, int fps, int bitrate);

    private native int StopReverVideo(long handle);

    private native int SendReverVideoData(long handle, byte[] data, int datalen, int frametype, long timestamp);

}
