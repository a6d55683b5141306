package com.pelvatix.library_core.callback;

/**
 * Reports the progress of an SD-card record download, the saved file when it ends, or its error.
 */
public interface IVodDownloadCallback {

    /**
     * 下载完成
     *
     * @param filename 保存的文件
     */
    void onVODDownloadComplete(String filename);

    /**
     * 进度回调
     *
     * @param percent 进度
     */
    void onVODDownloadProgress(double percent);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
