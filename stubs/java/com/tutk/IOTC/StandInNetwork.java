/*
 * Stand-in for the TUTK/Kalay IOTC network, not the real SDK: the IOTC library reaches cameras
 * through TUTK's P2P masters and relays. Here a camera is reachable when a stand-in device has been
 * put on this in-process network under its UID (tests and the start command put the plain stand-in
 * camera of stubs/server here). Camera, AVAPIs and IOTCAPIs talk to the device only through this
 * class.
 */
package com.tutk.IOTC;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInNetwork {

    /** The far side of a session: what a camera answers. */
    public abstract static class Device {
        /** 0 when the account and password are accepted, else a negative IOTC error. */
        public int login(String account, String password) {
            return 0;
        }

        /** An IO-control request; the device answers through {@code reply} (any thread). */
        public abstract void onIOCtrl(int avChannel, int type, byte[] data, Reply reply);

        /** The next picture of a channel as ARGB pixels, {@code size[0]} x {@code size[1]}. */
        public abstract int[] videoFrame(int avChannel, int[] size);

        /** Seconds since the epoch that the device stamps on its frames. */
        public long deviceTimeSeconds() {
            return System.currentTimeMillis() / 1000;
        }

        /** One block of audio the device sends to the phone (8 kHz 16-bit mono PCM), or null. */
        public byte[] audioFrame(int avChannel) {
            return new byte[640];
        }

        /** Audio the phone talks to the device (encoded frame). */
        public void onAudioFromPhone(int avChannel, byte[] frame, int length) {
        }

        /** Service type bits of a channel (a set bit marks a feature as unsupported). */
        public long serviceType(int avChannel) {
            return 0;
        }
    }

    public interface Reply {
        void reply(int type, byte[] data);
    }

    private static final Map<String, Device> DEVICES = new ConcurrentHashMap<>();

    private StandInNetwork() {
    }

    public static void put(String uid, Device device) {
        DEVICES.put(uid, device);
    }

    public static void remove(String uid) {
        DEVICES.remove(uid);
    }

    public static void clear() {
        DEVICES.clear();
    }

    static Device find(String uid) {
        return uid == null ? null : DEVICES.get(uid);
    }
}
