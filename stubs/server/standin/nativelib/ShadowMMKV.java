/*
 * Stand-in for MMKV's native library (libmmkv), not the real one: under Robolectric
 * (robolectric.properties instruments com.tencent.mmkv, so System.loadLibrary is a no-op there)
 * this shadow answers the native methods the app's stores reach (open, encode, decode) as MMKV does:
 * every store is a key-value file in the root directory given to MMKV.initialize, so what one run
 * writes the next one reads.
 */
package standin.nativelib;

import com.tencent.mmkv.MMKV;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Store> stores = new ConcurrentHashMap<>();
    private static final Map<String, Long> handles = new ConcurrentHashMap<>();
    private static volatile String rootDir;

    /**
     * One MMKV file: typed values kept as text ("s:", "i:", "l:", "b:"), written on each change; a
     * null string removes its key, as in MMKV.
     */
    private static final class Store {
        final File file;
        final Properties values = new Properties();

        Store(File file) {
            this.file = file;
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    values.load(in);
                } catch (IOException ignored) {
                    // an unreadable file starts empty, as MMKV discards a corrupt one
                }
            }
        }

        synchronized boolean put(String key, String typed) {
            if (typed == null) values.remove(key); else values.setProperty(key, typed);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                values.store(out, null);
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        synchronized String get(String key, char type) {
            String v = values.getProperty(key);
            return v != null && v.length() >= 2 && v.charAt(0) == type ? v.substring(2) : null;
        }
    }

    @Implementation
    protected static void jniInitialize(String root, String cacheDir, int logLevel, boolean wantLogRedirecting) {
        rootDir = root;
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return open(DEFAULT_ID, null);
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath, long expectedCapacity) {
        return open(mmapID, rootPath);
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    private static long open(String id, String root) {
        String dir = root != null ? root : rootDir;
        if (dir == null) return 0;
        File file = new File(dir, id + ".standin");
        return handles.computeIfAbsent(file.getAbsolutePath(), path -> {
            long handle = nextHandle.getAndIncrement();
            stores.put(handle, new Store(file));
            return handle;
        });
    }

    private static Store store(long handle) {
        return stores.get(handle);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        return store(handle).put(key, value == null ? null : "s:" + value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        String v = store(handle).get(key, 's');
        return v != null ? v : defaultValue;
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return store(handle).put(key, "i:" + value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        String v = store(handle).get(key, 'i');
        return v != null ? Integer.parseInt(v) : defaultValue;
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return store(handle).put(key, "l:" + value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        String v = store(handle).get(key, 'l');
        return v != null ? Long.parseLong(v) : defaultValue;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return store(handle).put(key, "b:" + value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        String v = store(handle).get(key, 'b');
        return v != null ? Boolean.parseBoolean(v) : defaultValue;
    }
}
