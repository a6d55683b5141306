/*
 * Carries two flags read by a stop-show call; both start true, so a new option stops the stream
 * and sends the stop command unless cleared.
 */
package com.belvirex.androidmysdk.live.bean;

/**
 * 暂停(stopShow)的参数：sendStopShow=false 时不断流，仅解绑 Monitor。
 */
public class StopShowOption {
    private boolean sendStopShow = true;
    private boolean sendStartCommand = true;

    public boolean isSendStopShow() {
        return sendStopShow;
    }

    public void setSendStopShow(boolean sendStopShow) {
        this.sendStopShow = sendStopShow;
    }

    /** false: 各通道单独停止且不发送 0x2ff 停止命令 */
    public boolean getSendStartCommand() {
        return sendStartCommand;
    }

    public void setSendStartCommand(boolean sendStartCommand) {
        this.sendStartCommand = sendStartCommand;
    }
}
