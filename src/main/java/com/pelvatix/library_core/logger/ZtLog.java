/*
 * Logs tagged messages at debug, info, warn and error levels to the Android console and, once a
 * file is open, also appends them to that file as timestamped lines. Callers usually share one
 * instance through getInstance(). File output needs initialize(filename) to open an appending
 * writer and then switchFileLog(true), and release() closes the writer again. Console writes
 * happen on the calling thread, while file writes are queued to one background thread so lines
 * land in call order without blocking the caller. The public methods are synchronized on the
 * instance, which guards the writer and the two output flags.
 */
package com.pelvatix.library_core.logger;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志输出工具类
 */
public final class ZtLog {
    /**
     * volatile so the double-checked lock in getInstance() never hands another thread a partly
     * built instance.
     */
    private static volatile ZtLog mInstance;

    /**
     * Null until initialize() succeeds and again after release(); the level methods skip file
     * output while it is null.
     */
    private FileWriter mWriter;
    private String mLogFile;
    private boolean isLogFile;
    private boolean isLogConsole;

    // 单线程线程池
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * These level constants carry the android.util.Log values, so they compare directly with
     * Android's own levels.
     */
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;
    public static final int ASSERT = Log.ASSERT;

    /**
     * Starts with console output on and file output off; no file is opened here.
     */
    public ZtLog() {
        mWriter = null;
        isLogFile = false;
        isLogConsole = true;
    }


    /**
     * 创建写入流
     *
     * @return 创建是否成功
     */
    private boolean createWriter() {
        // An existing writer is kept, so a second initialize() with another name still writes to
        // the first file until release() clears it.
        if (mWriter == null) {
            try {
                // Append mode keeps earlier logs, and the separator line written next marks where
                // each session begins.
                mWriter = new FileWriter(mLogFile, true);
                mWriter.write("\n\n\n=========================================================\n");
                mWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    /**
     * 获取单例
     *
     * @return 单例
     */
    public static ZtLog getInstance() {
        // The fast path skips locking once the instance exists; the second check inside the lock
        // stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (ZtLog.class) {
                if (mInstance == null) {
                    mInstance = new ZtLog();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取时间戳
     *
     * @return 格式为 yyyy-MM-dd HH:mm:ss.毫秒（毫秒不补零）
     */
    private String getTimestamp() {
        Calendar c = Calendar.getInstance();

        // Calendar.MONTH is zero-based, hence the +1; milliseconds use plain %d, so 5 ms prints as
        // ".5" and 50 ms as ".50".
        return String.format(Locale.getDefault(), "%d-%02d-%02d %02d:%02d:%02d.%d", c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND));
    }

    /**
     * Debug级别日志输出
     *
     * @param tag TAG
     * @param msg 日志
     */
    public synchronized void d(String tag, String msg) {
        if (isLogConsole) {
            //- 日志输出到控制台
            Log.d(tag, msg);
        }

        if (isLogFile && mWriter != null) {
            //- 日志输出到文件
            final FileWriter writer = mWriter;
            EXECUTOR.execute(() -> {
                try {
                    // Built on the worker thread, so the timestamp reflects when the line is
                    // written rather than when d() was called.
                    String info = getTimestamp() + " [DBG] [" + tag + "] " + msg + "\n";
                    writer.write(info);
                    writer.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Error级别日志输出
     *
     * @param tag TAG
     * @param msg 日志
     */
    public synchronized void e(String tag, String msg) {
        if (isLogConsole) {
            //- 日志输出到控制台
            Log.e(tag, msg);
        }

        if (isLogFile && mWriter != null) {
            //- 日志输出到文件
            final FileWriter writer = mWriter;
            EXECUTOR.execute(() -> {
                try {
                    String info = getTimestamp() + " [ERR] [" + tag + "] " + msg + "\n";
                    writer.write(info);

                    writer.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 将缓存数据刷新至磁盘
     */
    public synchronized void flush() {
        // Before initialize() or after release() there is nothing to flush.
        if (mWriter == null) {
            return;
        }
        
        try {
            // Runs on the calling thread, outside the executor; lines still queued at this point
            // are flushed later by their own tasks.
            mWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Info级别日志输出
     *
     * @param tag TAG
     * @param msg 日志
     */
    public synchronized void i(String tag, String msg) {
        if (isLogConsole) {
            //- 日志输出到控制台
            Log.i(tag, msg);
        }

        if (isLogFile && mWriter != null) {
            //- 日志输出到文件
            final FileWriter writer = mWriter;
            EXECUTOR.execute(() -> {
                try {
                    String info = getTimestamp() + " [INF] [" + tag + "] " + msg + "\n";
                    writer.write(info);

                    writer.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 初始化日志工具，日志输出至文件时使用
     *
     * @param filename 日志文件名
     * @return 初始化成功返回true、失败返回false
     */
    public synchronized boolean initialize(String filename) {
        mLogFile = filename;
        // Returns false when the file cannot be opened, and switchFileLog(true) will then refuse
        // to enable file output.
        if (createWriter() == false) {
            return false;
        }
        return true;
    }

    /**
     * 释放日志工具占用的资源
     */
    public synchronized void release() {
        try {
            if (mWriter != null) {
                mWriter.flush();
                // The writer is dropped after closing, so later level calls skip file output even
                // if isLogFile is still true; initialize() must run again before file logging
                // resumes.
                mWriter.close();
                mWriter = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        mLogFile = null;
    }

    /**
     * 切换日志输出到控制台的状态
     *
     * @param enable 使能日志输出
     */
    public synchronized void switchConsoleLog(boolean enable) {
        isLogConsole = enable;
    }

    /**
     * 切换日志输出到文件的状态
     *
     * @param enable 使能日志输出
     * @return 切换成功返回true，否则返回false（当日志工具未初始化时，返回false）
     */
    public synchronized boolean switchFileLog(boolean enable) {
        if (enable) {
            // Enabling is refused until initialize() has opened a writer; disabling always
            // succeeds.
            if (mWriter == null) {
                return false;
            }

            isLogFile = true;
        } else {
            isLogFile = false;
        }

        return true;
    }

    /**
     * Warning级别日志输出
     *
     * @param tag TAG
     * @param msg 日志
     */
    public synchronized void w(String tag, String msg) {
        if (isLogConsole) {
            //- 日志输出到控制台
            Log.w(tag, msg);
        }

        if (isLogFile && mWriter != null) {
            final FileWriter writer = mWriter;
            EXECUTOR.execute(() -> {
                try {
                    // The level marker here is four letters, while the other levels use three
                    // (DBG, INF, ERR).
                    String info = getTimestamp() + " [WARN] [" + tag + "] " + msg + "\n";
                    writer.write(info);
                    writer.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
