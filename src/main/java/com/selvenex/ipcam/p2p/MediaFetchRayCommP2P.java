/*
 * Connects one camera to the MediaFetch interface by turning control, live-view, talk,
 * reverse-video, playback and download requests into calls on a single SocketClient. Device
 * replies arrive later through mEventCallback. Worker threads read media from the same socket: one
 * VideoThread per channel, one shared AudioThread, a TalkThread and download threads, with
 * recorders attached to the video and audio threads. Several features start in two steps: a
 * request sets a flag, and the device's confirmation creates or starts the worker. Action methods
 * return 1 for success, while SocketClient calls report success as 0.
 */
package com.selvenex.ipcam.p2p;

import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MultiViewParams;
import com.selvenex.ipcam.MyLog;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.dev_2;
import com.selvenex.ipcam.http.HttpApiClient;
import com.selvenex.ipcam.mediaplayer.AudioPlayer;
import com.selvenex.ipcam.mediaplayer.Recorder;
import com.selvenex.ipcam.mediaplayer.VideoPlayer;
import com.selvenex.ipcam.worker.AudioThread;
import com.selvenex.ipcam.worker.DownloadByTimeThread;
import com.selvenex.ipcam.worker.DownloadThread;
import com.selvenex.ipcam.worker.TalkThread;
import com.selvenex.ipcam.worker.VideoThread;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Holds all per-connection state in instance fields. Methods that touch the thread or recorder
 * maps synchronize on this object, and the event callbacks read the same fields from whatever
 * thread SocketClient delivers events on.
 */
public class MediaFetchRayCommP2P extends MediaFetch {
    private static final String TAG = "MediaFetchRayCommP2P";

    /**
     * Every device command and every worker thread goes through this one socket, so it must stay
     * open until closecamera has stopped everything that uses it.
     */
    private SocketClient mSocket;

    private String mP2PUser = null;
    private String mP2PPassword = null;
    private String mP2PStunip = null;
    private int mP2PStunPort = 0;
    private String mLocalIP = null;

    /**
     * True from a successful VODStartPlayRecord until VODStopPlayRecord. Mute, pause, seek and
     * speed refuse to act while it is false, and closecamera checks it to decide whether playback
     * needs stopping.
     */
    private boolean bRecordPlay = false;
    /**
     * Set as soon as the reverse-video request succeeds locally, before the device confirms. The
     * confirmation handlers read it to tell a live request from one that was ended in the
     * meantime.
     */
    private boolean bReverVideoStart = false;
    /**
     * Same two-step pattern as bReverVideoStart: set when startvoice succeeds, and checked when
     * the device's talk confirmation arrives.
     */
    private boolean bTalkStart = false;
    /**
     * While true, sendTalkData drops outgoing voice buffers instead of sending them. Only
     * meaningful while bTalkStart is true.
     */
    private boolean bTalkPause = false;
    /**
     * Created only when the device confirms talk, not in startTalk, and closed and cleared by
     * endTalk.
     */
    private TalkThread mTalkthread = null;

    /**
     * Current listen/mute setting. New VideoThread and AudioThread instances take this value at
     * construction, and startAudio, endAudio and the VOD mute calls push changes to the existing
     * threads.
     */
    private boolean bAudioStart = false;
    /**
     * A single audio thread serves all channels. It is created together with the first live or
     * playback video thread and restarted whenever the device reports the audio format, so its
     * format fields always come from the latest confirmation.
     */
    private AudioThread mAudioThread = null;

    /**
     * Nonzero while a download is open. closecamera uses it to decide whether VODStopDownload is
     * needed, and VODStopDownload resets it to 0.
     */
    private long mVodDownloadHandle = 0;
    /**
     * Caller's listener for download progress. The two forwarding callbacks below read it on every
     * event, so clearing it in VODStopDownload silences late events from a closing thread.
     */
    private vodDownloadCallback mVodDownloadCallback = null;
    /**
     * Only one file download thread and one time-range download thread can exist. The start
     * methods return 0 while the matching field is non-null.
     */
    private DownloadThread mVodDownloadThread = null;
    private DownloadByTimeThread mVodDownloadByTimeThread = null;

    /**
     * Keyed by channel id, so each channel has at most one video thread. Its size doubles as the
     * "anything playing" test used by snap, the recorders and the getters.
     */
    private HashMap<Integer, VideoThread> mVideoThreadList = new HashMap<Integer, VideoThread>();
    /**
     * Recorders keyed by the same channel ids as mVideoThreadList. startRecord refuses a second
     * recorder for a channel.
     */
    private HashMap<Integer, Recorder> mRecorderList = new HashMap<Integer, Recorder>();

    /**
     * Instance field initializers run after super() and before the rest of this body, so
     * mEventCallback is already assigned when it is handed to the SocketClient here.
     */
    public MediaFetchRayCommP2P(Handler handler, VideoInfo video) {
        super(handler, video);
        // The socket keeps the connection details from VideoInfo and reports every device event to
        // mEventCallback.
        mSocket = new SocketClient(video.getDdnsServer(), video.getDdnsname(), video.getUsername(), video.getPassword(), mEventCallback);
    }

    /**
     * Passes status messages from each video thread straight to the base class's sendMessage, so
     * video threads report through the same channel as device events.
     */
    private VideoThread.videoThreadCallback mVideoCallback = new VideoThread.videoThreadCallback() {
        @Override
        public void onMsg(int what, int arg1, int arg2, String msg) {
            sendMessage(what, arg1, arg2, msg);
        }
    };

    /**
     * Relays decoded luma data to the caller's mYuvDataCallback. The null check runs per frame, so
     * the caller may set or clear that callback while video is playing.
     */
    private VideoPlayer.yuvDataCallback mYUVCallback = new VideoPlayer.yuvDataCallback() {
        @Override
        public void onData(int width, int height, byte[] y_plane) {
            if(mYuvDataCallback != null) {
                mYuvDataCallback.onData(width, height, y_plane);
            }
        }
    };

    /**
     * Given to DownloadThread. Each chunk size it reports is forwarded to the caller's listener if
     * one is still registered.
     */
    private DownloadThread.vodDownloadCallback mDownloadCallback = new DownloadThread.vodDownloadCallback() {
        @Override
        public void onVODDownloadData(int read_size) {
            if(mVodDownloadCallback != null) {
                mVodDownloadCallback.onVODDownloadData(read_size);
            }
        }
    };

    /**
     * Given to DownloadByTimeThread, which reports a progress value and a final saved path. Both
     * are forwarded only while mVodDownloadCallback is set.
     */
    private DownloadByTimeThread.vodDownloadByTimeCallback mDownloadByTimeCallback = new DownloadByTimeThread.vodDownloadByTimeCallback() {

        @Override
        public void onVODDownloadProgress(double progress) {
            if(mVodDownloadCallback != null) {
                mVodDownloadCallback.onVODDownloadProgress(progress);
            }
        }

        @Override
        public void onVODDownloadComplete(String savedPath) {
            if(mVodDownloadCallback != null) {
                mVodDownloadCallback.onVODDownloadComplete(savedPath);
            }
        }

    };

    private P2PClient.EventCallback mP2PCallback = new P2PClient.EventCallback() {
        @Override
        public void onEventMessage(int type, int arg, String data) {
            super.onEventMessage(type, arg, data);

            switch(type)
            {
                case 0:
                    String strAnswer = data;
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("type", "offer_ice");
                        obj.put("candidate", strAnswer);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    MyLog.i(TAG, "p2p SendTransData "+obj);
                    mSocket.SendTransData(obj.toString());
                    break;
                case 1:
                    MyLog.i(TAG, "p2p event "+arg+", ice connected");
                    mSocket.mP2PStatus = 0;
                    sendMessage(64, 0, 0, null);
                    break;
                case 2:
                    MyLog.i(TAG, "p2p event "+arg+", ice disconnected");
                    mSocket.mP2PStatus = -1;
                    if (mSocket.mP2P!= null) {
                        mSocket.mP2P.release();
                        mSocket.mP2P = null;
                    }
                    sendMessage(65, 0, 0, null);
                    break;
                case 3:
                    MyLog.i(TAG, "p2p event "+arg+", ice failed");
                    mSocket.mP2PStatus = -1;
                    if (mSocket.mP2P!= null) {
                        mSocket.mP2P.release();
                        mSocket.mP2P = null;
                    }
                    sendMessage(66, 0, 0, null);
                    break;
                case 10:
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive vodplay end event ntf.");
                    sendMessage(41, 0, 0, null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives every event SocketClient raises. The type selects the handler, arg carries a device
     * result code, and data holds comma-separated numbers or a JSON string depending on the type.
     * Most cases translate the event into a sendMessage code for the UI. Some also finish a
     * two-step start begun by a public method, by filling in format fields and starting the
     * waiting worker thread.
     */
    private dev_2.eventCallback mEventCallback = new dev_2.eventCallback() {
        @Override
        public void onEventMessage(int type, int arg, String data) {
            super.onEventMessage(type, arg, data);
            switch (type) {
                // A session break is reported as message 21 with a user-facing text. No local
                // threads are stopped here.
                case 0:
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive session break event ntf.");
                    sendMessage(21, 0, 0, "连接失败，用户名密码错误或设备离线!");
                    break;
                case 1:
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive open camera success event ntf");
                    sendMessage(20, 0, 0, null);
                    break;
                case 3:
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive open camera video success event ntf "+data);
                    if (data != null && data.length() > 0) {
                        // the video parameters are parsed but not kept
                        String videoSrcs[] = data.split(",");
                        if (parseIntFields(videoSrcs, 0, 5) == null) {
                            MyLog.e(TAG, "invalid video params "+data);
                        }
                    }
                    break;
                case 4:
                    // The first four comma-separated fields are the audio format, sample rate, bit
                    // width and sound mode of the live stream. For example, data "1,8000,16,0"
                    // sets those four values in that order.
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive open camera listen success event ntf.");
                    if (data == null || data.length() <= 0)
                        break;

                    // The audio thread exists only after StartRealPlay. If this event arrives
                    // without one, the format is dropped.
                    if(mAudioThread != null) {
                        int[] listenValues = parseIntFields(data.split(","), 0, 4);
                        if (listenValues == null) {
                            MyLog.e(TAG, "invalid listen params "+data);
                            break;
                        }
                        mAudioThread.mFormat = listenValues[0];
                        mAudioThread.mSamplerate = listenValues[1];
                        mAudioThread.mBitwidth = listenValues[2];
                        mAudioThread.mSoundmode = listenValues[3];
                        // The thread is closed and started again so the new format takes effect.
                        // Any exception from either call is logged, leaving the thread in
                        // whatever state the failing call left it.
                        try {
                            mAudioThread.close();
                            mAudioThread.start();
                        } catch (Exception e) {
                            MyLog.e(TAG, "audio thread restart failed: "+e);
                        }
                    }
                    break;
                case 5:
                    // The device confirmed talk. If startTalk's flag is still set, the talk thread
                    // is created once; a second confirmation finds it non-null and leaves it
                    // running.
                    if(bTalkStart) {
                        if (mTalkthread == null) {
                            mTalkthread = new TalkThread(mSocket);
                            mTalkthread.start();
                        }
                        if(!"dyneArm7".contains("cn21")) {
                            sendMessage(33, 0, 0, null);
                        }
                        MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive open camera talk success event ntf.");
                    }
                    else {
                        // The flag was cleared by endTalk before the confirmation arrived, so the
                        // device-side voice channel that has just opened is closed again.
                        if(mSocket.stopvoice() != 0)
                            MyLog.e(TAG, "关闭摄像头对讲失败......");
                    }
                    break;
                case 10:
                    // endTalk runs first so the flags and talk thread are cleared before the
                    // failure is reported. arg 2 and 7 map to their own message codes, and any
                    // other value gets the generic failure text.
                    endTalk();
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive open camera talk failed event ntf.");
                    if("dyneArm7".contains("cn21")) {
                        sendMessage(3, 0, 0, "打开摄像头对讲失败......");
                    }
                    else
                    {
                        if(arg == 2)
                        {
                            sendMessage(31, 0, 0, null);
                        }
                        else if (arg == 7)
                        {
                            sendMessage(32, 0, 0, null);
                        }
                        else {
                            sendMessage(3, 0, 0, "打开摄像头对讲失败......");
                        }
                    }
                    break;
                case 6:
                    // Download start is announced to the UI before the stream parameters are
                    // applied, even when data is empty.
                    sendMessage(22, 0, 0, null);

                    if(data != null && data.length() > 0 && mVodDownloadByTimeThread != null) {
                        // Ten numeric fields in order: video type, duration, bit rate, frame rate,
                        // width, height, audio format, sample rate, bit width and sound mode. The
                        // time-range download thread was created but not started by
                        // VODStartDownload, and it is started only here once these values are set.
                        // If any field is missing or not a number, nothing is set and the thread
                        // stays unstarted.
                        int[] downloadValues = parseIntFields(data.split(","), 0, 10);
                        if (downloadValues != null) {
                            mVodDownloadByTimeThread.mVideotype = downloadValues[0];
                            mVodDownloadByTimeThread.mDuration = downloadValues[1];
                            mVodDownloadByTimeThread.mBitRate = downloadValues[2];
                            mVodDownloadByTimeThread.mFrameRate = downloadValues[3];
                            mVodDownloadByTimeThread.mWidth = downloadValues[4];
                            mVodDownloadByTimeThread.mHeight = downloadValues[5];
                            mVodDownloadByTimeThread.mFormat = downloadValues[6];
                            mVodDownloadByTimeThread.mSamplerate = downloadValues[7];
                            mVodDownloadByTimeThread.mBitwidth = downloadValues[8];
                            mVodDownloadByTimeThread.mSoundmode = downloadValues[9];
                            mVodDownloadByTimeThread.start();
                        }
                        else {
                            MyLog.e(TAG, "invalid download params "+data);
                        }
                    }
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive download start event ntf.");
                    break;
                case 11:
                    sendMessage(3, 0, 0, "下载录像文件失败");
                    break;
                case 7:
                    sendMessage(23, 0, 0, null);

                    if(data != null && data.length() > 0 && mAudioThread != null) {
                        // Playback audio parameters sit after six leading fields, so at least ten
                        // fields are needed. For example, "a,b,c,d,e,f,1,8000,16,0" yields format
                        // 1, sample rate 8000, bit width 16 and sound mode 0.
                        int[] playValues = parseIntFields(data.split(","), 6, 4);
                        if (playValues != null) {
                            mAudioThread.mFormat = playValues[0];
                            mAudioThread.mSamplerate = playValues[1];
                            mAudioThread.mBitwidth = playValues[2];
                            mAudioThread.mSoundmode = playValues[3];
                            try {
                                mAudioThread.close();
                                mAudioThread.start();
                            } catch (Exception e) {
                            }
                        }
                        else {
                            MyLog.e(TAG, "invalid record play params "+data);
                        }
                    }
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive record start play event ntf.");
                    break;
                case 14:
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive vodplay end event ntf.");
                    sendMessage(41, 0, 0, null);
                    break;
                case 28:
                    // Playback failure stops the local video and audio threads before the UI is
                    // told, with the device's code passed as arg1 of message 24.
                    VODStopPlayRecord();
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive vodplay failed event ntf, arg is "+arg);
                    sendMessage(24, arg, 0, null);
                    break;
                case 9:
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive open camera listen failed event ntf.");
                    sendMessage(3, 0, 0, "打开摄像头监听失败......");
                    break;
                case 8:
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive open camera failed event ntf.");
                    sendMessage(25, arg, 0, "打开视频错误，可能已断开......");
                    break;
                case 18:
                    // The result is kept for getVODSearchData as well as pushed to the listener,
                    // so callers can either poll or listen. VODSearch clears it first, so polling
                    // returns null until the reply comes.
                    mSearchResult = data;
                    if(mVodSearchCallback != null){
                        mVodSearchCallback.onVODSearchData(data);
                    }
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive search result event ntf.");
                    break;
                case 20:
                    // The SD-card listener is one-shot: it is cleared after the first delivery,
                    // and GetSDCardInfo must be called again to get another callback. The stored
                    // text remains readable in mSDCardInfo.
                    mSDCardInfo = data;
                    if(mSDCardInfoCallback != null){
                        mSDCardInfoCallback.onSDCardInfo(data);
                        mSDCardInfoCallback = null;
                    }
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive sd info event ntf.");
                    break;
                case 17:
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive user or password check failed event ntf.");
                    sendMessage(63, arg, 0, null);
                    break;
                case 26:
                    // Same confirmation check as talk: a reverse-video confirmation that arrives
                    // after endReverVideo cleared the flag makes the device stop it again.
                    if (bReverVideoStart) {
                        if(!"dyneArm7".contains("cn21")) {
                            sendMessage(38, 0, 0, null);
                        }
                        MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive open camera reverse video success event ntf.");
                    }
                    else {
                        if(mSocket.stoprevervideo() != 0)
                            MyLog.e(TAG, "关闭摄像头反向视频失败......");
                    }
                    break;
                case 27:
                    // endReverVideo clears the flag before the failure is reported. arg 2 and 7
                    // map to messages 39 and 40.
                    endReverVideo();
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive open camera reverse video failed event ntf.");
                    if("dyneArm7".contains("cn21")) {
                        sendMessage(3, 0, 0, "打开摄像头反向视频失败......");
                    }
                    else
                    {
                        if(arg == 2)
                        {
                            sendMessage(39, 0, 0, null);
                        }
                        else if (arg == 7)
                        {
                            sendMessage(40, 0, 0, null);
                        }
                        else {
                            sendMessage(3, 0, 0, "打开摄像头反向视频失败......");
                        }
                    }
                    break;

                case 25:
                    // Pass-through data from the device. Anything that is not a JSON object, or a
                    // JSON object parseTransJson cannot handle, is forwarded raw as message 37
                    // with the original arg so the UI can interpret it.
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" transdata "+data);
                    if (data == null || data.isEmpty() || !isValidJson(data)) {
                        sendMessage(37,arg, 0, data);
                        MyLog.i(TAG, "tans data not json");
                        break;
                    }
                    //收到JSON数据，解析
                    int ret = parseTransJson(data);
                    if(ret != 0)
                    {
                        sendMessage(37,arg, 0, data);
                        MyLog.i(TAG, "tans data json parse error");
                    }
                    break;
                default:
                    MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive Unknown event type "+type);
                    break;
            }
        }
    };


    @Override
    public int StartICE(String ddnsServer, String ddnsName, String ice_username, int info_size, String ice_info)
    {
        return 0;
    }

    @Override
    public int StopICE()
    {
        return 0;
    }

    @Override
    public int preGo(int time_ms) {
        if(time_ms > 0 ) {
            mSocket.ptzctrlControl(time_ms, 0);
            return 1;
        }
        else {
            MyLog.e(TAG, "Device ptz ctrl go failed.");
            return 0;
        }
    }

    @Override
    public int preSet(int time_ms) {
        if(time_ms > 0) {
            mSocket.ptzctrlControl(time_ms, 1);
            return 1;
        }
        else {
            MyLog.e(TAG, "Device ptz ctrl set failed.");
            return 0;
        }
    }

    @Override
    public int preDel(int time_ms) {
        if(time_ms > 0) {
            mSocket.ptzctrlControl(time_ms, 2);
            return 1;
        }
        else {
            MyLog.e(TAG, "Device ptz ctrl del failed.");
            return 0;
        }
    }

    @Override
    public int ptzGo(int direction) {
        // Directions 0 to 8 and 13 to 15 send a PTZ command, and 9 and 10 change zoom. Any other
        // value, for example 11, sends nothing, and the method still returns 1.
        switch (direction) {
            case 0:
                //向上
                mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_UP, 0);
                break;
            case 1:
                //向下
                mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_DOWN, 0);
                break;
            case 2:
                //向左
                mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_LEFT, 0);
                break;
            case 3:
                //向右
                mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_RIGHT, 0);
                break;
            case 4:
                //向左下
                mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_LEFTDOWN, 0);
                break;
            case 5:
                //向左上
                mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_LEFTUP, 0);
                break;
            case 6:
                //停止
                mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_STOP, 0);
                break;
            case 7:
                //右下
                mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_RIGHTDOWN, 0);
                break;
            case 8:
                //右上
                mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_RIGHTUP, 0);
                break;
            case 9:
                // 镜头放大（ZOOM+）
                mSocket.setZoom(1);
                break;
            case 10:
                // 缩小   (ZOOM-)
                mSocket.setZoom(0);
                break;
            case 13:
                //定义北
                mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_DIRECTON_ON, 0);
                break;
            case 14:
                //取消定义北方向
                mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_DIRECTON_OFF, 0);
                break;
            case 15:
                //自动巡航
                mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_AUTO_MOVE, 0);
                break;
        }
        return 1;
    }

    @Override
    public void sendTalkData(byte[] buf) {
        // Voice buffers are sent only between a successful startTalk and endTalk, and not while
        // paused. The talk thread does not have to exist yet for data to go out.
        if (bTalkStart && !bTalkPause)
            mSocket.sendvoicedata(buf);
    }

    @Override
    public synchronized int startAudio() {
        bAudioStart = true;
        MyLog.i(TAG, "startAudio");
        if(mAudioThread != null) {
            mAudioThread.setAudioFlag(bAudioStart);
        }
        for(Map.Entry<Integer, VideoThread> entry:mVideoThreadList.entrySet()){
            Integer channelID = entry.getKey();
            VideoThread videoThread = entry.getValue();
            videoThread.setAudioFlag(bAudioStart);
        }
        return 1;
    }


    @Override
    public int endAudio() {
        // Mirror of startAudio with the flag false. The whole update runs under the object lock so
        // it cannot interleave with a thread being added or removed.
        synchronized (this) {
            bAudioStart = false;
            MyLog.i(TAG, "endAudio");
            if(mAudioThread != null) {
                mAudioThread.setAudioFlag(bAudioStart);

            }
            for(Map.Entry<Integer, VideoThread> entry:mVideoThreadList.entrySet()){
                Integer channelID = entry.getKey();
                VideoThread videoThread = entry.getValue();
                videoThread.setAudioFlag(bAudioStart);
            }
        }
        return 1;
    }

    @Override
    public int startTalk() {
        // A second call while talk is active returns 0 and sends nothing. The talk thread is not
        // created here; it waits for the device's confirmation event or transdata reply.
        if(bTalkStart) {
            return 0;
        }

        if(mSocket.startvoice() != 0){
            MyLog.e(TAG, "打开摄像头对讲失败......");
            return 0;
        }
        // Flags are set only after startvoice reports 0, so a failed request leaves talk fully
        // off.
        bTalkStart = true;
        bTalkPause = false;
        return 1;
    }

    @Override
    public int pauseTalk()
    {
        if (!bTalkStart) {
            return 0;
        }

        // The flag blocks sendTalkData, and the talk thread is told to pause as well if it already
        // exists. The device session stays open, so resumeTalk needs no new request.
        bTalkPause = true;
        if(mTalkthread != null) {
            mTalkthread.setTalkFlag(true);
        }
        return 1;
    }

    @Override
    public int resumeTalk()
    {
        if (!bTalkStart) {
            return 0;
        }

        bTalkPause = false;
        if(mTalkthread != null) {
            mTalkthread.setTalkFlag(false);
        }
        return 1;
    }

    @Override
    public int amplifyTalk(float ratio)
    {
        mSocket.amplifyvoice(ratio);
        return 1;
    }

    @Override
    public int setTalkAgc(boolean enable)
    {
        mSocket.agcvoice(enable);
        return 1;
    }

    @Override
    public int setJitterFrameCount(int count)
    {
        mSocket.jitterframecount(count);
        return 1;
    }

    @Override
    public int endTalk() {
        if (!bTalkStart) {
            return 1;
        }

        // Flags are cleared before the thread is closed and stopvoice is sent. A confirmation that
        // arrives afterwards therefore sees talk off and stops the device side. A stopvoice
        // failure still leaves the local state cleared but returns 0.
        bTalkPause = false;
        bTalkStart = false;
        if (mTalkthread != null) {
            mTalkthread.close();
            mTalkthread = null;
        }

        if(mSocket.stopvoice() != 0) {
            MyLog.e(TAG, "关闭摄像头对讲失败......");
            return 0;
        }
        return 1;
    }

    @Override
    public int startReverVideo(int save, int width, int height, int bSaveAudio, int delaytime) {
        // One reverse-video session at a time. The flag is set only when startrevervideo returns
        // 0, and the device then confirms through event 26 or the p2p_revervideo_start_resp
        // transdata reply.
        if(bReverVideoStart) {
            return 0;
        }

        if(mSocket.startrevervideo(save, width, height, bSaveAudio,delaytime) != 0){
            MyLog.e(TAG, "打开摄像头反向视频失败......");
            return 0;
        }
        bReverVideoStart = true;
        return 1;
    }

    @Override
    public int endReverVideo() {
        // Idempotent like endTalk. The flag is cleared before the stop request, so a stop failure
        // still leaves the local state off.
        if(!bReverVideoStart) {
            return 1;
        }

        bReverVideoStart = false;
        if(mSocket.stoprevervideo()!= 0) {
            MyLog.e(TAG, "关闭摄像头反向视频失败......");
            return 0;
        }

        return 1;
    }

    @Override
    public void sendReverVideoData(byte[] data, int channelnum, long time) {
        // Frames are dropped unless a reverse-video session has been started. No check is made on
        // whether the device has confirmed it.
        if(!bReverVideoStart) {
            return;
        }

        mSocket.sendrevervideodata(data, channelnum, time);
    }

    @Override
    public int snap(int channelId, String strSavePath) {
        synchronized (this) {
            if(mVideoThreadList.size() == 0) {
                return 0;
            }

            VideoThread videoThread = mVideoThreadList.get(channelId);
            if(videoThread == null){
                MyLog.e(TAG, channelId+" realplay not started");
                return 0;
            }

            VideoPlayer player = videoThread.getPlayer();
            if(player == null){
                MyLog.e(TAG, "avPlayer is null");
                return 0;
            }

            if(strSavePath == null || strSavePath.length() == 0) {
                MyLog.e(TAG, "strSavePath error");
                return 0;
            }

            MyLog.i(TAG, "snap "+strSavePath);
            File file = new File(strSavePath);
            // An existing file is deleted so the snapshot can be written fresh. If the delete
            // fails, the snapshot is abandoned with message 4.
            if (file.exists()) {
                if (!file.delete()) {
                    sendMessage(4, 0, 0, "截图失败，该图片已存在");
                    MyLog.e(TAG, "snap file already exist");
                    return 0;
                }
            }

            // The parent directory is everything before the last slash. For example
            // "/sdcard/pics/a.jpg" gives "/sdcard/pics", which must already exist because it is
            // not created here.
            String dir_str=strSavePath.substring(0, strSavePath.lastIndexOf("/"));
            File dir=new File(dir_str);
            if(!dir.exists()){
                if("dyneArm7".contains("cn21")) {
                    sendMessage(4, 0, 0, "截图失败，保存路径不存在");
                }
                else {
                    sendMessage(28, 0, 0, "截图失败，保存路径不存在");
                }
                MyLog.e(TAG, "directory not exist "+dir);
                return 0;
            }

            // The result comes in two stages: a nonzero return means the player refused at once,
            // while an accepted snapshot reports success or failure later through onSnap. The
            // method itself returns 1 whenever the request reached the player, even if it failed.
            if(player.snapShot(strSavePath, new VideoPlayer.snapCompleteCallback() {
                @Override
                public void onSnap(int status, String strSavePath) {
                    super.onSnap(status, strSavePath);
                    if(status == 0) {
                        if("dyneArm7".contains("cn21")) {
                            sendMessage(3, 0, 0, "图片已保存到"+strSavePath);
                        }
                        else {
                            sendMessage(27, 0, 0, "图片已保存到"+strSavePath);
                        }
                        MyLog.i(TAG, "picture saved "+strSavePath);
                    }
                    else {
                        if("dyneArm7".contains("cn21")) {
                            sendMessage(4, 0, 0, "截图失败");
                        }
                        else {
                            sendMessage(28, 0, 0, "截图失败");
                        }
                        MyLog.i(TAG, "snap failed");
                    }
                }
            }) != 0){
                if("dyneArm7".contains("cn21")) {
                    sendMessage(4, 0, 0, "截图失败");
                }
                else {
                    sendMessage(28, 0, 0, "截图失败");
                }
                MyLog.i(TAG, "snap return failed");
            }
        }

        return 1;
    }

    @Override
    public int getSumSize() {
        return mSocket.sumSize;
    }

    @Override
    public int setCameraDirection(int flip) {
        mSocket.setImgFlip(flip);
        return 1;
    }

    @Override
    public int getCameraDirection() {return 0;}

    @Override
    public void light(boolean bOpenLight) {
        if(true == bOpenLight)
        {
            mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_LIGHT_ON, 0);
        }
        else {
            mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF, 0);
        }
    }

    @Override
    public void aircondition(boolean bOpenAirCondition) {
        if(true == bOpenAirCondition)
        {
            mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_AIR_ON, 0);
        }
        else {
            mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_AIR_OFF, 0);
        }
    }

    @Override
    public void curtain(int nCtrl) {
        if(nCtrl == 0)
        {
            mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_CLOSE, 0);
        }
        else if(nCtrl == 1)
        {
            mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_OPEN, 0);
        }
        else {
            mSocket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_STOP, 0);
        }
    }

    @Override
    public int CameraReset() {
        return 1;
    }

    @Override
    public int ModifyPassword(String password) {
        return 1;
    }

    @Override
    public int GetModifyPasswordResult() {
        return 1;
    }

    @Override
    public int getWifiList() {
        return 1;
    }

    @Override
    public String getWifiInfoDatas() {
        return null;
    }

    @Override
    public int setwifi(String ssid, String key, int keytype, int enctype, int authtype, int connect) {
        return 1;
    }

    @Override
    public int opencamera()
    {
        MyLog.i("TAG","opencamera ddns:"+mVideoInfo.getDdnsServer()+", uid:"+mVideoInfo.getDdnsname());
        if(mVideoInfo.getTcpServer()!=null) {
            if (0L == opencamerabyDistribute(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname(), mVideoInfo.getTcpServer(),
                    mVideoInfo.getTcpPort(), mVideoInfo.getUsername(), mVideoInfo.getPassword(), 0)) {
                MyLog.e(TAG,"opencamerabyDistribute Device init failed:"+ mVideoInfo.getDdnsname());
                return -7;
            }
            else
            {
                return 1;
            }
        }
        // This call also fills in VideoInfo's link type, ports, IP and turn/stun values, which the
        // steps below may read.
        int ret = getdeviceinfo(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname());
        if(ret != 0)
            return ret;
        if(mVideoInfo.GetDistributeType()) {
            ret = gettcpinfo(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname());
            if (ret != 0)
                return ret;

            if (0L == opencamerabyDistribute(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname(), mVideoInfo.getTcpServer(),
                    mVideoInfo.getTcpPort(), mVideoInfo.getUsername(), mVideoInfo.getPassword(), 0)) {
                MyLog.e(TAG,"opencamerabyDistribute Device init failed:"+ mVideoInfo.getDdnsname());
                return -7;
            }
        }

        return 1;
    }

    @Override
    public int opencamera(String logname)
    {
        MyLog.i("TAG","opencamera ddns:"+mVideoInfo.getDdnsServer()+", uid:"+mVideoInfo.getDdnsname());
        int ret = getdeviceinfo(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname());
        if(ret != 0)
            return ret;
        if(mVideoInfo.GetDistributeType()) {
            ret = gettcpinfo(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname());
            if (ret != 0)
                return ret;

            if (0L == opencamerabyDistribute(mVideoInfo.getDdnsServer(), mVideoInfo.getDdnsname(), mVideoInfo.getTcpServer(),
                    mVideoInfo.getTcpPort(), mVideoInfo.getUsername(), mVideoInfo.getPassword(), logname, mVideoInfo.getChannelId())) {
                MyLog.e(TAG,"opencamerabyDistribute Device init failed:"+ mVideoInfo.getDdnsname());
                return -7;
            }
        }
        else {
            if ((mVideoInfo.getTurn() != null) && (mVideoInfo.getStun() != null))
            {
                return -2;
            }
        }

        return 1;
    }

    @Override
    public int closecamera()
    {
        // This stops the shared audio thread and the listen session, and closes talk and reverse
        // video when the last channel goes, before the explicit checks below run.
        StopRealPlay();
        stopRecord();
        StopICE();
        if(mVodDownloadHandle != 0) {
            this.VODStopDownload(mVodDownloadHandle);
        }
        if(bRecordPlay) {
            MyLog.i(TAG, "Device record has play, will be closed.");
            VODStopPlayRecord();
        }

        if(bTalkStart) {
            MyLog.i(TAG, "Device talk has opened, will be closed.");
            endTalk();
        }

        if(bReverVideoStart) {
            MyLog.i(TAG, "Device revervideo has opened, will be closed.");
            endReverVideo();
        }

        mSocket.closecamera();
        mSocket.close();

        MyLog.i(TAG, "Close process all resource has released.");
        return 1;
    }

    @Override
    public synchronized int startRecord(int channelId, String strSavePath){
        if(mVideoThreadList.size() == 0) {
            return 0;
        }

        Recorder recorder = mRecorderList.get(channelId);
        if(recorder != null){
            MyLog.e(TAG, "recorder already started");
            return 0;
        }

        VideoThread videoThread = mVideoThreadList.get(channelId);
        VideoPlayer player = null;
        if(videoThread != null) {
            player = videoThread.getPlayer();
        }

        if(strSavePath == null || strSavePath.length() == 0) {
            return 0;
        }

        if(player == null) {
            return 0;
        }

        // Used when no audio player is running yet: 8000 Hz and sound mode 1. Otherwise the
        // recorder takes the live audio player's rate and mode.
        int nSamplerate = 8000;
        int nSoundMode = 1;

        if (mAudioThread != null)
        {
            AudioPlayer audioPlayer = mAudioThread.getPlayer();
            if(audioPlayer != null) {
                nSamplerate = audioPlayer.mSamplerate;
                nSoundMode = audioPlayer.mSoundMode;
            }
        }

        // The codec and size come from the running video player, so recording must start after the
        // player has decoded the stream.
        recorder = Recorder.create(player.getCodec(), player.getWidth(), player.getHeight(), nSamplerate, nSoundMode, strSavePath, false, new Recorder.eventCallback(){
            @Override
            public void onEvent(int status, String path){
                super.onEvent(status, path);
                if(status == 1){
                    if("dyneArm7".contains("cn21")) {
                        sendMessage(3, 0, 0, "录像已保存到"+path);
                    }
                }
            }
        });

        if(recorder == null) {
            MyLog.e(TAG, "录像失败");
            return 0;
        }

        // The recorder is attached to both the channel's video thread and the shared audio thread,
        // so both streams feed the same file. stopRecord detaches it from both before closing it.
        mRecorderList.put(channelId, recorder);
        videoThread.setRecorder(recorder);
        if(mAudioThread != null)
            mAudioThread.addRecorder(recorder);

        if(!"dyneArm7".contains("cn21")) {
            sendMessage(29, 0, 0, "录像已保存到"+strSavePath);
        }

        MyLog.i(TAG, "startRecord "+strSavePath);
        return 1;
    }

    @Override
    public synchronized int stopRecord(int channelId){
        Recorder recorder = mRecorderList.get(channelId);
        if(recorder != null) {
            VideoThread videoThread = mVideoThreadList.get(channelId);
            if (videoThread != null)
                videoThread.setRecorder(null);
            if (mAudioThread != null)
                mAudioThread.delRecorder(recorder);
            mRecorderList.remove(channelId);
            recorder.close();
            return 1;
        }
        else{
            MyLog.e(TAG, "recorder not started");
            return 0;
        }
    }

    @Override
    public synchronized int stopRecord() {
        // Each pass removes one entry through stopRecord(channelId), so the loop ends when the map
        // is empty. It fetches a fresh iterator every time instead of iterating over the map,
        // because removing during a for-each would throw ConcurrentModificationException. The
        // nested synchronized call is fine because Java monitors are reentrant.
        while(mRecorderList.size() > 0) {
            Map.Entry<Integer, Recorder> entry = mRecorderList.entrySet().iterator().next();
            Integer channelId = entry.getKey();
            stopRecord(channelId);
        }

        return 1;
    }

    @Override
    public int VODSearch(short channel, String starttime, String endtime, short recordtype, short recordid)
    {
        // Both time strings must be non-empty. The result arrives later as event 18, and
        // getVODSearchData returns null until then.
        if ((starttime == null) || (starttime.length() == 0) || (endtime == null) || (endtime.length() == 0)) {
            return 0;
        }
        else
        {
            mSearchResult = null;
            if(mSocket.VODSearch(channel, starttime, endtime, recordtype, recordid) != 0){
                return 0;
            }
        }

        return 1;
    }

    @Override
    public int VODSearchEx(short channel, String starttime, String endtime, short type, short pagecurr, long filter)
    {
        // Same validation and result flow as VODSearch, with paging and filter passed to the
        // socket.
        if ((starttime == null) || (starttime.length() == 0) || (endtime == null) || (endtime.length() == 0)) {
            return 0;
        }
        else
        {
            mSearchResult = null;
            if(mSocket.VODSearchEx(channel, starttime, endtime, type, pagecurr, filter) != 0){
                return 0;
            }
        }

        return 1;
    }

    @Override
    public String getVODSearchData() {

        return mSearchResult;
    }

    @Override
    public long VODStartDownload(String filename, int offset, String savepath,
                                 vodDownloadCallback vdcb) {
        if(mVodDownloadThread != null) {
            return 0;
        }

        mVodDownloadCallback = vdcb;
        mVodDownloadHandle = mSocket.VODStartDownload(filename, offset);
        if(mVodDownloadCallback != null && mVodDownloadHandle > 0) {
            mVodDownloadThread = new DownloadThread(mSocket, mVodDownloadHandle, savepath, mDownloadCallback);
            mVodDownloadThread.start();
        }

        return mVodDownloadHandle;
    }
    @Override
    public long VODStartDownload(int channel, int start_time, int end_time, String savepath, vodDownloadCallback vdcb)
    {
        if(mVodDownloadByTimeThread != null)
            return 0;

        mVodDownloadCallback = vdcb;
        mVodDownloadHandle = mSocket.VODStartDownload(channel, start_time, end_time);
        if(mVodDownloadHandle == 0)
        {
            return 0;
        }
        else
        {
            mVodDownloadByTimeThread = new DownloadByTimeThread(mSocket, mVodDownloadHandle, channel, start_time, savepath, mDownloadByTimeCallback);
        }

        return mVodDownloadHandle;
    }
    @Override
    public long VODStartDownload(String filename, int offset, String savepath) {
        mVodDownloadHandle = mSocket.VODStartDownload(filename, offset);
        return mVodDownloadHandle;
    }

    @Override
    public int VODStopDownload(long handle){
        if(mVodDownloadThread != null) {
            mVodDownloadThread.close();
            mVodDownloadThread = null;
        }

        if(mVodDownloadByTimeThread != null) {
            mVodDownloadByTimeThread.close();
            mVodDownloadByTimeThread = null;
        }

        mVodDownloadHandle = 0;
        mVodDownloadCallback = null;
        if(mSocket.VODStopDownload(handle) == 0) {
            return 1;
        }
        else {
            return 0;
        }
    }

    @Override
    public byte[] VODDownloadData(long handle) {
        if(mVodDownloadThread == null) {
            return mSocket.VODGetDownloadData(handle);
        }
        else {
            return null;
        }
    }

    @Override
    public synchronized int VODStartPlayRecord(String filename, View mView1) {
        if (filename == null || filename.length() == 0) {
            return 0;
        }

        MyLog.i(TAG, "VODStartPlayRecord "+filename);
        if(mVideoThreadList.size() > 0) {
            MyLog.e(TAG, "video or audio thread already started");
            return 0;
        }

        if(mAudioThread != null) {
            MyLog.e(TAG, "video or audio thread already started");
            return 0;
        }

        // The device request goes out before any local thread is created, so a refusal leaves
        // nothing to clean up.
        if (mSocket.VODStartPlayRecord(filename) != 0) {
            bRecordPlay = false;
            MyLog.e(TAG, "VODStartPlayRecord "+filename+" failed");
            return 0;
        }

        bRecordPlay = true;
        // Playback always starts with audio on, overriding any earlier endAudio, and resets the
        // socket's sumSize counter.
        mSocket.sumSize = 0;
        bAudioStart = true;

        MultiViewParams params = new MultiViewParams();
        params.mChannelID = 0;
        params.mView1 = mView1;
        // The single view gets channel 0 and a rectangle covering the whole view.
        params.mRect1 = new RectF(0, 0, 1, 1);
        VideoThread videoThread = new VideoThread(mSocket, params, mVideoInfo.getDecoderType(), bAudioStart, mVideoCallback, mYUVCallback);
        mVideoThreadList.put(0, videoThread);
        videoThread.start();

        // The audio thread is created but not started. It starts when event 7 or
        // p2p_vod_start_resp delivers the audio format.
        mAudioThread = new AudioThread(mSocket, 0, bAudioStart);

        return 1;
    }

    @Override
    public synchronized int VODStartPlayRecord(String filename, MultiViewParams[] multiViewParams) {
        if (filename == null || filename.length() == 0) {
            return 0;
        }

        MyLog.i(TAG, "VODStartPlayRecord "+filename+" channel count "+multiViewParams.length);
        if(mVideoThreadList.size() > 0) {
            MyLog.e(TAG, "video or audio thread already started");
            return 0;
        }

        if(mAudioThread != null) {
            MyLog.e(TAG, "video or audio thread already started");
            return 0;
        }


        int[] channels = new int[multiViewParams.length];
        for(int i = 0; i < multiViewParams.length; i++)
            channels[i] = multiViewParams[i].mChannelID;
        if (mSocket.VODStartPlayRecord(filename, channels) != 0) {
            bRecordPlay = false;
            MyLog.e(TAG, "VODStartPlayRecord "+filename+" failed");
            return 0;
        }

        bRecordPlay = true;
        mSocket.sumSize = 0;
        bAudioStart = true;

        for(int i = 0; i < multiViewParams.length; i++)
        {
            VideoThread videoThread = new VideoThread(mSocket, multiViewParams[i], mVideoInfo.getDecoderType(), bAudioStart, mVideoCallback, mYUVCallback);
            mVideoThreadList.put(multiViewParams[i].mChannelID, videoThread);
            videoThread.start();
        }

        mAudioThread = new AudioThread(mSocket, 0, bAudioStart);

        return 1;
    }

    @Override
    public synchronized int VODStartPlayRecord(int starttime, int endtime, View mView1) {
        MyLog.i(TAG, "VODStartPlayRecord starttime "+starttime+" endtime "+endtime);
        if(mVideoThreadList.size() > 0) {
            MyLog.e(TAG, "video or audio thread already started");
            return 0;
        }

        if(mAudioThread != null) {
            MyLog.e(TAG, "video or audio thread already started");
            return 0;
        }

        if (mSocket.VODStartPlayRecord(starttime, endtime) != 0) {
            bRecordPlay = false;
            MyLog.e(TAG, "VODStartPlayRecord "+starttime+" to "+endtime+" failed");
            return 0;
        }

        bRecordPlay = true;
        mSocket.sumSize = 0;
        bAudioStart = true;

        MultiViewParams params = new MultiViewParams();
        params.mChannelID = 0;
        params.mView1 = mView1;
        params.mRect1 = new RectF(0, 0, 1, 1);
        VideoThread videoThread = new VideoThread(mSocket, params, mVideoInfo.getDecoderType(), bAudioStart, mVideoCallback, mYUVCallback);
        mVideoThreadList.put(0, videoThread);
        videoThread.start();

        mAudioThread = new AudioThread(mSocket, 0, bAudioStart);

        return 1;
    }

    @Override
    public synchronized int VODStartPlayRecord(int starttime, int endtime, MultiViewParams[] multiViewParams) {
        MyLog.i(TAG, "VODStartPlayRecord starttime "+starttime+" endtime "+endtime+" channel count "+multiViewParams.length);
        if(mVideoThreadList.size() > 0) {
            MyLog.e(TAG, "video or audio thread already started");
            return 0;
        }

        if(mAudioThread != null) {
            MyLog.e(TAG, "video or audio thread already started");
            return 0;
        }

        int[] channels = new int[multiViewParams.length];
        for(int i = 0; i < multiViewParams.length; i++)
            channels[i] = multiViewParams[i].mChannelID;
        if (mSocket.VODStartPlayRecord(starttime, endtime, channels) != 0) {
            bRecordPlay = false;
            MyLog.e(TAG, "VODStartPlayRecord "+starttime+" to "+endtime+" failed");
            return 0;
        }

        bRecordPlay = true;
        mSocket.sumSize = 0;
        bAudioStart = true;

        for(int i = 0; i < multiViewParams.length; i++)
        {
            VideoThread videoThread = new VideoThread(mSocket, multiViewParams[i], mVideoInfo.getDecoderType(), bAudioStart, mVideoCallback, mYUVCallback);
            mVideoThreadList.put(multiViewParams[i].mChannelID, videoThread);
            videoThread.start();
        }

        mAudioThread = new AudioThread(mSocket, 0, bAudioStart);

        return 1;
    }

    @Override
    public int VODMute() {
        synchronized (this) {
            if(bRecordPlay) {
                bAudioStart = false;
                if(mAudioThread != null) {
                    mAudioThread.setAudioFlag(bAudioStart);
                }
                for(Map.Entry<Integer, VideoThread> entry:mVideoThreadList.entrySet()){
                    Integer channelID = entry.getKey();
                    VideoThread videoThread = entry.getValue();
                    videoThread.setAudioFlag(bAudioStart);
                }
            }
            else {
                return 0;
            }
        }
        return 1;
    }

    @Override
    public int VODUnMute() {
        synchronized (this) {
            if(bRecordPlay) {
                bAudioStart = true;
                if(mAudioThread != null) {
                    mAudioThread.setAudioFlag(bAudioStart);
                }
                for(Map.Entry<Integer, VideoThread> entry:mVideoThreadList.entrySet()){
                    Integer channelID = entry.getKey();
                    VideoThread videoThread = entry.getValue();
                    videoThread.setAudioFlag(bAudioStart);
                }
            }
            else {
                return 0;
            }
        }
        return 1;
    }

    @Override
    public int VODPauseResumePlayRecord(int resume) {
        if(!bRecordPlay) {
            return 0;
        }

        if(mSocket.VODPauseResumePlayRecord(resume) == 0) {
            return 1;
        }
        else {
            return 0;
        }
    }

    @Override
    public int VODSeekPlayRecord(double value) {
        if(!bRecordPlay) {
            return 0;
        }

        if(mSocket.VODSeekPlayRecord(value) == 0) {
            return 1;
        }
        else {
            return 0;
        }
    }

    @Override
    public int VODSpeedPlayRecord(double value)
    {
        if(!bRecordPlay) {
            return 0;
        }

        if(mSocket.VODSpeedPlayRecord(value) == 0) {
            return 1;
        }
        else {
            return 0;
        }
    }

    @Override
    public int VODSeekPlayRecord(int value) {
        if(!bRecordPlay) {
            return 0;
        }

        if(mSocket.VODSeekPlayRecord(value) == 0) {
            return 1;
        }
        else {
            return 0;
        }
    }

    @Override
    public synchronized int VODStopPlayRecord() {
        if(!bRecordPlay) {
            return 0;
        }

        // Every video thread is closed and the map cleared, and then the audio thread is closed.
        // Flags are reset before the device stop, so local state is off even when the socket
        // reports failure.
        for(Map.Entry<Integer, VideoThread> entry:mVideoThreadList.entrySet()){
            Integer channelID = entry.getKey();
            VideoThread videoThread = entry.getValue();
            videoThread.close();
        }
        mVideoThreadList.clear();

        if(mAudioThread != null) {
            mAudioThread.close();
            mAudioThread = null;
        }
        bAudioStart = false;
        bRecordPlay = false;

        if(mSocket.VODStopPlayRecord() == 0) {
            return 1;
        }
        else {
            return 0;
        }
    }

    @Override
    public int VODGetRecordTotalTime() {
        // Negative values from the socket are reported as 0, so 0 covers both "no duration" and an
        // error.
        int totaltime = mSocket.VODGetRecordTotalTime();
        if (totaltime >= 0)
            return totaltime;
        else
            return 0;
    }

    @Override
    public int VODGetCurrentTimestamp() {
        // Negative positions become 0, and the cast to int keeps only the low 32 bits of larger
        // positions.
        long pos = mSocket.VODGetCurrentTimestamp();
        if (pos >= 0)
            return (int)pos;
        else
            return 0;
    }

    @Override
    public int GetOSDTime() {
        int t = mSocket.GetOSDTime();
        if (t >= 0)
            return t;
        else
            return 0;
    }

    @Override
    public int GetSDCardInfo(sdCardInfoCallback mSDCardInfoCallback) {
        mSDCardInfo = null;
        this.mSDCardInfoCallback = mSDCardInfoCallback;
        if(mSocket.QuerySDCardInfo() == 0) {
            return 1;
        }
        else {
            return 0;
        }
    }

    @Override
    public int UpdateView(MultiViewParams mMultiViewParams) {
        VideoThread videoThread = mVideoThreadList.get(mMultiViewParams.mChannelID);
        if(videoThread == null) {
            MyLog.e(TAG, mMultiViewParams.mChannelID+" realplay not started");
            return 0;
        }
        videoThread.updateView(mMultiViewParams);
        return 1;
    }

    @Override
    public int StartRealPlay(int channelID, View mView1) {
        synchronized (this) {
            VideoThread videoThread = mVideoThreadList.get(channelID);
            if(videoThread != null) {
                MyLog.e(TAG, channelID+" realplay already started");
                return 0;
            }

            if(mSocket.StartRealPlay(channelID) != 0) {
                MyLog.e(TAG, "打开视频失败");
                return 0;
            }

            MultiViewParams params = new MultiViewParams();
            params.mChannelID = channelID;
            params.mView1 = mView1;
            params.mRect1 = new RectF(0, 0, 1, 1);
            videoThread = new VideoThread(mSocket, params, mVideoInfo.getDecoderType(), bAudioStart, mVideoCallback, mYUVCallback);
            mVideoThreadList.put(channelID, videoThread);
            videoThread.start();

            // The audio thread is not started here. It is restarted with the stream format when
            // event 4 or p2p_video_start_resp arrives.
            if (mAudioThread == null) {
                mAudioThread = new AudioThread(mSocket, channelID, bAudioStart);
                mSocket.sumSize = 0;
                if(mSocket.startaudiolisten(channelID) != 0)
                {
                    MyLog.e(TAG, "打开摄像头监听失败......");
                    return 0;
                }
            }
        }

        return 1;
    }

    @Override
    public int StartRealPlay(MultiViewParams params) {
        synchronized (this) {
            VideoThread videoThread = mVideoThreadList.get(params.mChannelID);
            if(videoThread != null) {
                MyLog.e(TAG, params.mChannelID+" realplay already started");
                return 0;
            }

            if(mSocket.StartRealPlay(params.mChannelID) != 0) {
                MyLog.e(TAG, "打开视频失败");
                return 0;
            }

            videoThread = new VideoThread(mSocket, params, mVideoInfo.getDecoderType(), bAudioStart, mVideoCallback, mYUVCallback);
            mVideoThreadList.put(params.mChannelID, videoThread);
            videoThread.start();

            if (mAudioThread == null) {
                mAudioThread = new AudioThread(mSocket, params.mChannelID, bAudioStart);
                mSocket.sumSize = 0;
                if(mSocket.startaudiolisten(params.mChannelID) != 0)
                {
                    MyLog.e(TAG, "打开摄像头监听失败......");
                    return 0;
                }
            }
        }
        return 1;
    }

    @Override
    public int StopRealPlay() {
        synchronized (this) {
            // Removes one channel per pass through StopRealPlay(channelID), with a fresh iterator
            // each time so the removal does not disturb iteration.
            while(mVideoThreadList.size() > 0) {
                Map.Entry<Integer, VideoThread> entry = mVideoThreadList.entrySet().iterator().next();
                Integer channelID = entry.getKey();
                StopRealPlay(channelID);
            }
        }

        return 1;
    }

    @Override
    public int StopRealPlay(int channelID) {
        synchronized (this) {
            VideoThread videoThread = mVideoThreadList.get(channelID);
            if (videoThread != null) {
                mVideoThreadList.remove(channelID);
                videoThread.close();
            }

            if(mVideoThreadList.size() == 0) {
                if(mAudioThread != null)
                {
                    // The listen session belongs to the channel that first started the audio
                    // thread, not necessarily the channel being stopped now. If stopping it fails,
                    // the method returns 0 here and the talk, reverse-video and device stop steps
                    // below are not reached.
                    if(mSocket.stopaudiolisten(mAudioThread.mChannalID) != 0)
                    {
                        MyLog.e(TAG, "关闭摄像头监听失败......");
                        return 0;
                    }
                    mAudioThread.close();
                    mAudioThread = null;
                }
            }

            if(mVideoThreadList.size() == 0) {
                if(bTalkStart) {
                    MyLog.i(TAG, "Device talk has opened, will be closed.");
                    endTalk();
                }
            }

            if(mVideoThreadList.size() == 0) {
                if(bReverVideoStart) {
                    MyLog.i(TAG, "Device revervideo has opened, will be closed.");
                    endReverVideo();
                }
            }

            if(mSocket.StopRealPlay(channelID) != 0) {
                MyLog.e(TAG, "关闭视频失败");
                return 0;
            }
        }

        return 1;
    }

    @Override
    public int QueryCameraStatus() {
        return mSocket.QueryCameraStatus();
    }

    @Override
    public int setRecordState(int state) {
        // The socket's 0-on-success result is translated to this class's 1-on-success.
        return mSocket.setRecordState(state) == 0 ? 1 : 0;
    }

    @Override
    public synchronized int getVideoType(int channelID) {
        if(mVideoThreadList.size() == 0) {
            return 0;
        }

        VideoThread videoThread = mVideoThreadList.get(channelID);
        if(videoThread == null)
            return 0;

        VideoPlayer player = videoThread.getPlayer();
        if(player != null){
            return player.getCodec();
        }
        return 0;
    }

    @Override
    public synchronized int getVideoBitrate(int channelID){
        if(mVideoThreadList.size() == 0) {
            return 0;
        }

        VideoThread videoThread = mVideoThreadList.get(channelID);
        if(videoThread == null)
            return 0;

        VideoPlayer player = videoThread.getPlayer();
        if(player != null){
            return player.mBitrate;
        }
        return 0;
    }

    @Override
    public synchronized int getVideoFramerate(int channelID){
        if(mVideoThreadList.size() == 0) {
            return 0;
        }

        VideoThread videoThread = mVideoThreadList.get(channelID);
        if(videoThread == null)
            return 0;

        VideoPlayer player = videoThread.getPlayer();
        if(player != null){
            return player.mFramerate;
        }
        return 0;
    }

    @Override
    public synchronized int getRealVideoFramerate(int channelID){
        if(mVideoThreadList.size() == 0) {
            return 0;
        }

        VideoThread videoThread = mVideoThreadList.get(channelID);
        if(videoThread == null)
            return 0;

        VideoPlayer player = videoThread.getPlayer();
        if(player != null){
            return player.mRealframerate;
        }
        return 0;
    }

    @Override
    public synchronized int getVideoWidth(int channelID){
        if(mVideoThreadList.size() == 0) {
            return 0;
        }

        VideoThread videoThread = mVideoThreadList.get(channelID);
        if(videoThread == null)
            return 0;

        VideoPlayer player = videoThread.getPlayer();
        if(player != null){
            return player.mWidth;
        }
        return 0;
    }

    @Override
    public synchronized int getVideoHeight(int channelID){
        if(mVideoThreadList.size() == 0) {
            return 0;
        }

        VideoThread videoThread = mVideoThreadList.get(channelID);
        if(videoThread == null)
            return 0;

        VideoPlayer player = videoThread.getPlayer();
        if(player != null){
            return player.mHeight;
        }
        return 0;
    }

    @Override
    public synchronized int getAudioFormat() {
        if(mAudioThread == null) {
            return 0;
        }

        AudioPlayer player = mAudioThread.getPlayer();
        if(player != null) {
            return player.mFomart;
        }

        return 0;
    }

    @Override
    public synchronized int getAudioSamplerate() {
        if(mAudioThread == null) {
            return 0;
        }

        AudioPlayer player = mAudioThread.getPlayer();
        if(player != null) {
            return player.mSamplerate;
        }

        return 0;
    }

    @Override
    public synchronized int getAudioBitwidth() {
        if(mAudioThread == null) {
            return 0;
        }

        AudioPlayer player = mAudioThread.getPlayer();
        if(player != null) {
            return player.mBitWidth;
        }

        return 0;
    }

    @Override
    public synchronized int getAudioSoundmode() {
        if(mAudioThread == null) {
            return 0;
        }

        AudioPlayer player = mAudioThread.getPlayer();
        if(player != null) {
            return player.mSoundMode;
        }

        return 0;
    }





    //////////////////////////////////////////////////////////////////for P2P START //////////////////////////////////////////////////////////////////
    private int getdeviceinfo(String strddnsaddr, String strddnsname){

        // Queries the DDNS server for the device record. A reply with result 1 fills VideoInfo's
        // link, factory and device types, ports, IP, status, and turn and stun from an optional
        // "server" object. Returns 0 on success, -1 for a negative device status, -5 for a non-200
        // reply or unparsable body, and -4 for a transport error.
        try {
            HttpApiClient device = new HttpApiClient(strddnsaddr);
            Response<String> device_result = device.getDeviceInfo(strddnsname, "2", "1");
            MyLog.i(TAG, "Http getDeviceInfo result " + device_result.code() + ", body = " + device_result.body());
            if(device_result.code() != 200)
            {
                MyLog.e(TAG, "httpGet response is error "+device_result.code());
                return -5;
            }
            else
            {
                try {
                    JSONObject test = new JSONObject(device_result.body());
                    int result = test.getInt("result");
                    if(result == 1)
                    {
                        JSONObject device2 = test.getJSONObject("device");
                        // optInt gives 0 for a missing status, so only an explicit negative status
                        // counts as a failure here.
                        int status = device2.optInt("status");
                        if(status < 0)
                        {
                            Log.i(TAG, "httpGet status is error "+status);
                            return -1;
                        }
                        mVideoInfo.setLinkTypeId(device2.optInt("linkTypeId"));
                        mVideoInfo.setFactoryTypeId(device2.optInt("factoryTypeId"));
                        mVideoInfo.setDeviceTypeId(device2.optInt("deviceTypeId"));
                        mVideoInfo.setWebPort(device2.optInt("webPort"));
                        mVideoInfo.setStatus(device2.optInt("status"));
                        mVideoInfo.setIp(device2.optString("ip"));
                        mVideoInfo.setPort(device2.optInt("port"));
                        mVideoInfo.setRtmpPort(device2.optInt("rtmpPort"));
                        // A missing "server" object is logged and ignored, so turn and stun keep
                        // their earlier values. When the object is present, optString stores an
                        // empty string for any missing key rather than null.
                        try {
                            JSONObject server = test.getJSONObject("server");
                            mVideoInfo.setTurn(server.optString("turn"));
                            mVideoInfo.setStun(server.optString("stun"));
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return -5;
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            return -4;
        }

        return 0;
    }

    private int gettcpinfo(String strddnsaddr, String strddnsname)
    {
        try{
            HttpApiClient device = new HttpApiClient(strddnsaddr);
            Response<String> getmdsversion_result = device.getTcpServer(strddnsname);
            MyLog.i(TAG, "Http getTcpServer result "+getmdsversion_result.code()+", "+getmdsversion_result.body());
            if(getmdsversion_result.code() != 200)
            {
                MyLog.e(TAG, "httpGet response is error "+getmdsversion_result.code());
                return -5;
            }

            String temp = getmdsversion_result.body();
            // Commas are removed first, so a reply "{result=ok},host:10010" becomes
            // "{result=ok}host:10010". After the marker is cut off, "host:10010" remains.
            temp = temp.replace(",", "");
            if(!temp.contains("{result=ok}"))
            {
                return -5;
            }
            temp = temp.substring("{result=ok}".length());
            // ports above 9999 carry an offset that is added to the tcp port
            int serverport = Integer.parseInt(temp.split(":")[1]);
            int currentport = serverport > 9999 ? serverport - 9999 : 0;

            // The second request goes to the TCP server found in the first reply, using plain
            // HTTP.
            device = new HttpApiClient("http://"+temp);
            getmdsversion_result = device.getTcpInfo(strddnsname);
            MyLog.i(TAG, "Http getTcpInfo result "+getmdsversion_result.code()+", "+getmdsversion_result.body());

            if(getmdsversion_result.code() != 200) {
                MyLog.e(TAG, "httpGet response is error "+getmdsversion_result.code());
                return -3;
            }

            temp = getmdsversion_result.body();
            String host = temp.split(":")[0];
            int port = Integer.parseInt(temp.split(":")[1])+currentport;
            MyLog.i(TAG, "Get Tcp Info, host "+host+", port "+port);
            mVideoInfo.setTcpServer(host);
            mVideoInfo.setTcpPort(port);
        }catch (Exception e)
        {
            e.printStackTrace();
            return -4;
        }

        return 0;
    }

    /**
     * Translates the socket's 0-on-success result into 1 for success and 0 for failure, as a long
     * so opencamera can compare it with 0L.
     */
    private long opencamerabyDistribute(String strserveraddr, String strddnsname, String strserverip, int nserverport, String username, String userpwd, int user_session){
        if(0 != mSocket.opencamerabydistribute(strserveraddr, strddnsname, strserverip, nserverport, username, userpwd, user_session)) {
            MyLog.e(TAG, "Device init failed.");
            return 0;
        }
        else {
            return 1;
        }
    }

    /**
     * Same as the overload above, also passing a log name to the socket.
     */
    private long opencamerabyDistribute(String strserveraddr, String strddnsname, String strserverip, int nserverport, String username, String userpwd, String objname, int user_session){
        if(0 != mSocket.opencamerabydistribute(strserveraddr, strddnsname, strserverip, nserverport, username, userpwd, objname, user_session)) {
            MyLog.e(TAG, "Device init failed.");
            return 0;
        }
        else {
            return 1;
        }
    }

    /**
     * Parses count integers starting at index from, or returns null when there are too few fields
     * or any of them is not a number. For example, ["7","x"] with from 0 and count 2 returns null,
     * and ["1","2","3"] with from 1 and count 2 gives {2, 3}.
     */
    private int[] parseIntFields(String[] srcs, int from, int count) {
        if (srcs == null || srcs.length < from + count) {
            return null;
        }
        int[] values = new int[count];
        try {
            for (int i = 0; i < count; i++) {
                values[i] = Integer.parseInt(srcs[from + i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return values;
    }

    /**
     * Only a JSON object passes. A JSON array such as "[1]" or plain text is rejected, and the
     * caller then forwards the data unparsed.
     */
    private boolean isValidJson(String jsonstring) {
        try {
            new JSONObject(jsonstring);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }
    /**
     * Maps the reply's "type" string to a handler index, then applies it. Returns 0 when the type
     * is known and all required keys are present. An unknown type, or a missing or mistyped key
     * (which makes getString or getInt throw), returns -1, and the caller then forwards the raw
     * text as message 37.
     */
    private int parseTransJson(String str)
    {
        try {
            JSONObject obj_result = new JSONObject(str);
            String type = obj_result.optString("type");
            int check = -1;
            switch (type)
            {
                case "answer_ice":
                    check = 0;
                    break;
                case "p2p_video_start_resp":
                    check = 1;
                    break;
                case "p2p_talk_start_resp":
                    check = 2;
                    break;
                case "p2p_revervideo_start_resp":
                    check = 3;
                    break;
                case "p2p_vod_start_resp":
                    check = 4;
                    break;
                case "p2p_download_start_resp":
                    check = 5;
                    break;
            }
            switch (check)
            {
                case 0:
                    // The ICE answer matters only while a P2P session object exists. Any result
                    // other than "p2p_ok" releases the session and marks the P2P status -1:
                    // "p2p_not_support" sends message 68 and any other value sends 67. "p2p_ok"
                    // passes the candidate to the P2P session.
                    if(mSocket.mP2P != null) {
                        String candidate = obj_result.getString("result");
                        if(!candidate.equals("p2p_ok")) {
                            MyLog.e(TAG, "answer_ice return " + candidate);
                            mSocket.mP2PStatus = -1;
                            if (mSocket.mP2P!= null) {
                                mSocket.mP2P.release();
                                mSocket.mP2P = null;
                            }
                            if(candidate.equals("p2p_not_support"))
                            {
                                sendMessage(68, 0, 0, null);
                            }
                            else {
                                sendMessage(67, 0, 0, null);
                            }
                        }
                        else{
                            candidate = obj_result.getString("candidate");
                            mSocket.mP2P.pushMsg(0, candidate);
                        }
                    }
                    break;
                case 1:
                    // The transdata counterpart of events 4 and 8. A zero result restarts the
                    // audio thread with the reported format, and a nonzero result is reported as
                    // message 25 carrying the result code.
                    int result1 = obj_result.getInt("result");
                    MyLog.i(TAG, obj_result.getInt("cmd_camid")+" p2p_video_start_resp return " + result1);
                    if(result1 == 0)
                    {
                        if(mAudioThread != null) {
                            mAudioThread.mFormat = obj_result.getInt("format");
                            mAudioThread.mSamplerate = obj_result.getInt("samplerate");
                            mAudioThread.mBitwidth = obj_result.getInt("bitwidth");
                            mAudioThread.mSoundmode = obj_result.getInt("soundmode");

                            try {
                                mAudioThread.close();
                                mAudioThread.start();
                            } catch (Exception e) {
                            }
                        }
                    }
                    else {
                        MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive open camera failed event ntf.");
                        sendMessage(25, result1, 0, "打开视频错误，可能已断开......");
                    }
                    break;
                case 2:
                    int result2 = obj_result.getInt("result");
                    MyLog.i(TAG, "p2p_talk_start_resp return " + result2);
                    // Same confirmation logic as event 5. If talk has already been ended locally
                    // the device voice is stopped; otherwise the talk thread is created once.
                    if(result2 == 0)
                    {
                        if(!bTalkStart) {
                            if(mSocket.stopvoice() != 0)
                                MyLog.e(TAG, "关闭摄像头对讲失败......");
                        }
                        else {
                            if (mTalkthread == null) {
                                mTalkthread = new TalkThread(mSocket);
                                mTalkthread.start();
                            }
                        }
                    }
                    else {
                        // Result codes 2 and 7 map to messages 31 and 32, as with event 10.
                        // endTalk clears local talk state first.
                        endTalk();
                        if(result2 == 2)
                        {
                            sendMessage(31, 0, 0, null);
                        }
                        else if (result2 == 7)
                        {
                            sendMessage(32, 0, 0, null);
                        }
                        else {
                            sendMessage(3, 0, 0, "打开摄像头对讲失败......");
                        }
                    }
                    break;

                case 3:
                    int result3 = obj_result.getInt("result");
                    MyLog.i(TAG, "p2p_revervideo_start_resp return " + result3);
                    // A successful reply that arrives after endReverVideo makes the device stop
                    // reverse video. Errors 2 and 7 map to messages 39 and 40.
                    if(result3 == 0)
                    {
                        if(!bReverVideoStart) {
                            if(mSocket.stoprevervideo() != 0)
                                MyLog.e(TAG, "关闭摄像头反向视频失败......");
                        }
                    }
                    else {
                        endReverVideo();
                        if(result3 == 2)
                        {
                            sendMessage(39, 0, 0, null);
                        }
                        else if (result3 == 7)
                        {
                            sendMessage(40, 0, 0, null);
                        }
                        else {
                            sendMessage(3, 0, 0, "打开摄像头反向视频失败......");
                        }
                    }
                    break;

                case 4:
                    // The playback counterpart of event 7. The audio thread picks up the reported
                    // format by being closed and started again.
                    int result4 = obj_result.getInt("result");
                    MyLog.i(TAG, "p2p_vod_start_resp return " + result4);
                    if(result4 == 0)
                    {
                        if(mAudioThread != null) {
                            mAudioThread.mFormat = obj_result.getInt("format");
                            mAudioThread.mSamplerate = obj_result.getInt("samplerate");
                            mAudioThread.mBitwidth = obj_result.getInt("bitwidth");
                            mAudioThread.mSoundmode = obj_result.getInt("soundmode");

                            try {
                                mAudioThread.close();
                                mAudioThread.start();
                            } catch (Exception e) {
                            }
                        }
                    }
                    else {
                        MyLog.i(TAG, mVideoInfo.getDdnsname()+" Receive open camera failed event ntf.");
                        sendMessage(25, result4, 0, "打开视频错误，可能已断开......");
                    }
                    break;

                case 5:
                    int result5 = obj_result.getInt("result");
                    MyLog.i(TAG, "p2p_download_start_resp return " + result5);
                    // Success fills the ten stream fields of the waiting time-range download
                    // thread and starts it. A nonzero result, or no waiting thread, sends message
                    // 3 with the result code as arg1.
                    if(result5 == 0 && mVodDownloadByTimeThread != null)
                    {
                        mVodDownloadByTimeThread.mVideotype = obj_result.getInt("videotype");
                        mVodDownloadByTimeThread.mDuration = obj_result.getInt("duration");
                        mVodDownloadByTimeThread.mBitRate = obj_result.getInt("bitRate");
                        mVodDownloadByTimeThread.mFrameRate = obj_result.getInt("frameRate");
                        mVodDownloadByTimeThread.mWidth = obj_result.getInt("width");
                        mVodDownloadByTimeThread.mHeight = obj_result.getInt("height");
                        mVodDownloadByTimeThread.mFormat = obj_result.getInt("format");
                        mVodDownloadByTimeThread.mSamplerate = obj_result.getInt("samplerate");
                        mVodDownloadByTimeThread.mBitwidth = obj_result.getInt("bitwidth");
                        mVodDownloadByTimeThread.mSoundmode = obj_result.getInt("soundmode");
                        mVodDownloadByTimeThread.start();
                    }
                    else {
                        sendMessage(3, result5, 0, "下载录像文件失败");
                    }
                    break;

                // Reached for a type outside the six known ones. Returning -1 makes the event
                // handler forward the raw JSON to the UI.
                default:
                    return -1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }
    //////////////////////////////////////////////////////////////////for P2P END //////////////////////////////////////////////////////////////////
}
