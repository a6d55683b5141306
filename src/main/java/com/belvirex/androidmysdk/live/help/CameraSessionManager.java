/*
 * Tracks which cameras hold a connection, in two pools keyed by device id: up to 16 MYCamera
 * sessions and up to 5 RtcCamera sessions. Callers add or remove entries as connections open and
 * close, which also stamps or clears the camera's last connect time. When a pool evicts an entry,
 * the handler set in the constructor disconnects that camera, so pool capacity caps live
 * connections. disConnectAllSessions tears down every pooled camera and every RtcCamera the
 * manager knows, then empties both pools.
 */
package com.belvirex.androidmysdk.live.help;

import com.belvirex.androidmysdk.base.JaLruCache;
import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.live.preconnect.PreConnectService;
import com.belvirex.jp2p.RtcCamera;
import com.belvirex.jp2p.RtcCameraManager;
import com.belvirex.sdk.logger.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：会话管理器
 */
public class CameraSessionManager {

    private static final String TAG = "MYSDK-PreConnect-SessionManager";

    private static final int MAX_SESSION_COUNT = 16;

    private static final int MAX_RTC_CAMERA_SESSION_COUNT = 5;

    /**
     * Field initializers run before this body, so both pools already exist when their eviction
     * handlers are assigned.
     */
    public CameraSessionManager() {
        // 会话池超出容量淘汰时，断开被淘汰设备的连接
        p2pSessionList.onEntryRemoved = (key, value) -> {
            String deviceId = (String) key;
            MYCamera p2PCamera = P2pCameraManager.INSTANCE.getCameraById(deviceId);
            if (p2PCamera != null) {
                LogUtils.e(TAG, "触发会话淘汰，断开连接: p2PCamera--:" + p2PCamera.getDeviceName() + " ,uid = " + deviceId);
                p2PCamera.TK_stop(0);
                p2PCamera.TK_disconnect();
            }
        };

        // RTC evictions only disconnect; unlike the other pool there is no separate stop call
        // first.
        rtcSessionList.onEntryRemoved = (key, value) -> {
            String deviceId = (String) key;
            RtcCamera p2PCamera = RtcCameraManager.getCamera(deviceId);
            if (p2PCamera != null) {
                LogUtils.e(TAG, "触发会话淘汰，断开连接: p2PCamera--:" + p2PCamera.getName() + " ,uid = " + deviceId);
                p2PCamera.disconnect();
            }
        };
    }

    private final JaLruCache p2pSessionList = new JaLruCache(MAX_SESSION_COUNT);

    private final JaLruCache rtcSessionList = new JaLruCache(MAX_RTC_CAMERA_SESSION_COUNT);

    private static CameraSessionManager sessionManager;

    /**
     * Lazily creates the single shared instance with a double-checked lock taken on
     * PreConnectService's class object.
     */
    public static CameraSessionManager getInstance() {
        if (sessionManager == null) {
            synchronized (PreConnectService.class) {
                if (sessionManager == null) {
                    sessionManager = new CameraSessionManager();
                }
            }
        }
        return sessionManager;
    }

    public void addConnectData(String deviceId) {
        MYCamera p2PCamera = P2pCameraManager.INSTANCE.getCameraById(deviceId);
        if (p2PCamera == null) {
            return;
        }
        LogUtils.d(TAG, "会话池新增连接: p2PCamera--:" + p2PCamera.getDeviceName() + ",uid = " + deviceId);
        // Re-adding an id already in the pool only refreshes it, while a new id beyond the
        // 16-entry capacity is what triggers the eviction handler set in the constructor; ids with
        // no known camera never enter the pool.
        p2pSessionList.map.put(deviceId, "1");
        p2PCamera.setLastConnectTime(System.currentTimeMillis());
    }

    public void disConnectAllSessions() {
        LogUtils.w(TAG, "断开所有连接-disConnectAllSessions, size = " + p2pSessionList.map.size());
        // Keys are copied first so the loop does not walk the live map; ids with no known camera
        // are skipped but are still dropped by the clear below.
        List<Object> deviceIds = new ArrayList<>(p2pSessionList.map.keySet());
        for (Object obj : deviceIds) {
            String deviceId = (String) obj;
            MYCamera p2PCamera = P2pCameraManager.INSTANCE.getCameraById(deviceId);
            if (p2PCamera == null) {
                continue;
            }
            LogUtils.i(TAG, "断开连接- " + p2PCamera.getDeviceName() + " ,uid = " + p2PCamera.getDeviceId());
            p2PCamera.TK_stop(0);
            p2PCamera.TK_disconnect();
        }
        p2pSessionList.map.clear();
        // 断开星乔设备
        LogUtils.w(TAG, "断开星乔设备的连接， size：" + RtcCameraManager.getRtcCameraCount());
        // This disconnects every RtcCamera held by the manager, not only those in the RTC pool.
        RtcCameraManager.disconnectAllCamera();
        rtcSessionList.map.clear();
    }

    public void removeConnectData(String deviceId, Boolean needSubTime) {
        MYCamera p2PCamera = P2pCameraManager.INSTANCE.getCameraById(deviceId);
        if (p2PCamera != null) {
            // The entry is removed by the camera's own device id; needSubTime is unboxed, so it
            // must not be null, and true resets the last connect time to 0.
            p2pSessionList.map.remove(p2PCamera.getDeviceId());
            if (needSubTime) {
                p2PCamera.setLastConnectTime(0L);
            }
            LogUtils.e(TAG, "会话连接断开， p2PCamera--:" + p2PCamera.getDeviceName() + " ,uid = " + p2PCamera.getDeviceId());
        }
    }

    /**
     * Only cameras currently in the session pool get their pre-connect retry count set back to 0.
     */
    public void resetTryCount() {
        LogUtils.d(TAG, ">>>>重置所有设备的TryCount");
        List<Object> deviceIds = new ArrayList<>(p2pSessionList.map.keySet());
        for (Object obj : deviceIds) {
            String deviceId = (String) obj;
            if (deviceId == null) {
                continue;
            }
            MYCamera p2PCamera = P2pCameraManager.INSTANCE.getCameraById(deviceId);
            if (p2PCamera == null) {
                continue;
            }
            p2PCamera.setPreConnectTryCount(0);
        }
    }

    public void updateRtcConnectData(String deviceId, boolean isOpen) {
        RtcCamera p2PCamera = RtcCameraManager.getCamera(deviceId);
        if (p2PCamera != null) {
            if (isOpen) {
                // The RTC pool is keyed by the camera's uid rather than the passed id, and holds
                // at most 5 entries.
                rtcSessionList.map.put(p2PCamera.getUid(), "1");
                p2PCamera.setLastConnectTime(System.currentTimeMillis());
                LogUtils.d(TAG, "会话池新增连接 ,rtcCamera--:" + p2PCamera.getName() + " ,uid = " + p2PCamera.getUid() + " 主动关闭  ");
            } else {
                // Closing clears the connect time and removes the uid from the RTC pool.
                rtcSessionList.map.remove(p2PCamera.getUid());
                p2PCamera.setLastConnectTime(0L);
                LogUtils.e(TAG, "会话连接断开 ,rtcCamera--:" + p2PCamera.getName() + " ,uid = " + p2PCamera.getUid() + " 主动关闭  ");
            }
        }
    }
}
