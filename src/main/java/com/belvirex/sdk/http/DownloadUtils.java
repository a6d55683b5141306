/*
 * Downloads a URL into a local file on an io thread and reports progress, failure and completion
 * to a DownloadListener on the Android main thread. The three shorter overloads forward to the
 * full method with a null LifecycleOwner, MD5 checking off, or both. The full method blocks inside
 * Observable.create for the response body, copies its stream to filePath in 8 KB chunks, and emits
 * integer progress values. The subscription is registered with the dispose manager shared through
 * RxRequestUtils only when a LifecycleOwner is given.
 */
package com.belvirex.sdk.http;

import androidx.lifecycle.LifecycleOwner;

import com.belvirex.sdk.http.api.ServerApiService;
import com.belvirex.sdk.http.listener.DownloadListener;
import com.belvirex.sdk.logger.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 文件下载
 */
public class DownloadUtils {

    /**
     * 文件下载
     * @param url               url
     * @param filePath        文件本地存储路径
     * @param listener     下载回调
     */
    public static void downloadFile( String url, String filePath, DownloadListener listener) {
        downloadFile(null, false, url, filePath, listener);
    }


    public static void downloadFile( LifecycleOwner lifecycleOwner, String url, String filePath, DownloadListener listener) {
        downloadFile(lifecycleOwner,false, url, filePath, listener);
    }

    /**
     * 文件下载
     * @param isCheckMd5        是否进行Md5校验
     * @param url               url
     * @param filePath        文件本地存储路径
     * @param listener     下载回调
     */
    public static void downloadFile(Boolean isCheckMd5, String url, String filePath, DownloadListener listener) {
        downloadFile(null, isCheckMd5, url, filePath, listener);
    }

    public static void downloadFile(LifecycleOwner lifecycleOwner, boolean isCheckMd5, String url, String filePath, DownloadListener listener) {
        // An exception thrown by blockingFirst outside the try still reaches onError, because
        // Observable.create routes exceptions from its lambda to the emitter.
        Disposable disposable = Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            ResponseBody responseBody = RequestUtils.createMainApi(ServerApiService.class)
                    .rxDownloadFile(url, isCheckMd5).blockingFirst();
            InputStream is = null;
            byte[] buf = new byte[8192];
            int len;
            FileOutputStream fos = null;
            // 下载文件的本地存储路径
            File file = new File(filePath);
            try {
                long total = responseBody.contentLength();
                long current = 0;
                is = responseBody.byteStream();
                // Opening the stream creates or truncates the file at filePath, so an existing
                // file is overwritten.
                fos = new FileOutputStream(file);
                while ((len = is.read(buf)) != -1) {
                    current += len;
                    fos.write(buf, 0, len);
                    // Percent of bytes written so far. For example, 4096 of 16384 gives 25. When the
                    // length is known it is emitted after every buffer read, so the same value can repeat.
                    if (total > 0) {
                        int progress = (int) (current * 100 / total);
                        emitter.onNext(progress);
                    }
                }
                fos.flush();
                // Completion is signalled after the flush but before the streams are closed in the
                // finally block.
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onProgress, throwable -> {
                    LogUtils.e("Download", "download error: " + throwable.getMessage());
                    listener.onError(throwable);
                }, () -> {
                    LogUtils.d("Download", "download success");
                    // The listener receives a fresh File built from the same path, not the object
                    // that was written to.
                    listener.onSuccess(new File(filePath));
                });
        // Without an owner the disposable is kept nowhere, so the download runs until it finishes
        // or fails.
        if (lifecycleOwner != null) {
            RxRequestUtils.disposeManager.addDispose(lifecycleOwner, disposable);
        }
    }
}
