/*
 * Runs Observables on an io thread, delivers their results on the Android main thread, and turns
 * them into RequestListener callbacks. The request method brackets the call with onLoading(true)
 * before subscribing and onLoading(false) from doFinally, and on failure passes an ErrorHandler
 * code, the message and the throwable. The package-private disposeManager is shared with
 * DownloadUtils and UploadUtils to bind subscriptions to a LifecycleOwner.
 */
package com.belvirex.sdk.http;

import androidx.lifecycle.LifecycleOwner;

import com.belvirex.sdk.http.listener.RequestListener;
import com.belvirex.sdk.http.misc.DisposeManager;
import com.belvirex.sdk.http.utils.Utils;
import com.belvirex.sdk.logger.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 远程请求
 */
public class RxRequestUtils {

    private static final String TAG = "RxRequestUtils";

    /**
     * Shared across the package: this class, DownloadUtils and UploadUtils all register
     * lifecycle-bound subscriptions here.
     */
    final static DisposeManager disposeManager = new DisposeManager();

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    public static <T> Disposable request(Observable<T> observable, RequestListener<T> listener) {
        return request(null, observable, listener);
    }

    public static <T> Disposable request(LifecycleOwner lifecycleOwner, Observable<T> observable, RequestListener<T> listener) {
        if (listener != null) {
            // onLoading(true) fires synchronously on the caller's thread, while the matching false
            // arrives later on the main thread.
            listener.onLoading(true);
        }
        Disposable disposable = observable.compose(applySchedulers())
                .doFinally(() -> {
                    if (listener != null) {
                        listener.onLoading(false);
                    }
                })
                .subscribe(t -> {
                    if (listener != null) {
                        listener.onSuccess(t);
                    }
                }, throwable -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                        LogUtils.d(TAG, Utils.getStackTraceString(throwable));
                        if (listener != null) {
                            listener.onLoading(false);
                            // The error code comes from ErrorHandler.handleThrowable; the raw
                            // throwable and its message are passed along with it.
                            listener.onError(ErrorHandler.handleThrowable(throwable), throwable.getMessage(), throwable);
                        }
                    }
                });
        if (lifecycleOwner != null) {
            disposeManager.addDispose(lifecycleOwner, disposable);
        }
        // The disposable is returned whether or not it was registered, so callers can cancel the
        // request themselves.
        return disposable;
    }
}
