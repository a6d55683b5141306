/*
 * Uploads a File or a content Uri to a URL and reports progress, failure and success to an
 * UploadListener on the main thread. Each public path builds an Observable whose create block
 * wraps the source in a progress-reporting RequestBody that pushes its callbacks into the emitter.
 * The upload method then sends that body and ends the emitter when the server answers, and
 * distinctUntilChanged drops repeated progress values. Overloads without a LifecycleOwner pass
 * null, so nothing is registered with the shared dispose manager.
 */
package com.belvirex.sdk.http;

import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.sdk.http.api.ServerApiService;
import com.belvirex.sdk.http.listener.UploadListener;
import com.belvirex.sdk.http.misc.ProgressFileRequestBody;
import com.belvirex.sdk.http.misc.ProgressUriRequestBody;
import com.belvirex.sdk.http.utils.Utils;
import com.belvirex.sdk.logger.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 文件上传封装
 */

@SuppressWarnings("ALL")
public class UploadUtils {
    private static final String TAG = "UploadUtils";


    private static Observable<Object> createFileObservable(String url, File file) {
        return Observable.<Object> create(emitter -> {
                    // The body's progress callback feeds emitter.onNext directly, so progress is
                    // emitted from whichever thread writes the body.
                    RequestBody fileBody = new ProgressFileRequestBody(file, "application/octet-stream", emitter::onNext);
                    upload(url, fileBody, emitter);
                })
                .distinctUntilChanged();
    }

    private static Observable<Object> createUriObservable(String url, Uri file, String mediaType) {
        return Observable.<Object> create(emitter -> {
                    // The Uri is read through the application context from BaseApplication; the
                    // mediaType is handed to the body unchanged.
                    RequestBody fileBody = new ProgressUriRequestBody(BaseApplication.getContext(), file, mediaType, emitter::onNext);
                    upload(url, fileBody, emitter);
                })
                .distinctUntilChanged();
    }

    /**
     * Bridges the API Observable into the outer emitter; passing the inner Disposable to
     * setDisposable means that disposing the outer subscription also cancels the request.
     */
    private static void upload(String url, RequestBody fileBody, ObservableEmitter<Object> emitter) {
        RequestUtils.createMainApi(ServerApiService.class).uploadFile(url, fileBody)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        emitter.setDisposable(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The first response completes the upload without reading its body, and
                        // the later onComplete is ignored because the emitter has already
                        // terminated.
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }
                });
    }

    /**
     * upload
     *
     * @param url      上传地址
     * @param filePath 文件路径
     * @param listener 回调
     */
    public static void uploadFile(String url, String filePath, UploadListener listener) {
        uploadFile(null, url, filePath, listener);
    }

    public static void uploadFile(String url, Uri uri, String mediaType, UploadListener listener) {
        uploadFile(null, url, uri, mediaType, listener);
    }

    /**
     * upload
     *
     * @param lifecycleOwner LifecycleOwner 生命周期
     * @param url            上传地址
     * @param filePath       文件路径
     * @param listener       回调
     */
    public static void uploadFile(LifecycleOwner lifecycleOwner, String url, String filePath, UploadListener listener) {
        File file = new File(filePath);
        // A missing or zero-length file never starts a request; instead the listener, if present,
        // gets a FileNotFoundException synchronously.
        if (file.exists() && file.length() > 0) {
            Disposable disposable = createFileObservable(url, file)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(total -> {
                        if (listener != null) {
                            // Each emitted value is cast to Integer before it reaches the
                            // listener.
                            listener.onProgress((Integer) total);
                        }
                        LogUtils.d("Upload", "Progress: " + total + "%");
                    }, throwable -> {
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                        LogUtils.e("Upload", "Upload failed:" + Utils.getStackTraceString(throwable));
                    }, () -> {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    });
            if (lifecycleOwner != null) {
                RxRequestUtils.disposeManager.addDispose(lifecycleOwner, disposable);
            }
        } else if (listener != null) {
            listener.onError(new FileNotFoundException());
        }
    }

    public static void uploadFile(LifecycleOwner lifecycleOwner, String url, Uri uri, String mediaType, UploadListener listener) {
        // Unlike the path overload, this one makes no existence or size check before starting the
        // request.
        Disposable disposable = createUriObservable(url, uri, mediaType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(total -> {
                    if (listener != null) {
                        listener.onProgress((Integer) total);
                    }
                    LogUtils.d("Upload", "Progress: " + total + "%");
                }, throwable -> {
                    if (listener != null) {
                        listener.onError(throwable);
                    }
                    LogUtils.e("Upload", "Upload failed:" + Utils.getStackTraceString(throwable));
                }, () -> {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                });
        if (lifecycleOwner != null) {
            RxRequestUtils.disposeManager.addDispose(lifecycleOwner, disposable);
        }
    }
}
