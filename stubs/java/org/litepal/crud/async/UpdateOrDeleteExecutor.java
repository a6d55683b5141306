/*
 * Stand-in for LitePal's UpdateOrDeleteExecutor (LitePal is not on Maven Central): the handle of an
 * async update or delete. The work runs on a background thread; its row count goes to the callback
 * given to listen, on the main thread, whether listen comes before or after the work ends.
 */
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateOrDeleteExecutor {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private UpdateOrDeleteCallback callback;
    private Integer rows;

    public UpdateOrDeleteExecutor(Callable<Integer> work) {
        WORKER.execute(() -> {
            int n;
            try {
                n = work.call();
            } catch (Exception e) {
                n = 0;
            }
            finish(n);
        });
    }

    public void listen(UpdateOrDeleteCallback callback) {
        Integer done;
        synchronized (this) {
            this.callback = callback;
            done = rows;
        }
        if (done != null) {
            post(callback, done);
        }
    }

    private void finish(int n) {
        UpdateOrDeleteCallback cb;
        synchronized (this) {
            rows = n;
            cb = callback;
        }
        if (cb != null) {
            post(cb, n);
        }
    }

    private static void post(UpdateOrDeleteCallback cb, int n) {
        new Handler(Looper.getMainLooper()).post(() -> cb.onFinish(n));
    }
}
