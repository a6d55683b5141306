/*
 * Loads bitmaps for callers and delivers them on the main thread, first from a twenty-entry
 * in-memory LRU map and otherwise through a file cache. loadImage hashes the file key with MD5 and
 * checks the memory map. On a miss it asks ImageLruCache2 for the resource, passing a callback
 * bound to a main-looper handler. The callback decodes either an existing cache file or a fresh
 * input stream, stores the bitmap in memory, and posts a success or failure message. The handler
 * turns that message into an IBitmapResult call.
 */
package xyz.calretra.common.v2.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import xyz.calretra.common.v2.cache.LruCacheModel;
import xyz.calretra.common.v2.cache.cache2.IResourceCacheCallback;
import xyz.calretra.common.v2.cache.cache2.ImageLruCache2;
import xyz.calretra.common.v2.encrypt.impl.MD5Util;

public class BitmapHolder {
    /**
     * Access-ordered, so each get moves an entry to the newest end, and the twenty-first insertion
     * evicts the least recently used entry.
     */
    private final LimitedLinkedHashMap<String, Bitmap> mLruBitmapCache = new LimitedLinkedHashMap<>(20);

    // 获取bitmap后，放入内存缓存
    private void cacheBitmapLru(String key, Bitmap bitmap) {
        synchronized (mLruBitmapCache) {
            mLruBitmapCache.put(key, bitmap);
        }
    }

    // 尝试通过内存缓存获取Bitmap
    private Bitmap getCacheBitmapLru(String key) {
        // Reads lock too, because in access order a get reorders the map's internal links.
        synchronized (mLruBitmapCache) {
            return mLruBitmapCache.get(key);
        }
    }


    private String getCacheTaskKey(String url) {
        return MD5Util.md5(url);
    }


    private static class LimitedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
        private final int maxCapacity;


        private LimitedLinkedHashMap(int maxCapacity) {
            // The third argument true selects access order instead of insertion order, which makes
            // the eldest-entry removal below least-recently-used.
            super(maxCapacity, 0.75f, true);
            this.maxCapacity = maxCapacity;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            // Checked after each put: with capacity 20 the map briefly reaches 21 entries, then
            // drops the eldest and settles back at 20.
            boolean shouldRemove = size() > maxCapacity;
            return shouldRemove;
        }

    }


    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which happens on the first getInstance
         * call.
         */
        private static BitmapHolder instance = new BitmapHolder();
    }

    public static BitmapHolder getInstance() {
        return InstanceHolder.instance;
    }

    private BitmapHolder() {
        // During that first construction the field is still null, so only a later construction
        // reaches the throw.
        if (InstanceHolder.instance != null) {
            throw new RuntimeException("Singleton ...");
        }
    }


    private static class BitmapHandler extends Handler {
        private final IBitmapResult mCallback;
        private static final int LOADED_DONE = 1;
        private static final int LOADED_FAILED = 99;

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Message 1 carries a Bitmap in obj; any other obj is reported as a failure instead.
            if (what == LOADED_DONE) {
                Object obj = msg.obj;
                if (obj instanceof Bitmap) {
                    mCallback.onImageLoaded((Bitmap) obj);
                } else {
                    mCallback.onImageLoadFailed();
                }
            }

            int whatFailed = msg.what;
            if (whatFailed == LOADED_FAILED) {
                mCallback.onImageLoadFailed();
            }
        }

        private BitmapHandler(IBitmapResult callback) {
            // Bound to the main looper, so callbacks run on the UI thread whichever thread posts
            // the message.
            super(Looper.getMainLooper());
            this.mCallback = callback;
        }
    }


    private class ResourceCacheCallback2 implements IResourceCacheCallback {

        private final Handler mHandler;

        /**
         * Any cache error becomes the same failure callback; the key is not used.
         */
        @Override
        public void onCacheException(String key) {
            // 加载图片失败
            mHandler.sendEmptyMessage(BitmapHandler.LOADED_FAILED);
        }

        @Override
        public void onCacheFile(String key, File cacheFile) {
            // 存在 cacheFile
            Log.e("BitmapHolder", cacheFile.getAbsolutePath()+" "+cacheFile.exists());
            // A missing file is reported as a failure and not retried.
            if (cacheFile.exists()) {
                // 更新文件的最后修改时间为当前时间
                try {
                    // Errors from updating the timestamp are swallowed, so decoding still runs.
                    cacheFile.setLastModified(System.currentTimeMillis());
                } catch (IllegalArgumentException e) {
                    // 忽略
                } catch (SecurityException e) {
                    // 忽略
                }
                try {

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // decodeFile returns null for undecodable data; that case and any thrown
                    // exception both end in LOADED_FAILED.
                    Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), options);
                    Log.e("BitmapHolder", " bitmap "+bitmap);
                    if(bitmap != null){

                        // 缓存内存
                        cacheBitmapLru(key, bitmap);
                        // 加载图片成功
                        sendSuccessMessage(mHandler, bitmap);
                        Log.i("BitmapHolder", " 2.5.2 by file, send handle message ... "+System.currentTimeMillis());
                    } else {

                        mHandler.sendEmptyMessage(BitmapHandler.LOADED_FAILED);
                    }

                } catch (Exception e) {
                    mHandler.sendEmptyMessage(BitmapHandler.LOADED_FAILED);
                }
            } else {
                // 加载图片失败
                mHandler.sendEmptyMessage(BitmapHandler.LOADED_FAILED);
            }
        }

        @Override
        public void onCacheInputStream(String key, InputStream inputStream, File cacheFile) {
            // 没有缓存，使用inputStream尝试加载为bitmap， 调用 cacheFile的API 写入 outputStream

            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // Success is posted before the file write, so the caller gets the image even if saving
            // to cacheFile fails; a write IOException is only logged.
            if (bitmap != null) {
                // 缓存内存
                cacheBitmapLru(key, bitmap);
                // 加载图片成功
                sendSuccessMessage(mHandler, bitmap);
                Log.e("BitmapHolder", "holder  write "+cacheFile.getAbsolutePath()+" "+cacheFile.exists());
                try (FileOutputStream outputStream = new FileOutputStream(cacheFile)) {
                    // Re-encodes as JPEG at quality 100 whatever the source format was, so any
                    // alpha channel is lost in the saved file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                } catch (IOException e) {
                    Log.e("BitmapHolder", "exception "+e.getMessage());
                }
            }else {
                // 加载图片失败
                Log.e("BitmapHolder", "hoder failed...");
                mHandler.sendEmptyMessage(BitmapHandler.LOADED_FAILED);
            }
        }

        private ResourceCacheCallback2(Handler handler) {
            this.mHandler = handler;
        }
    }


    private void sendSuccessMessage(Handler handler, Bitmap bitmap) {
        Message msg = Message.obtain();
        // 1 equals BitmapHandler.LOADED_DONE, so the handler treats this as a success.
        msg.what = 1;
        msg.obj = bitmap;
        handler.sendMessage(msg);
    }

    public void loadImage(Context context, String fileKey, boolean isTemporary, IBitmapResult bitmapResult) {
        // 先尝试在内存的获取Bitmap
        String cacheTaskKey = getCacheTaskKey(fileKey);
        Bitmap cacheBitmap = getCacheBitmapLru(cacheTaskKey);

        // 创建一个Handler，在主线程回调内存缓存或文件缓存获取的bitmap
        BitmapHandler bitmapHandler = new BitmapHandler(bitmapResult);
        if(cacheBitmap != null){

            sendSuccessMessage(bitmapHandler, cacheBitmap);
            Log.i("BitmapHolder", "load image by memo bitmap "+System.currentTimeMillis());

        } else {
            ResourceCacheCallback2 callback = new ResourceCacheCallback2(bitmapHandler);

            // 从文件缓存中获取
            ImageLruCache2.getInstance().getCacheResource(context, fileKey, isTemporary? LruCacheModel.TEMPORARY: LruCacheModel.PERMANENT,callback);
        }
    }
}
