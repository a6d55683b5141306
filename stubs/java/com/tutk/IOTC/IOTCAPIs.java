/*
 * Stand-in for the TUTK/Kalay SDK's IOTCAPIs, not the real SDK: the session-level calls on the
 * stand-in sessions of Camera.
 */
package com.tutk.IOTC;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class IOTCAPIs {
    public static final int IOTC_ER_INVALID_SID = -14;
    public static final int IOTC_ER_FAIL_GET_LOCAL_IP = -8;
    /** Channels of a session: 0..MAX_CHANNELS-1. */
    static final int MAX_CHANNELS = 32;

    private static final Map<Integer, Set<Integer>> CHANNELS_IN_USE = new ConcurrentHashMap<>();
    static volatile int sessionAliveTimeoutSec = 60;
    static volatile int autoWakeUp;

    /**
     * The flag is ignored and 0 is always returned without touching any socket, unlike the TUTK
     * library, where this call re-creates the IOTC sockets after a network change.
     */
    public static int IOTC_ReInitSocket(int flag) {
        return 0;
    }

    static void channelOn(int sid, int channel) {
        CHANNELS_IN_USE.computeIfAbsent(sid, k -> ConcurrentHashMap.newKeySet()).add(channel);
    }

    static void sessionClosed(int sid) {
        CHANNELS_IN_USE.remove(sid);
    }

    public static int IOTC_Session_Get_Free_Channel(int sid) {
        if (Camera.bySession(sid) == null) return IOTC_ER_INVALID_SID;
        Set<Integer> used = CHANNELS_IN_USE.computeIfAbsent(sid, k -> ConcurrentHashMap.newKeySet());
        synchronized (used) {
            for (int ch = 1; ch < MAX_CHANNELS; ch++) {
                if (!used.contains(ch)) {
                    used.add(ch);
                    return ch;
                }
            }
        }
        return -1;
    }

    public static int IOTC_Session_Channel_OFF(int sid, int channel) {
        Set<Integer> used = CHANNELS_IN_USE.get(sid);
        if (used == null) return IOTC_ER_INVALID_SID;
        used.remove(channel);
        return 0;
    }

    public static void IOTC_Setup_Session_Alive_Timeout(int seconds) {
        sessionAliveTimeoutSec = seconds;
    }

    public static int IOTC_WakeUp_Setup_Auto_WakeUp(int enable) {
        autoWakeUp = enable;
        return 0;
    }
}
