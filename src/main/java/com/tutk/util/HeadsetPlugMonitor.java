/*
 * Reports which headset-type audio outputs are connected. A static method gives a one-time query.
 * An instance registers an AudioDeviceCallback that filters added and removed devices through
 * isHeadset and forwards them to the Listener. After start and after each change, it also pushes a
 * full snapshot. start and stop can be repeated; release stops the monitor, drops the listener and
 * blocks any further start. Those three methods are synchronized, and the state read from
 * callbacks is volatile.
 */
package com.tutk.util;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class HeadsetPlugMonitor {

    /** 设备信息 */
    public static final class Device {
        public enum Kind {
            WIRED_HEADSET,       // 带麦的有线耳机
            WIRED_HEADPHONES,    // 无麦的有线耳机
            BLUETOOTH_A2DP,      // 蓝牙立体声耳机（高音质，不含麦克风输入）
            BLUETOOTH_SCO,       // 蓝牙电话耳机（含麦）
            USB_HEADSET,         // USB 耳机/USB 设备
            OTHER                // 其他类型
        }
        public final String name;
        public final Kind kind;
        public final int id;

        public Device(String name, Kind kind, int id) {
            this.name = name;
            this.kind = kind;
            this.id = id;
        }

        @Override public String toString() {
            return kind + " (" + name + ", id=" + id + ")";
        }
    }

    public interface Listener {
        /** 有耳机接入时触发 */
        void onHeadsetConnected(Device device);
        /** 有耳机断开时触发 */
        void onHeadsetDisconnected(Device device);
        /** 当前耳机快照（开始监听时与每次变化后，都会推送一份完整列表） */
        default void onHeadsetSnapshot(List<Device> devices) {}
    }

    // Listener 可能由外部线程置空/替换，需保证可见性
    private volatile Listener listener;
    /**
     * Passed to registerAudioDeviceCallback so that device-change callbacks arrive on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context app;
    private final AudioManager audioManager;
    /**
     * started keeps start and stop from registering or unregistering twice; once released is set,
     * start always returns at once.
     */
    private volatile boolean started = false;
    private volatile boolean released = false;
    private AudioDeviceCallback deviceCallback;

    private static final String TAG = "HeadsetPlugMonitor";

    public HeadsetPlugMonitor(Context context, Listener listener) {
        // Keeps the application context, so the monitor does not hold on to the Context it was
        // given.
        this.app = context.getApplicationContext();
        this.audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    /** 直接获取当前已连接的耳机设备（只返回第一个，支持传入上下文） */
    public static Device getAnyHeadsetConnected(Context context) {
        // Stops at the first output that passes isHeadset, in the order getDevices returns them,
        // and returns null when none match.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        for (AudioDeviceInfo d : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (isHeadset(d)) return toDevice(d);
        }
        return null;
    }

    /** 获取当前已连接的全部耳机设备 */
    private List<Device> getConnectedHeadsets() {
        List<Device> out = new ArrayList<>();
        for (AudioDeviceInfo d : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (isHeadset(d)) out.add(toDevice(d));
        }
        return out;
    }

    /**
     * Accepts only sink devices of the six listed types, which include TYPE_USB_DEVICE as well as
     * TYPE_USB_HEADSET.
     */
    private static boolean isHeadset(AudioDeviceInfo d) {
        // 耳机类设备通常通过输出端呈现
        if (!d.isSink()) return false;

        int type = d.getType();
        return type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                || type == AudioDeviceInfo.TYPE_USB_DEVICE
                || type == AudioDeviceInfo.TYPE_USB_HEADSET;
    }

    private static Device toDevice(AudioDeviceInfo d) {
        // A null product name is shown as "Unknown"; the id comes from AudioDeviceInfo.getId.
        String name = d.getProductName() != null ? d.getProductName().toString() : "Unknown";
        Device.Kind kind;
        // Maps the platform type to Kind. Both USB types become USB_HEADSET, and any type not
        // listed falls to OTHER.
        switch (d.getType()) {
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:        kind = Device.Kind.WIRED_HEADSET; break;
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:     kind = Device.Kind.WIRED_HEADPHONES; break;
            case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:       kind = Device.Kind.BLUETOOTH_A2DP; break;
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:        kind = Device.Kind.BLUETOOTH_SCO; break;
            case AudioDeviceInfo.TYPE_USB_DEVICE:           // USB 设备归入 USB_HEADSET 类别
            case AudioDeviceInfo.TYPE_USB_HEADSET:
                kind = Device.Kind.USB_HEADSET;
                break;
            default:                                        kind = Device.Kind.OTHER; break;
        }
        return new Device(name, kind, d.getId());
    }

    /** 释放资源与监听 */
    public synchronized void release() {
        // stop runs before the listener is cleared, so no callback stays registered once release
        // returns; a second release does nothing.
        if (released) return;
        stop();
        listener = null;
        released = true;
    }

    /** 开始监听；请在不再需要时调用 stop() 或 release() 释放 */
    public synchronized void start() {
        if (released || started) return;

        // The callback reads the listener through a local copy, so a release on another thread
        // that clears the field cannot cause a null call between the check and the use.
        deviceCallback = new AudioDeviceCallback() {
            @Override public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                for (AudioDeviceInfo d : addedDevices) {
                    if (isHeadset(d)) {
                        Listener l = listener;
                        if (l != null) l.onHeadsetConnected(toDevice(d));
                    }
                }
                snapshotIfNeeded();
            }

            @Override public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                for (AudioDeviceInfo d : removedDevices) {
                    if (isHeadset(d)) {
                        Listener l = listener;
                        if (l != null) l.onHeadsetDisconnected(toDevice(d));
                    }
                }
                snapshotIfNeeded();
            }
        };
        // 注册到主线程回调
        audioManager.registerAudioDeviceCallback(deviceCallback, mainHandler);
        // started is set only after registration succeeds. The first snapshot then runs right away
        // on the thread that called start, while that thread holds the lock; later snapshots
        // arrive on the main thread.
        started = true;

        // 开始时推送一次快照
        snapshotIfNeeded();
    }

    /** 停止监听 */
    public synchronized void stop() {
        // When the monitor was never started, or is already stopped, this returns without touching
        // the AudioManager.
        if (!started) return;
        try {
            AudioDeviceCallback callback = deviceCallback;
            if (callback != null) {
                audioManager.unregisterAudioDeviceCallback(callback);
            }
        } catch (Exception ignored) {
        } finally {
            // The finally block clears the callback and the flag even when unregistering throws,
            // so a later start can register again.
            deviceCallback = null;
            started = false;
        }
    }

    private void snapshotIfNeeded() {
        // Reads the volatile listener once, so the null check and the call use the same reference;
        // every snapshot queries the current outputs again.
        Listener l = listener;
        if (l != null) {
            l.onHeadsetSnapshot(getConnectedHeadsets());
        }
    }
}
