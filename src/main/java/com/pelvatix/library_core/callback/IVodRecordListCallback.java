package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.manager.deviceControl.model.Record;
import com.pelvatix.library_core.manager.deviceControl.model.SdRecordInfo;

import java.util.ArrayList;

/**
 * Record list callback: onProcess reports progress, success delivers Record items or an
 * SdRecordInfo, and onError reports failure.
 */
public interface IVodRecordListCallback {
    /**
     * 进度返回
     *
     * @param progress 进度
     * @param message  消息数据
     */
     void onProcess(int progress, String message);

    /**
     * 结果返回
     *
     * @param ArrayList 消息数据
     */
    void onSuccess(ArrayList<Record> ArrayList);

    /**
     * 错误返回
     *
     * @param code    错误码
     * @param message 错误描述
     */
    void onError(int code, String message);

    /**
     * Second success path, delivering an SdRecordInfo instead of a list of Record.
     */
    void onSuccessWidthFace(SdRecordInfo sdRecordInfo);
}
