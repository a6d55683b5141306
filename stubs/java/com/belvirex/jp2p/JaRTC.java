/*
 * Stand-in for the belvirex RTC engine's native JaRTC (libja-rtc), not the real engine: the engine
 * is not rebuilt here. It keeps its init state and handles, but no RTC device is reachable through
 * it: a started session reports a signalling error to the callback and never begins transmitting.
 */
package com.belvirex.jp2p;

import android.content.Context;

import com.belvirex.jp2p.bean.RtcCameraArgs;
import com.belvirex.jp2p.bean.RtcConnectArgs;
import com.belvirex.jp2p.bean.RtcInitArgs;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unlike the real engine, no session here ever connects: a started handle gets signalling state 0
 * and then ERR_DEVICE_UNREACHABLE on its own thread, and most device calls on a live handle return
 * that error, while unknown handles give -1.
 */
public class JaRTC {
    /** Engine error: no route to the device. */
    public static final int ERR_DEVICE_UNREACHABLE = -1006;
    public static final int ERR_NOT_INITIALISED = -1;

    public static final JaRTC sInstance = new JaRTC();

    private final AtomicInteger nextHandle = new AtomicInteger(1);
    private final Set<Integer> handles = ConcurrentHashMap.newKeySet();
    private volatile RtcEventCallback callback;
    private volatile int logLevel = 6;

    private JaRTC() {
    }

    public int rtcInitiate(Context context, RtcInitArgs args, RtcEventCallback callback) {
        if (context == null || args == null || callback == null) return ERR_NOT_INITIALISED;
        this.callback = callback;
        logLevel = args.log_level;
        return 0;
    }

    public int RtcForappTerminate() {
        handles.clear();
        callback = null;
        return 0;
    }

    public int RtcForappStartP2P(RtcConnectArgs args) {
        RtcEventCallback cb = callback;
        if (cb == null || args == null) return ERR_NOT_INITIALISED;
        int handle = nextHandle.getAndIncrement();
        handles.add(handle);
        new Thread(() -> {
            cb.onSignallingStateChanged(handle, 0);
            cb.onError(handle, ERR_DEVICE_UNREACHABLE, "no RTC device reachable for " + args.getDevice_uid());
        }, "ja-rtc-" + handle).start();
        return handle;
    }

    public int RtcForappStopP2P(int handle) {
        return handles.remove(handle) ? 0 : -1;
    }

    public int RtcForappSendUserData(int handle, byte[] data, int len) {
        return handles.contains(handle) ? ERR_DEVICE_UNREACHABLE : -1;
    }

    public int RtcForappOpenCamera(int handle, RtcCameraArgs args) {
        return handles.contains(handle) ? ERR_DEVICE_UNREACHABLE : -1;
    }

    public int RtcForappEnableMicrophone(int handle, boolean enable) {
        return handles.contains(handle) ? ERR_DEVICE_UNREACHABLE : -1;
    }

    public int RtcForappEnableSpeaker(int handle, boolean enable) {
        return handles.contains(handle) ? ERR_DEVICE_UNREACHABLE : -1;
    }

    public int RtcForappEnableRecording(int handle, int channel, boolean enable) {
        return handles.contains(handle) ? ERR_DEVICE_UNREACHABLE : -1;
    }

    public int RtcForappSetShouldReceive(int handle, int channel, boolean receive) {
        return handles.contains(handle) ? 0 : -1;
    }

    public int RtcForappSnipVideoFrame(int handle, int channel, String filePath) {
        return handles.contains(handle) ? ERR_DEVICE_UNREACHABLE : -1;
    }

    public int RtcForappDetectNatType(int handle) {
        return handles.contains(handle) ? 0 : -1;
    }

    /** The phone's own devices: none are enumerated by this stand-in. */
    public int RtcForappEnumerateCamera() {
        return 0;
    }

    public int RtcForappEnumerateMicrophone() {
        return 0;
    }

    public int RtcForappEnumerateSpeaker() {
        return 0;
    }

    public int RtcForappSwitchMicrophone(String guid) {
        return -1;
    }

    public int RtcForappSwitchSpeaker(String guid) {
        return -1;
    }

    public int RtcForappSetLogLevel(int level) {
        logLevel = level;
        return 0;
    }
}
