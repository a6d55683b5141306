/*
 * Prepares a fresh destination file and runs a MultiThreadDownloader on it, returning a Session
 * handle. downloadApk first makes sure the save directory exists, passes every existing entry in
 * it to FileUtils.deleteDirectory, and creates an empty file. startDownload then configures the
 * downloader, relays its callbacks to an optional Listener and starts it. Failures during
 * preparation throw before any download begins.
 */
package com.belvirex.downloader;

import com.belvirex.utils.files.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 通用的文件下载封装，便于 apk 或其他文件下载复用。
 */
public final class FileDownloadTool {

    private FileDownloadTool() {
    }

    /**
     * A connectNum of 0 or less falls back to 5, and listener may be null.
     */
    public static Session downloadApk(String url, String saveDirPath, String fileName , int connectNum, Listener listener) throws Exception {
        File destination = prepareApkFile(saveDirPath, fileName);
        return startDownload(url, destination, connectNum, listener);
    }

    private static File prepareApkFile(String saveDirPath, String apkFileName) throws Exception {
        File dir = new File(saveDirPath);
        // A path that already exists as a regular file is rejected rather than replaced.
        if (!dir.isDirectory()) {
            if (dir.exists()) {
                throw new IOException("下载路径不是目录: " + saveDirPath);
            }
            if (!dir.mkdirs()) {
                throw new IOException("无法创建下载目录: " + saveDirPath);
            }
        }

        // Every entry in the directory, not only an older copy of this file, goes to
        // FileUtils.deleteDirectory; listFiles returns null on an I/O error, and this step is then
        // skipped.
        File[] existing = dir.listFiles();
        if (null != existing) {
            for (File file : existing) {
                FileUtils.deleteDirectory(file);
            }
        }

        File apkFile = new File(dir, apkFileName);

        // The file name may contain separators, e.g. "sub/app.apk", so its own parent may still
        // need creating.
        File parent = apkFile.getParentFile();
        if (null != parent && !parent.isDirectory()) {
            if (!parent.mkdirs()) {
                throw new IOException("无法创建文件所在目录: " + parent.getAbsolutePath());
            }
        }

        // The file is removed and recreated so the download starts from an empty file; each
        // failing step throws IOException.
        if (apkFile.exists() && !apkFile.delete()) {
            throw new IOException("无法删除已存在文件: " + apkFile.getAbsolutePath());
        }

        if (!apkFile.createNewFile()) {
            throw new IOException("无法创建文件: " + apkFile.getAbsolutePath());
        }

        return apkFile;
    }

    private static Session startDownload(String url, final File outputFile, int connectNum, final Listener listener) {
       // For example, 0 or -2 becomes 5, and 3 stays 3.
       if( connectNum <= 0 ) connectNum = 5;

        MultiThreadDownloader downloader = new MultiThreadDownloader(connectNum);
        downloader.setFileUrl(url);
        downloader.setOutputFile(outputFile);
        // Each callback checks for a null listener first; onComplete adds the output file, and a
        // null error message is passed on as "".
        downloader.setDownloadListener(new MultiThreadDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onComplete(outputFile);
                }
            }

            @Override
            public void onError(String message) {
                if (listener != null) {
                    listener.onError(message == null ? "" : message);
                }
            }

            @Override
            public void onPaused() {
                if (listener != null) {
                    listener.onPaused();
                }
            }
        });

        downloader.startDownload();
        // onStart is called only after downloader.startDownload() has returned.
        if (listener != null) {
            listener.onStart(outputFile);
        }
        return new Session(downloader, outputFile);
    }

    /**
     * 外部可通过该会话暂停下载、等待完成或获取输出文件。
     */
    public static final class Session {
        /**
         * Pause, wait and status calls are delegated to the downloader this session was created
         * with.
         */
        private final MultiThreadDownloader downloader;
        private final File outputFile;

        private Session(MultiThreadDownloader downloader, File outputFile) {
            this.downloader = downloader;
            this.outputFile = outputFile;
        }

        public void pause() {
            downloader.pauseDownload();
        }

        public void awaitFinish() {
            downloader.awaitFinish();
        }

        public File getOutputFile() {
            return outputFile;
        }

        public boolean isDownloading() {
            return downloader.isDownloading();
        }
    }

    /**
     * Every callback defaults to doing nothing, so callers override only the ones they need.
     */
    public interface Listener {
        default void onStart(File file) {
        }

        default void onProgress(int progress) {
        }

        default void onComplete(File file) {
        }

        default void onError(String message) {
        }

        default void onPaused() {
        }
    }
}
