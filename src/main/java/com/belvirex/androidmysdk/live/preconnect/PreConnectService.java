/*
 * Pre-connects cameras by uid. checkAndPreConn applies two limits: it runs at most once a second
 * per uid, and it tries to connect only if 15 s have passed since the last connect. preConnect
 * then either connects an RtcCamera directly, or tears down a MYCamera session and reconnects it
 * 200 ms later on the handler. Per-device check time, connect time and try count live on the
 * camera objects, found through the P2P manager and then the RTC manager. A self-reposting
 * runnable calls the listener every 3 s until cancelWakeUpVisibleDevices, which also pauses the
 * IOTC session callback until the next checkAndPreConn.
 */
package com.belvirex.androidmysdk.live.preconnect;

import android.os.Handler;
import android.text.TextUtils;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum;
import com.belvirex.androidmysdk.live.bean.TUTKConstant;
import com.belvirex.androidmysdk.live.help.CameraSessionManager;
import com.belvirex.androidmysdk.live.help.LiveReporterHelper;
import com.belvirex.androidmysdk.live.help.P2pCameraManager;
import com.belvirex.androidmysdk.live.iface.MYPreConnectInterface;
import com.belvirex.androidmysdk.live.listener.PreConnectServiceListener;
import com.belvirex.androidmysdk.live.listener.SimpleIRegisterIOTCListener;
import com.belvirex.androidmysdk.live.prewake.WakeUpHelper;
import com.belvirex.jp2p.RtcCamera;
import com.belvirex.jp2p.RtcCameraManager;
import com.belvirex.sdk.logger.LogUtils;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.camera.InterfaceCtrl;

/**
 * 平台预建联，，单例，单线程
 */
public class PreConnectService implements MYPreConnectInterface {
    private static final String TAG = "MYSDK-PreConnectService";
    /**
     * Milliseconds that must pass after lastConnectTime before checkAndPreConn calls preConnect.
     */
    private static final int PRE_CONNECT_INTERVAL = 15 * 1000; //预连接最小时间间隔
    /**
     * Compared with ">", so counts 0 through 10 still connect: at count 10 the check passes, the
     * count becomes 11, and only the next call stops.
     */
    private static final int WAKE_UP_MAX_TRY_COUNT = 10;//最大尝试预连接次数
    /**
     * Period in ms between reposts of runnableWakeUp.
     */
    private static final int WAKE_UP_TIMER_INTERVAL = 3000;
    private static PreConnectService sessionPool = null;
    private PreConnectServiceListener listener;
    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so the posted
     * reconnects and wake-up ticks run on that thread.
     */
    private Handler handler = new Handler();
    private final LiveReporterHelper liveReporterHelper = new LiveReporterHelper();
    /**
     * Static flag read by mSimpleIRegisterIOTCListener: set true by cancelWakeUpVisibleDevices,
     * set false at the start of every checkAndPreConn.
     */
    private static Boolean iotcListenerPaused = false;

    public static PreConnectService getInstance() {
        // The second null check inside the lock keeps two racing first callers from each creating
        // an instance.
        if (sessionPool == null) {
            synchronized (PreConnectService.class) {
                if (sessionPool == null) {
                    sessionPool = new PreConnectService();
                }
            }
        }
        return sessionPool;
    }

    /**
     * 上次检查网络链接时间
     */
    private long lastCheckConnectTime(String uid) {
        // Returns 0 for an empty uid or an unknown device, so the one-second check in
        // checkAndPreConn always passes for them; a P2P camera is looked up before an RTC one.
        if (TextUtils.isEmpty(uid))
            return 0;

        MYCamera p2PCamera = P2pCameraManager.INSTANCE.getCameraById(uid);
        if (p2PCamera != null) {
            return p2PCamera.getLastCheckConnectTime();
        }
        RtcCamera liveStreamCamera = RtcCameraManager.getCamera(uid);
        if (liveStreamCamera != null) {
            return liveStreamCamera.getLastCheckConnectTime();
        }
        return 0;
    }

    /**
     * 上次网络链接时间
     */
    private long lastConnectTime(String uid) {
        // Same lookup order and 0 default as lastCheckConnectTime; a 0 result always clears the 15
        // s interval check.
        if (TextUtils.isEmpty(uid))
            return 0;

        MYCamera p2PCamera = P2pCameraManager.INSTANCE.getCameraById(uid);
        if (p2PCamera != null) {
            return p2PCamera.getLastConnectTime();
        }
        RtcCamera liveStreamCamera = RtcCameraManager.getCamera(uid);
        if (liveStreamCamera != null) {
            return liveStreamCamera.getLastConnectTime();
        }
        return 0;
    }

    /**
     * 预建连
     *
     * @return true 预建联中
     */
    private boolean preConnect(String uid) {
        // Here the RTC manager is searched first, while the time and count helpers search the P2P
        // manager first, so a uid known to both takes the RTC path but reads the P2P camera's
        // counters.
        RtcCamera liveStreamCamera = RtcCameraManager.getCamera(uid);
        // The scene is set on every call, even when no connect follows.
        liveReporterHelper.setScene("pre_connection");
        if (liveStreamCamera != null) {
            boolean isPreConnect = liveStreamCamera.getPreConnect();//是否打开预建联开关标识
            if (!isPreConnect) {//远端关闭预建联开关
                LogUtils.d(TAG, "RtcCamera: uid = " + liveStreamCamera.getUid() + " 预建连开关关闭  ");
                return false;
            }
            boolean connected = liveStreamCamera.getConnected();//判断是否已连接成功
            if (connected) {
                setPreConnectTryCount(0, uid);//连接成功直接清除计数器..
                return false;
            }
            int tryCount = preConnectTryCount(uid);
            if (tryCount > WAKE_UP_MAX_TRY_COUNT) {//超出最大尝试次数，不在直接预建联
                LogUtils.v(TAG, "RtcCamera--: " + liveStreamCamera.getName() + " ,uid = " + uid + " ,tryCount: " + tryCount + " 重试次数过多,不继续预建连 ");
                return false;
            }
            // The count is raised before connect() so an attempt that never succeeds still counts
            // toward the limit.
            setPreConnectTryCount(tryCount + 1, uid);
            liveReporterHelper.startConnect(uid, "pre_connection", "星乔", -1);
            liveStreamCamera.connect();
            LogUtils.d(TAG, "星乔设备开始预建联： " + liveStreamCamera.getName() + " ,uid = " + uid + " , 该设备支持预唤醒 lastConnTime:" + lastConnectTime(uid) / 1000 + " now:" + System.currentTimeMillis() / 1000);
            // Returns the switch value that was already checked as true above, unless connect()
            // changed it.
            return liveStreamCamera.getPreConnect();
        }

        MYCamera p2PCamera = P2pCameraManager.INSTANCE.getCameraById(uid);
        if (p2PCamera == null) {
            // Returns false either way; only uids not ending in "0000" log the lookup failure.
            if (!uid.endsWith("0000")) {
                LogUtils.w(TAG, "p2PCamera-- ,uid = " + uid + " 在设备列表查找失败");
            }
            return false;
        }

        // Ali devices and the CAMERA_LING and CAMERA_DOOR_LOCK types are never pre-connected by
        // this service.
        if (p2PCamera.isAliDevice()) {
            return false;
        }

        if (p2PCamera.getDeviceType() == MYDeviceTypeEnum.CAMERA_LING
                || p2PCamera.getDeviceType() == MYDeviceTypeEnum.CAMERA_DOOR_LOCK) {
            return false;
        }

        if (!p2PCamera.getPreConnect()) {
            LogUtils.d(TAG, "p2PCamera--:" + p2PCamera.getDeviceName() + " ,uid = " + p2PCamera.getDeviceId() + " 预建连开关关闭  ");
            return false;
        }
        boolean connected = p2PCamera.TK_isSessionConnected();
        // The session listener is registered before the connected check, so already-connected
        // cameras receive it too.
        p2PCamera.TK_registerIOTCListener(mSimpleIRegisterIOTCListener);
        if (connected) {
            setPreConnectTryCount(0, p2PCamera.getDevUID());//连接成功直接清除计数器..
            return false;
        }

        int tryCount = preConnectTryCount(p2PCamera.getDeviceId());
        if (tryCount > WAKE_UP_MAX_TRY_COUNT) {//超出最大尝试次数，不在直接预建联
            LogUtils.v(TAG, "p2PCamera--:" + p2PCamera.getDeviceName() + " ,uid = " + p2PCamera.getDeviceId() + " ,tryCount: " + tryCount + " 重试次数过多,不继续预建连 ");
            return false;
        }

        // Unlike the RTC path, the old session is disconnected and dropped from
        // CameraSessionManager first, and the new connect runs 200 ms later on the handler; true
        // is returned before that connect runs.
        setPreConnectTryCount(tryCount + 1, uid);//设置重试次数
        p2PCamera.TK_disconnect();
        CameraSessionManager.getInstance().removeConnectData(uid, false);
        handler.postDelayed(() -> connect(p2PCamera), 200);
        return true;
    }

    /**
     * Sends the wake-up command before TK_connect. Low-power devices connect with the extra auth
     * key and region. The session is recorded in CameraSessionManager and reported, then channel 0
     * is started followed by any extra channels for the device type.
     */
    private void connect(MYCamera p2PCamera) {
        LogUtils.d(TAG, "设备开始预建联: " + p2PCamera.getDeviceName() + " ,uid = " + p2PCamera.getDeviceId() + " , 该设备预唤醒策略： " + p2PCamera.getWakeUpStrategy() + " ,tryCount: " + preConnectTryCount(p2PCamera.getDeviceId()) + " lastConnTime:" + lastConnectTime(p2PCamera.getDeviceId()) / 1000 + " now:" + System.currentTimeMillis() / 1000);
        // 发送唤醒指令
        WakeUpHelper.wakeupDevice(p2PCamera.getDeviceId(), p2PCamera.getWakeUpStrategy(), p2PCamera.getDevicePassword());

        if (p2PCamera.getLowPowerDevice()) {
            p2PCamera.TK_connect(p2PCamera.getDeviceId(), TUTKConstant.DEVICE_ADMIN, p2PCamera.getDevicePassword(), p2PCamera.getMAuthKey(), p2PCamera.getRegion());
        } else {
            p2PCamera.TK_connect(p2PCamera.getDeviceId(), TUTKConstant.DEVICE_ADMIN, p2PCamera.getDevicePassword());
        }
        CameraSessionManager.getInstance().addConnectData(p2PCamera.getDeviceId());
        liveReporterHelper.startConnect(p2PCamera.getDeviceId(), "pre_connection", "tutk", -1);
        p2PCamera.TK_start(0);
        // CAMERA_DOUBLE and CAMERA_THIRD both add only channel 1, CAMERA_REAL_THIRD adds 1 and 2,
        // and CAMERA_FOURTH adds 1 to 3; other types use channel 0 alone.
        switch (p2PCamera.getDeviceType()) {//多通道设备
            case CAMERA_DOUBLE:
            case CAMERA_THIRD: {
                p2PCamera.TK_start(1);
            }
            break;
            case CAMERA_REAL_THIRD: {
                p2PCamera.TK_start(1);
                p2PCamera.TK_start(2);
            }
            break;
            case CAMERA_FOURTH: {
                p2PCamera.TK_start(1);
                p2PCamera.TK_start(2);
                p2PCamera.TK_start(3);
            }
            break;
            default: {
            }
            break;
        }
    }

    /**
     * 预建连接次数
     */
    private int preConnectTryCount(String uid) {
        // An empty or unknown uid yields 0, so it never hits the retry limit.
        if (TextUtils.isEmpty(uid))
            return 0;

        MYCamera p2PCamera = P2pCameraManager.INSTANCE.getCameraById(uid);
        if (p2PCamera != null) {
            return p2PCamera.getPreConnectTryCount();
        }
        RtcCamera liveStreamCamera = RtcCameraManager.getCamera(uid);
        if (liveStreamCamera != null) {
            return liveStreamCamera.getPreConnectTryCount();
        }
        return 0;
    }

    /**
     * 设置 上次检查网络链接时间
     */
    private void setLastCheckConnectTime(long time, String uid) {
        // Unlike the getters, each setter writes to both the P2P and the RTC camera when both
        // exist for the uid.
        if (TextUtils.isEmpty(uid))
            return;

        MYCamera p2PCamera = P2pCameraManager.INSTANCE.getCameraById(uid);
        if (p2PCamera != null) {
            p2PCamera.setLastCheckConnectTime(time);
        }
        RtcCamera liveStreamCamera = RtcCameraManager.getCamera(uid);
        if (liveStreamCamera != null) {
            liveStreamCamera.setLastCheckConnectTime(time);
        }
    }

    /**
     * 设置 上次网络链接时间
     */
    private void setLastConnectTime(long time, String uid) {
        if (TextUtils.isEmpty(uid))
            return;

        MYCamera p2PCamera = P2pCameraManager.INSTANCE.getCameraById(uid);
        if (p2PCamera != null) {
            p2PCamera.setLastConnectTime(time);
        }
        RtcCamera liveStreamCamera = RtcCameraManager.getCamera(uid);
        if (liveStreamCamera != null) {
            liveStreamCamera.setLastConnectTime(time);
        }
    }

    /**
     * 设置预建连次数，当连接成功时置0
     */
    private void setPreConnectTryCount(int count, String uid) {
        if (TextUtils.isEmpty(uid))
            return;

        MYCamera p2PCamera = P2pCameraManager.INSTANCE.getCameraById(uid);
        if (p2PCamera != null) {
            p2PCamera.setPreConnectTryCount(count);
        }
        RtcCamera liveStreamCamera = RtcCameraManager.getCamera(uid);
        if (liveStreamCamera != null) {
            liveStreamCamera.setPreConnectTryCount(count);
        }
    }

    @Override
    public void cancelWakeUpVisibleDevices() {
        // Only the periodic wake-up tick is removed; a reconnect already posted by preConnect
        // still runs 200 ms later.
        if (handler != null && runnableWakeUp != null)
            handler.removeCallbacks(runnableWakeUp);
        iotcListenerPaused = true;
    }

    @Override
    public void checkAndPreConn(String uid) {
        // Clears the pause even when the call is rejected below for an empty uid or by a rate
        // limit.
        iotcListenerPaused = false;
        // 限制检测网络的频率，间隔1秒以上，避免多个页面调用
        if (TextUtils.isEmpty(uid)) return;
        // Example: a check at 10.0 s followed by a call at 10.5 s returns here without updating
        // the time, while a call at 11.0 s passes.
        if (System.currentTimeMillis() - lastCheckConnectTime(uid) < 1000)
            return;
        // The check time is stored before the 15 s test, so a call rejected by that test still
        // restarts the one-second window.
        setLastCheckConnectTime(System.currentTimeMillis(), uid);

        // A connect time of 0, never set or cleared after a failure, always passes because now
        // minus 0 far exceeds 15000.
        if (System.currentTimeMillis() - lastConnectTime(uid) < PRE_CONNECT_INTERVAL)//预建联间隔设置
            return;
        // The result is ignored; whether connecting started only shows in logs and callbacks.
        preConnect(uid);
    }

    @Override
    public void setAwakeVisibleDevicesListener(PreConnectServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void startWakeUpVisibleDevices() {
        // Resets CameraSessionManager's own counter, not the per-camera pre-connect counts used in
        // preConnect.
        CameraSessionManager.getInstance().resetTryCount();
        if (listener != null) listener.onAwakeVisibleDevices();
        // The listener fires once now, then at 3000 ms, then every WAKE_UP_TIMER_INTERVAL via
        // runnableWakeUp.
        wakeUpDeviceAfterDelay(3000);
    }

    /**
     * The listener call is wrapped so that an exception cannot stop the repost and end the
     * periodic loop.
     */
    Runnable runnableWakeUp = new Runnable() {
        @Override
        public void run() {
            try {
                if (listener != null) listener.onAwakeVisibleDevices();
            } catch (Exception e) {
                e.printStackTrace();
            }
            wakeUpDeviceAfterDelay(WAKE_UP_TIMER_INTERVAL);
        }
    };

    private void wakeUpDeviceAfterDelay(long delayMillis) {
        if (handler == null) handler = new Handler();
        // Removing before posting keeps at most one pending tick, so repeated
        // startWakeUpVisibleDevices calls do not stack timers.
        handler.removeCallbacks(runnableWakeUp);
        handler.postDelayed(runnableWakeUp, delayMillis);
    }

    /**
     * Shared by every MYCamera that preConnect registers it on; it updates counters through the
     * manager lookup rather than through the callback's camera.
     */
    private final InterfaceCtrl.SimpleIRegisterIOTCListener mSimpleIRegisterIOTCListener = new SimpleIRegisterIOTCListener(null) {
        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {
            super.receiveSessionInfo(camera, resultCode);
            //暂停时忽略会话回调
            if (iotcListenerPaused) return;

            if (camera instanceof MYCamera) {
                // Code 2 counts as success and zeroes the try count. Codes below 0 or above 2
                // count as failure, while 0 and 1 change nothing.
                if (resultCode == 2) {//SDK 真正连接上
                    MYCamera cameraById = P2pCameraManager.INSTANCE.getCameraById(camera.getDevUID());
                    if (cameraById != null) {
                        cameraById.setPreConnectTryCount(0);//连接成功直接清除计数器..
                        LogUtils.i(TAG, "连接成功...:" + ((MYCamera) camera).getDeviceName() + " ,uid = " + camera.getDevUID() + " ,resultCode: " + resultCode);
                    }
                } else if (resultCode < 0 || resultCode > 2) {//try failed
                    LogUtils.e(TAG, "预建连失败 取消连接频率控制:" + ((MYCamera) camera).getDeviceName() + " ,uid = " + camera.getDevUID() + " ,resultCode: " + resultCode);
                    // Zeroing the connect time lets the next checkAndPreConn retry without waiting
                    // out PRE_CONNECT_INTERVAL.
                    setLastConnectTime(0, camera.getDevUID());//预建连失败取消连接频率控制
                }

                MYCamera p2PCamera = P2pCameraManager.INSTANCE.getCameraById(camera.getDevUID());
                // Every session result except 1 is reported.
                if (p2PCamera != null && resultCode != 1) {
                    liveReporterHelper.onConnectResult(p2PCamera.getDeviceId(), resultCode);//上报log
                }
            }
        }

        @Override
        public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
            // Every channel result is reported with the channel number as text, before the call
            // goes to super.
            if (camera != null)
                liveReporterHelper.onCreateChannelResult(camera.getDevUID(), "tutk", avChannel + "", resultCode);//上报log
            super.receiveChannelInfo(camera, avChannel, resultCode);
        }

        @Override
        public void debugSessionInfo(Camera camera, int resultCode) {
            // Not gated by iotcListenerPaused: codes -22 and -23 always close the local session
            // and drop its CameraSessionManager record.
            if (camera != null && (resultCode == -22 || resultCode == -23)) {
                LogUtils.i(TAG, "远端关闭连接， 设备端也关闭连接 ,p2PCamera--:" + ((MYCamera) camera).getDeviceName() + " ,uid = " + camera.getDevUID() + " resultCode = " + resultCode);
                camera.TK_disconnect();
                CameraSessionManager.getInstance().removeConnectData(camera.getDevUID(), false);
            }
        }
    };
}
