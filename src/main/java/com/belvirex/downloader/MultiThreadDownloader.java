/*
 * Downloads one URL into one file on a background thread, splitting the work across several
 * connections when the server reports a length. run first probes the length with a one-byte Range
 * request. With a known length and more than one connection, it sizes the file and has a fixed
 * pool fetch consecutive byte ranges into their offsets; otherwise one request streams the whole
 * body. All connections share the paused flag and one byte counter for progress. The URL, file and
 * listener must be set before startDownload, and the end of a run is reported through onPaused,
 * onComplete or onError.
 */
package com.belvirex.downloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 多线程分段下载：先取文件长度，再按连接数把文件分成几段，各段用 Range 请求并行写入输出文件的对应位置。
 * 服务器不给长度或不支持 Range 时，用一个连接整体下载。
 */
final class MultiThreadDownloader {

    /**
     * Never below 1, because the constructor clamps 0 or negative values to 1.
     */
    private final int connectNum;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Guards against a second start while a run is active; cleared in run's finally block.
     */
    private final AtomicBoolean downloading = new AtomicBoolean(false);
    private final AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Volatile because startDownload may replace the latch on the caller's thread while
     * awaitFinish reads it on another thread.
     */
    private volatile CountDownLatch finished = new CountDownLatch(1);
    private String fileUrl;
    private File outputFile;
    private DownloadListener listener;

    MultiThreadDownloader(int connectNum) {
        this.connectNum = Math.max(1, connectNum);
    }

    void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /** Starts the download on background threads and returns at once. */
    void startDownload() {
        if (!downloading.compareAndSet(false, true)) {
            return;
        }
        // The latch is replaced only once it has been counted down. The first latch is reused, so
        // awaitFinish called before the first start waits for that first run.
        if (finished.getCount() == 0) {
            finished = new CountDownLatch(1);
        }
        // No byte offset is kept between runs. A start after a pause therefore fetches every range
        // again, and the single-connection path truncates the file.
        paused.set(false);
        new Thread(this::run, "multi-thread-downloader").start();
    }

    /** Stops every connection; the listener hears onPaused. */
    void pauseDownload() {
        // Ignored when nothing is running, so a pause before start has no effect on the next
        // start.
        if (downloading.get()) {
            paused.set(true);
        }
    }

    /** Blocks until the download has completed, failed or paused. */
    void awaitFinish() {
        try {
            finished.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns without waiting for the run to end.
            Thread.currentThread().interrupt();
        }
    }

    boolean isDownloading() {
        return downloading.get();
    }

    private void run() {
        // Captured so this run counts down its own latch even if a later start installs a new one.
        CountDownLatch latch = finished;
        try {
            long length = contentLength();
            AtomicLong done = new AtomicLong();
            // An unknown length (-1) passes total -1 on, so no percentages are reported until the
            // final 100.
            if (length <= 0 || connectNum == 1) {
                downloadRange(-1, -1, length, done);
            } else {
                // Pre-sizing the file lets each part seek straight to its own offset.
                try (RandomAccessFile raf = new RandomAccessFile(outputFile, "rw")) {
                    raf.setLength(length);
                }
                // Ceiling division; for example, length 10 and 3 connections give part 4 and
                // ranges 0-3, 4-7 and 8-9.
                long part = (length + connectNum - 1) / connectNum;
                ExecutorService pool = Executors.newFixedThreadPool(connectNum);
                try {
                    List<Future<?>> futures = new ArrayList<>();
                    for (int i = 0; i < connectNum; i++) {
                        long start = i * part;
                        long end = Math.min(length, start + part) - 1;
                        // With length 2 and 3 connections, part is 1: ranges 0-0 and 1-1 are made,
                        // then start 2 exceeds end 1, so the loop stops.
                        if (start > end) {
                            break;
                        }
                        futures.add(pool.submit(() -> {
                            downloadRange(start, end, length, done);
                            return null;
                        }));
                    }
                    for (Future<?> f : futures) {
                        try {
                            f.get();
                        } catch (ExecutionException e) {
                            // Setting paused makes the other parts stop at their next read. The
                            // exception then reaches the outer catch, so the listener hears
                            // onError rather than onPaused.
                            paused.set(true);
                            // An Exception cause is rethrown as it is; any other Throwable is
                            // wrapped in an IOException.
                            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : new IOException(e.getCause());
                        }
                    }
                } finally {
                    // Interrupts any parts still running when a failure leaves the loop early.
                    pool.shutdownNow();
                }
            }
            if (listener == null) {
                return;
            }
            // The read loop never reports 100, so 100 is sent only here, just before onComplete.
            if (paused.get()) {
                listener.onPaused();
            } else {
                listener.onProgress(100);
                listener.onComplete();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        } finally {
            // Cleared before the latch is released, so a thread woken by awaitFinish already sees
            // isDownloading as false.
            downloading.set(false);
            latch.countDown();
        }
    }

    private long contentLength() throws IOException {
        Request request = new Request.Builder().url(fileUrl).header("Range", "bytes=0-0").build();
        try (Response response = client.newCall(request).execute()) {
            // A 206 reply with Content-Range "bytes 0-0/5000" yields 5000. A 200 reply, a missing
            // header or a "*" total yields -1.
            if (response.code() == 206) {
                String range = response.header("Content-Range");
                if (range != null && range.contains("/")) {
                    String total = range.substring(range.lastIndexOf('/') + 1).trim();
                    if (!total.equals("*")) {
                        return Long.parseLong(total);
                    }
                }
            }
            return -1;
        }
    }

    /** Writes bytes start..end (inclusive; -1 for the whole file) to their place in the output file. */
    private void downloadRange(long start, long end, long total, AtomicLong done) throws IOException {
        Request.Builder builder = new Request.Builder().url(fileUrl);
        if (start >= 0) {
            builder.header("Range", "bytes=" + start + "-" + end);
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + fileUrl);
            }
            try (InputStream in = body.byteStream(); RandomAccessFile raf = new RandomAccessFile(outputFile, "rw")) {
                // On the whole-file path, the file is emptied first so that bytes left from a
                // longer earlier file don't remain past the new end.
                if (start < 0) {
                    raf.setLength(0);
                }
                raf.seek(Math.max(start, 0));
                byte[] buffer = new byte[32 * 1024];
                int read;
                int lastPercent = -1;
                // Pause is checked before each read, so a part stops after at most one more 32 KiB
                // buffer.
                while (!paused.get() && (read = in.read(buffer)) != -1) {
                    raf.write(buffer, 0, read);
                    long now = done.addAndGet(read);
                    if (total > 0 && listener != null) {
                        // Uses the shared counter, so for example 1,572,864 of 2,097,152 bytes
                        // gives 75. lastPercent is local to each part, so two connections may
                        // report the same percent.
                        int percent = (int) (now * 100 / total);
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            listener.onProgress(percent);
                        }
                    }
                }
            }
        }
    }

    interface DownloadListener {
        void onProgress(int progress);

        void onComplete();

        void onError(String message);

        void onPaused();
    }
}
