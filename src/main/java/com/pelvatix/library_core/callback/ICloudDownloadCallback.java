package com.pelvatix.library_core.callback;

/**
 * Reports the progress of a cloud video download (joining the record files into one mp4), then
 * its end or its error.
 */
public interface ICloudDownloadCallback {

    /**
     * 下载完成
     */
    void onSuccess();

    /**
     * 进度回调
     *
     * @param percent 进度 0-100
     */
    void onProcess(double percent);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
