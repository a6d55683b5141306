package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.cloud.BatchServerRecordModel;

/**
 * Delivers one day of cloud records with their storage servers.
 */
public interface IBatchCloudVideoListCallback {

    /**
     * 结果回调
     */
    void onSuccess(BatchServerRecordModel serverRecordModel);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
