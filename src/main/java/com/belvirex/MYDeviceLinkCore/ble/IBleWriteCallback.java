/*
 * BelvirexBleManager sends no separate completion call; the last success is the one where current
 * equals total.
 */
package com.belvirex.MYDeviceLinkCore.ble;

/** 分包写特征值的结果：每包成功回调一次 onWriteSuccess(当前包, 总包数, 本包数据) */
public interface IBleWriteCallback {
    void onWriteSuccess(int current, int total, byte[] justWrite);

    void onWriteFailure(int errorCode, String exception);
}
