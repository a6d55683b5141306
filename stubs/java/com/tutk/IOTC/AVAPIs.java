/*
 * Stand-in for the TUTK/Kalay SDK's AVAPIs, not the real SDK: AV indexes of the stand-in sessions
 * (Camera) and the calls that send on them to the stand-in device (StandInNetwork).
 */
package com.tutk.IOTC;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AVAPIs {
    public static final int AV_ER_INVALID_ARG = -20000;
    public static final int AV_ER_INVALID_SID = -20010;

    public interface avPasswordAuthFn {
        int password_auth(String account, String[] password);
    }

    public interface avTokenAuthFn {
        int token_auth(String allowToken, String[] useToken);
    }

    public interface avTokenRequestFn {
        int token_request(int requestId, String account, String nickname, String[] token);
    }

    public interface avTokenDeleteFn {
        int token_delete(int requestId, String tokenList);
    }

    public interface avIdentityArrayRequestFn {
        void identity_array_request(int requestId, ArrayList identityArray, int[] counts);
    }

    public interface avAbilityRequestFn {
        void ability_request(int requestId, String[] ability);
    }

    public interface avChangePasswordRequestFn {
        int change_password_request(int requestId, String account, String format, String oldPassword, String newPassword);
    }

    public interface avJsonCtrlRequestFn {
        int json_request(int requestId, String protocolName, String protocolVersion, String[] protocolInfo);
    }

    /** What an AV index leads to: a session's camera and the channel on the device. */
    static final class Endpoint {
        final Camera camera;
        final int avChannel;

        Endpoint(Camera camera, int avChannel) {
            this.camera = camera;
            this.avChannel = avChannel;
        }
    }

    private static final AtomicInteger NEXT_INDEX = new AtomicInteger(0);
    private static final Map<Integer, Endpoint> ENDPOINTS = new ConcurrentHashMap<>();

    static int open(Camera camera, int avChannel) {
        int index = NEXT_INDEX.getAndIncrement();
        ENDPOINTS.put(index, new Endpoint(camera, avChannel));
        return index;
    }

    static void close(int index) {
        ENDPOINTS.remove(index);
    }

    public static int avSendIOCtrl(int avIndex, int ioType, byte[] data, int size) {
        Endpoint endpoint = ENDPOINTS.get(avIndex);
        if (endpoint == null) return AV_ER_INVALID_SID;
        byte[] body = new byte[Math.max(0, Math.min(size, data == null ? 0 : data.length))];
        if (data != null) System.arraycopy(data, 0, body, 0, body.length);
        return endpoint.camera.sendToDevice(endpoint.avChannel, ioType, body) ? 0 : AV_ER_INVALID_SID;
    }

    /** Starts an AV server on a free IOTC channel of the session: the device talks to it. */
    public static int avServStartEx(St_AVServStartInConfig in, St_AVServStartOutConfig out) {
        Camera camera = Camera.bySession(in.iotc_session_id);
        if (camera == null || in.iotc_channel_id < 0) return AV_ER_INVALID_SID;
        if (out != null) {
            out.resend = in.resend;
            out.two_way_streaming = 0;
        }
        return open(camera, in.iotc_channel_id);
    }

    public static void avServStop(int avIndex) {
        close(avIndex);
    }

    public static void avServExit(int sid, int iotcChannel) {
        for (Map.Entry<Integer, Endpoint> e : ENDPOINTS.entrySet()) {
            if (e.getValue().camera.getSessionId() == sid && e.getValue().avChannel == iotcChannel) {
                ENDPOINTS.remove(e.getKey());
            }
        }
    }

    public static int avServResetBuffer(int avIndex, int target, int timeoutMs) {
        return ENDPOINTS.containsKey(avIndex) ? 0 : AV_ER_INVALID_SID;
    }

    public static int avSendAudioData(int avIndex, byte[] data, int size, byte[] frameInfo, int infoSize) {
        Endpoint endpoint = ENDPOINTS.get(avIndex);
        if (endpoint == null) return AV_ER_INVALID_SID;
        if (data == null || size <= 0 || size > data.length) return AV_ER_INVALID_ARG;
        StandInNetwork.Device device = endpoint.camera.device();
        if (device == null) return AV_ER_INVALID_SID;
        device.onAudioFromPhone(endpoint.avChannel, data, size);
        return 0;
    }

    public static int avSendFrameData(int avIndex, byte[] data, int size, byte[] frameInfo, int infoSize) {
        Endpoint endpoint = ENDPOINTS.get(avIndex);
        if (endpoint == null) return AV_ER_INVALID_SID;
        return data == null || size <= 0 || size > data.length ? AV_ER_INVALID_ARG : 0;
    }

    public static void avClientCleanAudioBuf(int avIndex) {
    }
}
