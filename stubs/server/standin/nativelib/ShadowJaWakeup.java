/*
 * Stand-in for the JaWakeup native libraries (ja-rtc, rtcsdk), not the real ones: under Robolectric
 * (robolectric.properties instruments com.belvirex.wakeup, so System.loadLibrary is a no-op there)
 * this shadow answers JaWakeup's external methods as a sleeping camera that wakes on request.
 */
package standin.nativelib;

import com.belvirex.wakeup.JaWakeup;
import com.belvirex.wakeup.QaDeviceStatus;
import com.belvirex.wakeup.QaWakeupStatus;
import com.belvirex.wakeup.callback.QaWakeupCallback;
import com.belvirex.wakeup.config.QaWakeupConfig;
import com.belvirex.wakeup.config.QaWakeupInitConfig;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = JaWakeup.class, isInAndroidSdk = false)
public class ShadowJaWakeup {
    private static final AtomicInteger nextHandle = new AtomicInteger(1);
    private static final Map<Integer, QaWakeupCallback> sessions = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> status = new ConcurrentHashMap<>();
    private static volatile boolean initialised;

    @Implementation
    public static int globalInit(QaWakeupInitConfig config) {
        initialised = config != null;
        return initialised ? 0 : -1;
    }

    @Implementation
    public int createSession(QaWakeupConfig config, QaWakeupCallback callbacks) {
        if (!initialised || config.getDeviceUid().isEmpty()) return -1;
        int handle = nextHandle.getAndIncrement();
        sessions.put(handle, callbacks);
        status.put(handle, QaWakeupStatus.IDLE);
        new Thread(() -> {
            callbacks.onReady(handle);
            callbacks.onDeviceStatus(handle, QaDeviceStatus.SLEEPING);
        }, "ja-wakeup-" + handle).start();
        return handle;
    }

    @Implementation
    public int destroySession(int handle) {
        status.remove(handle);
        return sessions.remove(handle) != null ? 0 : -1;
    }

    @Implementation
    public int queryWakeupStatus(int handle) {
        Integer s = status.get(handle);
        return s == null ? -1 : s;
    }

    @Implementation
    public int sendWakeupRequest(int handle) {
        QaWakeupCallback cb = sessions.get(handle);
        if (cb == null) return -1;
        status.put(handle, QaWakeupStatus.WAKING);
        new Thread(() -> {
            cb.onWakeupStatus(handle, QaWakeupStatus.WAKING);
            status.put(handle, QaWakeupStatus.SUCCESS);
            cb.onWakeupStatus(handle, QaWakeupStatus.SUCCESS);
            cb.onDeviceStatus(handle, QaDeviceStatus.WAKEUP);
        }, "ja-wakeup-" + handle).start();
        return 0;
    }

    @Implementation
    public static void globalCleanup() {
        sessions.clear();
        status.clear();
        initialised = false;
    }

    @Implementation
    public static void setLogLevel(int level) {
    }
}
