/*
 * Fronts a camera connection, forwarding live view, audio listen and talk, reverse video, recorded
 * playback and download, PTZ and settings calls to the native dev_2 wrapper through one device
 * handle. Either opencamerabydistribute overload stores that handle in iDeviceHandle, and only a
 * successful closecamera clears it. While the handle is 0, the guarded methods log and return -1,
 * null, or 0 for the download starts. Several stream methods first test whether mP2P is set and
 * mP2PStatus is 0. If so, they send a JSON control message over the native handle with
 * SendTransData and then drive the P2PClient instead of the native call. Calls therefore need an
 * open handle first, and closecamera last.
 */
package com.selvenex.ipcam.p2p;

import com.selvenex.ipcam.MyLog;
import com.selvenex.ipcam.dev_2;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketClient {

    private static final String TAG  = "SocketClient";
    public static int ERR_NO_CAMERA = 9999;
    public static int ERR_NO_SERVER = 9998;

    /**
     * Connection settings kept from the constructor; the open methods take their server and user
     * name as arguments instead of reading these fields.
     */
    private String ddnsServer = null;

    private String deviceUid = null;

    private String strUsername = null;

    private String strPassword = null;

    /**
     * Created once in the constructor; because the field is public and assignable from outside,
     * many guards below also test it for null alongside the handle.
     */
    public dev_2 devJNI = null;
    /**
     * mP2P and mP2PStatus are set from outside this class; a method takes its P2P branch only when
     * mP2P is non-null and mP2PStatus is exactly 0, so the initial -1 keeps every call on the
     * native path.
     */
    public P2PClient mP2P = null;
    public int mP2PStatus = -1;

    /**
     * Reset to 0 by close(), which touches nothing else.
     */
    public int sumSize = 0;
    /**
     * Native device handle, where 0 means no camera is open; it is also written as the session_id
     * value in every P2P JSON message.
     */
    public long iDeviceHandle = 0;

    /**
     * Stores the settings and builds the dev_2 wrapper with the caller's event callback; no
     * connection is made until an open method runs.
     */
    public SocketClient(String server, String uid, String username, String password, dev_2.eventCallback eCallback) {

        ddnsServer = server;
        deviceUid = uid;
        strUsername = username;
        strPassword = password;
        devJNI = new dev_2(eCallback);
    }

    /**
     * Only clears the byte counter and leaves the native handle open; closecamera is what releases
     * it.
     */
    public void close() {

        sumSize = 0;
    }

    /**
     * Maps the returned handle to a status: a 0 handle gives -1 and any other gives 0, so callers
     * read success from the return and the handle from iDeviceHandle. A failed open writes 0 into
     * iDeviceHandle, and an open while one is already held replaces the stored handle without
     * closing it.
     */
    public long opencamerabydistribute(String server, String uid, String username, int port, String ddns_channel, String ddns_host, int idr_req) {

        iDeviceHandle = devJNI.OpenCameraByDistribute(server, uid, username, port, ddns_channel, ddns_host, idr_req);
        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "JNI wrapper call OpenCameraByDistribute failed.");
            return -1;
        }
        else {

            MyLog.i(TAG, "JNI wrapper call OpenCameraByDistribute success.");
            return 0;
        }
    }

    /**
     * Same as the other overload but passes a token to OpenCameraByDistributeToken; both log the
     * same messages, so the log does not show which variant ran.
     */
    public long opencamerabydistribute(String server, String uid, String username, int port, String ddns_channel, String ddns_host, String token, int idr_req) {

        iDeviceHandle = devJNI.OpenCameraByDistributeToken(server, uid, username, port, ddns_channel, ddns_host, token, idr_req);
        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "JNI wrapper call OpenCameraByDistribute failed.");
            return -1;
        }
        else {

            MyLog.i(TAG, "JNI wrapper call OpenCameraByDistribute success.");
            return 0;
        }
    }

    /**
     * Returns -1 without a native call when nothing is open, otherwise the native result
     * unchanged.
     */
    public int closecamera() {

        int nRet = 0;
        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "The devcie what will be closed has not opened.");
            return -1;
        }

        nRet = devJNI.CloseCamera(iDeviceHandle);
        if (0 != nRet) {

            MyLog.e(TAG, "JNI wrapper call CloseCamera failed.");
        }
        else {

            MyLog.i(TAG, "JNI wrapper call CloseCamera success.");
            // Cleared only on success, so after a failed close the handle stays set and
            // closecamera can be called again.
            iDeviceHandle = 0;
        }

        return nRet;
    }

    /**
     * Native-only: unlike the talk and video methods it has no P2P branch, so it needs an open
     * handle even while P2P is active.
     */
    public int startaudiolisten(int camid) {

        int nRet = 0;
        if (0 == iDeviceHandle) {
            MyLog.e(TAG, "Device handle does not init.");
            return -1;
        }

        nRet = devJNI.StartListenIn(iDeviceHandle, camid);
        if (0 != nRet) {

            MyLog.e(TAG, "JNI wrapper call StartListenIn failed.");
        }
        else {

            MyLog.i(TAG, "JNI wrapper call StartListenIn success.");
        }

        return nRet;
    }

    public int stopaudiolisten(int camid) {

        int nRet = 0;
        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "Device handle does not init.");
            return -1;
        }

        nRet = devJNI.StopListenIn(iDeviceHandle, camid);
        if (0 != nRet) {

            MyLog.e(TAG, "JNI wrapper call StartListen failed.");
        }
        else {

            MyLog.i(TAG, "JNI wrapper call StopListen success.");
        }

        return nRet;
    }

    /**
     * Starts two-way talk. On the P2P path it announces the start, for example
     * {"type":"p2p_talk_start","session_id":12345} for handle 12345, then calls startTalk and
     * returns 0 whatever SendTransData returned; otherwise it calls StartTalk on the native handle
     * and returns that result.
     */
    public int startvoice() {

        int nRet = 0;
        if (mP2P != null && mP2PStatus == 0) {

            JSONObject msg = new JSONObject();
            try {
                msg.put("type", "p2p_talk_start");
                msg.put("session_id", iDeviceHandle);
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }

            MyLog.i(TAG, "p2p SendTransData "+ msg);

            SendTransData(msg.toString());

            mP2P.startTalk();
            return 0;
        }

        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "Device handle does not init.");
            return -1;
        }

        nRet = devJNI.StartTalk(iDeviceHandle);
        if (0 != nRet) {

            MyLog.e(TAG, "Device process start voice failed.");
        }
        else {

            MyLog.i(TAG, "Device process start voice success.");
        }

        return nRet;
    }

    /**
     * Same shape as startvoice, with p2p_talk_stop and stopTalk on the P2P path and StopTalk
     * natively.
     */
    public int stopvoice() {

        int nRet = 0;
        if (mP2P != null && mP2PStatus == 0) {

            JSONObject msg = new JSONObject();
            try {
                msg.put("type", "p2p_talk_stop");
                msg.put("session_id", iDeviceHandle);
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }

            MyLog.i(TAG, "p2p SendTransData "+ msg);

            SendTransData(msg.toString());

            mP2P.stopTalk();
            return 0;
        }

        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "Device handle does not init.");
            return -1;
        }

        nRet = devJNI.StopTalk(iDeviceHandle);
        if (0 != nRet) {

            MyLog.e(TAG, "Device process stop voice failed.");
        }
        else {

            MyLog.i(TAG, "Device process stop voice success.");
        }

        return nRet;
    }

    /**
     * The gain factor goes straight to AmplifyVoice with no range check here, so any float,
     * including 0 or a negative value, reaches the native layer.
     */
    public int amplifyvoice(float mul) {

        int nRet = 0;
        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "Device handle does not init.");
            return -1;
        }

        nRet = devJNI.AmplifyVoice(iDeviceHandle, mul);
        if (0 != nRet) {

            MyLog.e(TAG, "Device process amplify voice failed.");
        }
        else {

            MyLog.i(TAG, "Device process amplify voice success.");
        }

        return nRet;
    }

    /**
     * Native-only; the flag reaches AgcVoice unchanged and the native result is returned as is.
     */
    public int agcvoice(boolean enabled) {

        int nRet = 0;
        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "Device handle does not init.");
            return -1;
        }

        nRet = devJNI.AgcVoice(iDeviceHandle, enabled);
        if (0 != nRet) {

            MyLog.e(TAG, "Device process agc voice failed.");
        }
        else {

            MyLog.i(TAG, "Device process agc voice success.");
        }

        return nRet;
    }

    /**
     * Native-only; count goes to JitterFrameCount without any bounds check.
     */
    public int jitterframecount(int count) {

        int nRet = 0;
        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "Device handle does not init.");
            return -1;
        }

        nRet = devJNI.JitterFrameCount(iDeviceHandle, count);
        if (0 != nRet) {

            MyLog.e(TAG, "Device process jitter frame count failed.");
        }
        else {

            MyLog.i(TAG, "Device process jitter frame count success.");
        }

        return nRet;
    }

    /**
     * Pulls the next video frame for camid from whichever path is active, handing lpFrameParam to
     * that source as is. Returns null when neither the P2P path nor a native handle is available,
     * which callers must treat as no frame.
     */
    public byte[] getvideodata(int camid, long lpFrameParam[]) {

        if (mP2P != null && mP2PStatus == 0) {

            return mP2P.getVideoData(camid, lpFrameParam);
        }

        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "Device handle does not init.");
            return null;
        }

        return devJNI.GetVideoData(iDeviceHandle, camid, lpFrameParam);
    }

    /**
     * Audio counterpart of getvideodata without a camera id, with the same source selection and
     * null when no handle is open.
     */
    public byte[] getaudiodata(long lpFrameParam[]) {

        if (mP2P != null && mP2PStatus == 0) {

            return mP2P.getAudioData(lpFrameParam);
        }
        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "Device handle does not init.");
            return null;
        }

        return devJNI.GetAudioData(iDeviceHandle, lpFrameParam);
    }

    /**
     * Sends the whole array with lpAudioData.length as its size, so a null array throws
     * NullPointerException on either path. On the native path any non-zero result becomes -2,
     * which keeps -1 for a missing handle; the P2P path returns 0.
     */
    public int sendvoicedata(byte[] lpAudioData) {

        int nRet = 0;
        if (mP2P != null && mP2PStatus == 0) {

            mP2P.sendVoiceData(lpAudioData, lpAudioData.length);
            return 0;
        }

        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "Device handle does not init.");
            return -1;
        }

        nRet = devJNI.SendVoiceData(iDeviceHandle, lpAudioData, lpAudioData.length);
        if (0 != nRet) {

            MyLog.e(TAG, "Device process send voice data failed.");

            nRet = -2;
        }

        return nRet;
    }

    /**
     * Native-only send of the lpEchoData buffer with the same result mapping: -1 for no handle, -2
     * for a native failure, 0 for success.
     */
    public int sendvoicerefdata(byte[] lpEchoData) {

        int nRet = 0;
        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "Device handle does not init.");
            return -1;
        }

        nRet = devJNI.SendVoiceRefData(iDeviceHandle, lpEchoData, lpEchoData.length);
        if (0 != nRet) {

            MyLog.e(TAG, "Device process send voice data failed.");

            nRet = -2;
        }

        return nRet;
    }

    /**
     * On the P2P path the JSON carries only type and session_id, and camid, bit type, width,
     * height and frame rate go only to startReverVideo. The native path passes all five to
     * StartReverVideo.
     */
    public int startrevervideo(int camid, int nBitType, int nWidth, int nHeight, int nFramRate) {

        int nRet = 0;
        if (mP2P != null && mP2PStatus == 0) {

            JSONObject msg = new JSONObject();
            try {
                msg.put("type", "p2p_revervideo_start");
                msg.put("session_id", iDeviceHandle);
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }

            MyLog.i(TAG, "p2p SendTransData "+ msg);

            SendTransData(msg.toString());

            mP2P.startReverVideo(camid, nBitType, nWidth, nHeight, nFramRate);
            return 0;
        }

        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "Device handle does not init.");
            return -1;
        }

        nRet = devJNI.StartReverVideo(iDeviceHandle, camid, nBitType, nWidth, nHeight, nFramRate);
        if (0 != nRet) {

            MyLog.e(TAG, "Device process start rever video failed.");
        }
        else {

            MyLog.i(TAG, "Device process start rever video success.");
        }

        return nRet;
    }

    /**
     * Picks its path by the same P2P test as startrevervideo, so the start and stop calls land on
     * the same side only if the mP2P state is unchanged between them.
     */
    public int stoprevervideo() {

        int nRet = 0;
        if (mP2P != null && mP2PStatus == 0) {

            JSONObject msg = new JSONObject();
            try {
                msg.put("type", "p2p_revervideo_stop");
                msg.put("session_id", iDeviceHandle);
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }

            MyLog.i(TAG, "p2p SendTransData "+ msg);

            SendTransData(msg.toString());

            mP2P.stopReverVideo();
            return 0;
        }

        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "Device handle does not init.");
            return -1;
        }

        nRet = devJNI.StopReverVideo(iDeviceHandle);
        if (0 != nRet) {

            MyLog.e(TAG, "Device process stop rever video failed.");
        }
        else {

            MyLog.i(TAG, "Device process stop rever video success.");
        }

        return nRet;
    }

    /**
     * Two sizes are passed on: lpData.length as the buffer length and nDataSize as a separate
     * count. Native failures map to -2 as in sendvoicedata.
     */
    public int sendrevervideodata(byte[] lpData, int nDataSize, long lTimeStamp) {

        int nRet = 0;
        if (mP2P != null && mP2PStatus == 0) {

            mP2P.sendReverVideoData(lpData, lpData.length, nDataSize, lTimeStamp);
            return 0;
        }

        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "Device handle does not init.");
            return -1;
        }

        nRet = devJNI.SendReverVideoData(iDeviceHandle, lpData, lpData.length, nDataSize, lTimeStamp);
        if (0 != nRet) {

            MyLog.e(TAG, "Device process send rever video data failed.");

            nRet = -2;
        }

        return nRet;
    }

    /**
     * Native-only PTZ command; ptzcmd and speed pass through unchecked, and the native result is
     * returned as is.
     */
    public int ptzctrlstandard(int ptzcmd, int speed) {

        int nRtn = 0;
        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        nRtn = devJNI.PTZCtrlStandard(iDeviceHandle, ptzcmd, speed);
        if (0 != nRtn) {

            MyLog.e(TAG, "Device JNI wrapper call PTZCtrlStandard failed.");
        }

        return nRtn;
    }

    /**
     * Calls PTZCtrlPreset, not a control entry, with the same guard and pass-through as
     * ptzctrlstandard.
     */
    public int ptzctrlControl(int ptzcmd, int speed) {

        int nRtn = 0;
        if (0 == iDeviceHandle) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        nRtn = devJNI.PTZCtrlPreset(iDeviceHandle, ptzcmd, speed);
        if (0 != nRtn) {

            MyLog.e(TAG, "Device JNI wrapper call PTZCtrlPreset failed.");
        }

        return nRtn;
    }

    /**
     * From here on the guard also tests devJNI for null; the native result is returned unchanged.
     */
    public int setImgFlip(int camid) {

        int nRtn = 0;
        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        nRtn = devJNI.setImgFlip(iDeviceHandle, camid);
        if (0 != nRtn) {

            MyLog.e(TAG, "Device JNI wrapper call setImgFlip failed.");
        }

        return nRtn;
    }

    /**
     * Forwards direction to PTZZoom under the same guard.
     */
    public int setZoom(int direction) {

        int nRtn = 0;
        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        nRtn = devJNI.PTZZoom(iDeviceHandle, direction);
        if (0 != nRtn) {

            MyLog.e(TAG, "Device JNI wrapper call PTZZoom failed.");
        }

        return nRtn;
    }

    /**
     * Checks run in order: a missing handle gives -1 before the dates are examined, then a null or
     * empty startDate or endDate gives -2 without logging. For example, with an open handle and an
     * empty endDate the result is -2, but with no handle it is -1. Otherwise the native search
     * result is returned unchanged.
     */
    public int VODSearch(short cType, String startDate, String endDate, short page, short pageSize) {

        int nRtn = 0;
        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        if (null == startDate || 0 == startDate.length() || null == endDate || 0 == endDate.length()) {

            // Start date or end date do not init.
            return -2;
        }
        nRtn = devJNI.VODSearch(iDeviceHandle, cType, startDate, endDate, page, pageSize);

        return nRtn;
    }

    /**
     * Same checks and codes as VODSearch, with chid passed as an extra argument.
     */
    public int VODSearchEx(short cType, String startDate, String endDate, short page, short pageSize, long chid) {

        int nRtn = 0;
        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        if (null == startDate || 0 == startDate.length() || null == endDate || 0 == endDate.length()) {

            // Start date or end date do not init.
            return -2;
        }
        nRtn = devJNI.VODSearchEx(iDeviceHandle, cType, startDate, endDate, page, pageSize, chid);

        return nRtn;
    }

    /**
     * Plays a remote file; on the P2P path the JSON also carries the filename next to type
     * p2p_vod_start and session_id, then startPlayRecord runs and 0 is returned.
     */
    public int VODStartPlayRecord(String remoteFilename) {

        if (mP2P != null && mP2PStatus == 0) {

            JSONObject msg = new JSONObject();
            try {
                msg.put("type", "p2p_vod_start");
                msg.put("session_id", iDeviceHandle);
                msg.put("filename", remoteFilename);
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }

            MyLog.i(TAG, "p2p SendTransData "+ msg);

            SendTransData(msg.toString());
            mP2P.startPlayRecord(remoteFilename);
            return 0;
        }
        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.VODStartPlayRecord(iDeviceHandle, remoteFilename);
    }

    /**
     * Channel variant: chids.length is read on both paths, so a null array throws; the JSON does
     * not list the channels, only startPlayRecordChid or VODStartPlayRecordChid receives them.
     */
    public int VODStartPlayRecord(String remoteFilename, int[] chids) {

        if (mP2P != null && mP2PStatus == 0) {

            JSONObject msg = new JSONObject();
            try {
                msg.put("type", "p2p_vod_start");
                msg.put("session_id", iDeviceHandle);
                msg.put("filename", remoteFilename);
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }

            MyLog.i(TAG, "p2p SendTransData "+ msg);

            SendTransData(msg.toString());
            mP2P.startPlayRecordChid(remoteFilename, chids, chids.length);
            return 0;
        }

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.VODStartPlayRecordChid(iDeviceHandle, remoteFilename, chids, chids.length);
    }

    /**
     * Time-range variant: starttime and endtime go into the JSON and to startPlayRecordByTime or
     * VODStartPlayRecordByTime; there is no check that nStartTime precedes nEndTime.
     */
    public int VODStartPlayRecord(int nStartTime, int nEndTime) {

        if (mP2P != null && mP2PStatus == 0) {

            JSONObject msg = new JSONObject();
            try {
                msg.put("type", "p2p_vod_start");
                msg.put("session_id", iDeviceHandle);
                msg.put("starttime", nStartTime);
                msg.put("endtime", nEndTime);
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }

            MyLog.i(TAG, "p2p SendTransData "+ msg);

            SendTransData(msg.toString());
            mP2P.startPlayRecordByTime(nStartTime, nEndTime);
            return 0;
        }

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.VODStartPlayRecordByTime(iDeviceHandle, nStartTime, nEndTime);
    }

    /**
     * Combines the time range with channel ids; as in the filename variant, chids must be non-null
     * and is left out of the JSON.
     */
    public int VODStartPlayRecord(int nStartTime, int nEndTime, int[] chids) {

        if (mP2P != null && mP2PStatus == 0) {

            JSONObject msg = new JSONObject();
            try {
                msg.put("type", "p2p_vod_start");
                msg.put("session_id", iDeviceHandle);
                msg.put("starttime", nStartTime);
                msg.put("endtime", nEndTime);
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }

            MyLog.i(TAG, "p2p SendTransData "+ msg);

            SendTransData(msg.toString());
            mP2P.startPlayRecordByTimeChid(nStartTime, nEndTime, chids, chids.length);
            return 0;
        }

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.VODStartPlayRecordByTimeChid(iDeviceHandle, nStartTime, nEndTime, chids, chids.length);
    }


    /**
     * Native-only, even when playback was started over P2P; bPause passes through as an int.
     */
    public int VODPauseResumePlayRecord(int bPause) {

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.VODPauseResumePlayRecord(iDeviceHandle, bPause);
    }

    /**
     * Overload resolution picks the native call: a double such as 12.5 goes to
     * VODSeekPlayRecordDouble, while an int such as 12 selects the next overload and
     * VODSeekPlayRecord.
     */
    public int VODSeekPlayRecord(double targetPos) {

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.VODSeekPlayRecordDouble(iDeviceHandle, targetPos);
    }

    public int VODSeekPlayRecord(int targetPos) {

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.VODSeekPlayRecord(iDeviceHandle, targetPos);
    }
    /**
     * Native-only; speed passes through unchecked.
     */
    public int VODSpeedPlayRecord(double speed) {

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.VODSpeedPlayRecord(iDeviceHandle, speed);
    }

    /**
     * Ends playback started by any VODStartPlayRecord overload; the same p2p_vod_stop message is
     * sent for all of them.
     */
    public int VODStopPlayRecord() {

        if (mP2P != null && mP2PStatus == 0) {

            JSONObject msg = new JSONObject();
            try {
                msg.put("type", "p2p_vod_stop");
                msg.put("session_id", iDeviceHandle);
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }

            MyLog.i(TAG, "p2p SendTransData "+ msg);

            SendTransData(msg.toString());
            mP2P.stopPlayRecord();
            return 0;
        }

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.VODStopPlayRecord(iDeviceHandle);
    }

    /**
     * Returns -1 with no handle, otherwise the native total time as is.
     */
    public int VODGetRecordTotalTime() {

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.VODGetRecordTotalTime(iDeviceHandle);
    }

    /**
     * Returns a long, -1 when no handle is open.
     */
    public long VODGetCurrentTimestamp() {

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.VODGetCurrentTimestamp(iDeviceHandle);
    }

    public int GetOSDTime() {

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.GetOSDTime(iDeviceHandle);
    }

    /**
     * Unlike most guards here it returns 0, not -1, when no handle is open; otherwise it passes
     * back the native result, with an empty string as the last argument.
     */
    public long VODStartDownload(String remoteFilename, int camid) {

        long nRtn = 0;
        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return 0;
        }

        nRtn = devJNI.VODStartDownload(iDeviceHandle, remoteFilename, camid, "");

        return nRtn;
    }

    /**
     * The P2P path returns whatever startDownloadByTime gives; a JSON error returns -1, while a
     * missing handle on the native path returns 0, so callers may see either for a failure.
     */
    public long VODStartDownload(int nStartTime, int nEndTime, int camid) {

        long nRet = 0;
        if (mP2P != null && mP2PStatus == 0) {

            JSONObject msg = new JSONObject();
            try {
                msg.put("type", "p2p_download_start");
                msg.put("session_id", iDeviceHandle);
                msg.put("starttime", nStartTime);
                msg.put("endtime", nEndTime);
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }

            MyLog.i(TAG, "p2p SendTransData "+ msg);

            SendTransData(msg.toString());
            nRet = mP2P.startDownloadByTime(nStartTime, nEndTime, camid, "");
            return nRet;
        }

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return 0;
        }

        return devJNI.VODStartDownloadByTime(iDeviceHandle, nStartTime, nEndTime, camid, "");
    }

    /**
     * nHandle reaches stopDownload or VODStopDownload but is not put into the JSON, which names
     * only the session.
     */
    public int VODStopDownload(long nHandle) {

        if (mP2P != null && mP2PStatus == 0) {

            JSONObject msg = new JSONObject();
            try {
                msg.put("type", "p2p_download_stop");
                msg.put("session_id", iDeviceHandle);
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }

            MyLog.i(TAG, "p2p SendTransData "+ msg);

            SendTransData(msg.toString());
            mP2P.stopDownload(nHandle);
            return 0;
        }

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.VODStopDownload(iDeviceHandle, nHandle);
    }

    /**
     * Native-only; returns null with no handle.
     */
    public byte[] VODGetDownloadData(long nHandle) {

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return null;
        }

        return devJNI.GetVODDownloadData(iDeviceHandle, nHandle);
    }

    /**
     * Unlike VODGetDownloadData, this checks the P2P path first, handing nHandle and lpFrameParam
     * to getVODDownloadByTimeData.
     */
    public byte[] VODGetDownloadDataByTime(long nHandle, long lpFrameParam[]) {

        if (mP2P != null && mP2PStatus == 0) {

            return mP2P.getVODDownloadByTimeData(nHandle, lpFrameParam);
        }

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return null;
        }

        return devJNI.GetVODDownloadByTimeData(iDeviceHandle, nHandle, lpFrameParam);
    }

    /**
     * Native-only; returns -1 with no handle.
     */
    public int VODGetDownloadTotalSize(long nHandle) {

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.GetVODDownloadTotalSize(iDeviceHandle, nHandle);
    }

    public int QuerySDCardInfo() {

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.QuerySDCardInfo(iDeviceHandle);
    }

    /**
     * On the P2P path the JSON includes cmd_camid, for example
     * {"type":"p2p_video_start","session_id":12345,"cmd_camid":1} for camid 1, before
     * startRealPlay runs.
     */
    public int StartRealPlay(int camid) {

        if (mP2P != null && mP2PStatus == 0) {

            JSONObject msg = new JSONObject();
            try {
                msg.put("type", "p2p_video_start");
                msg.put("session_id", iDeviceHandle);
                msg.put("cmd_camid", camid);
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }

            MyLog.i(TAG, "p2p SendTransData "+ msg);

            SendTransData(msg.toString());
            mP2P.startRealPlay(camid);
            return 0;
        }

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.StartRealPlay(iDeviceHandle, camid);
    }

    /**
     * Stopping uses message type p2p_video_end, and on the native side StopRealPlayChid rather
     * than a plain stop.
     */
    public int StopRealPlay(int camid) {

        if (mP2P != null && mP2PStatus == 0) {

            JSONObject msg = new JSONObject();
            try {
                msg.put("type", "p2p_video_end");
                msg.put("session_id", iDeviceHandle);
                msg.put("cmd_camid", camid);
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }

            MyLog.i(TAG, "p2p SendTransData "+ msg);

            SendTransData(msg.toString());
            mP2P.stopRealPlay(camid);
            return 0;
        }

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.StopRealPlayChid(iDeviceHandle, camid);
    }

    public int QueryCameraStatus() {

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.QueryCameraStatus(iDeviceHandle);
    }

    /**
     * Carries every P2P control message in this class, yet sends through the native handle, so the
     * P2P branches reach the device only while a native handle is open; with no handle it logs and
     * returns -1.
     */
    public int SendTransData(String lpContext) {

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.SendTransData(iDeviceHandle, lpContext);
    }

    /**
     * Native-only; state passes through to setRecordState.
     */
    public int setRecordState(int state) {

        if (0 == iDeviceHandle || null == devJNI) {

            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return -1;
        }

        return devJNI.setRecordState(iDeviceHandle, state);
    }

    // 自动巡航(Auto Move)
    public static int COM_AVD_DEV_AUTO_MOVE = 0x14;

    public static int COM_AVD_DEV_DIRECTON_ON = 0x0a;
    public static int COM_AVD_DEV_DIRECTON_OFF = 0x0b;

    // 转动方向
    public static int COM_AVD_DEV_CTRL_PTZ_STOP = 0xffffffff;
    public static int COM_AVD_DEV_CTRL_PTZ_UP = 0x02;
    public static int COM_AVD_DEV_CTRL_PTZ_DOWN = 0x00;
    public static int COM_AVD_DEV_CTRL_PTZ_LEFT = 0x06;
    public static int COM_AVD_DEV_CTRL_PTZ_RIGHT = 0x04;
    public static int COM_AVD_DEV_CTRL_PTZ_LEFTUP = 0x0e;
    public static int COM_AVD_DEV_CTRL_PTZ_LEFTDOWN = 0x0c;
    public static int COM_AVD_DEV_CTRL_PTZ_RIGHTUP = 0x12;
    public static int COM_AVD_DEV_CTRL_PTZ_RIGHTDOWN = 0x10;

    // 灯光
    public static int COM_AVD_DEV_CTRL_PTZ_LIGHT_ON = 0x40;
    public static int COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF = 0x41;
    // 空调
    public static int COM_AVD_DEV_CTRL_AIR_ON = 0x42;
    public static int COM_AVD_DEV_CTRL_AIR_OFF = 0x43;
    // 窗帘
    public static int COM_AVD_DEV_CTRL_CURTAIN_OPEN = 0x44;
    public static int COM_AVD_DEV_CTRL_CURTAIN_CLOSE = 0x45;
    public static int COM_AVD_DEV_CTRL_CURTAIN_STOP = 0x46;

}
