/*
 * Carries three flags for a start-show call: it sends both start-show and the start command by
 * default, and it is not treated as a return from background unless set.
 */
package com.belvirex.androidmysdk.live.bean;

/**
 * 开始出图(startShow)的参数：是否发送 startShow、是否发送开始命令、是否从后台回到前台。
 */
public class StartShowOption {
    private boolean sendStartShow = true;
    private boolean sendStartCommand = true;
    private boolean fromBackToFore = false;

    public boolean isSendStartShow() {
        return sendStartShow;
    }

    public void setSendStartShow(boolean sendStartShow) {
        this.sendStartShow = sendStartShow;
    }

    /**
     * These getters use a get prefix, so Kotlin reads them as sendStartCommand and fromBackToFore
     * properties, while the first flag appears as isSendStartShow.
     */
    public boolean getSendStartCommand() {
        return sendStartCommand;
    }

    public void setSendStartCommand(boolean sendStartCommand) {
        this.sendStartCommand = sendStartCommand;
    }

    public boolean getFromBackToFore() {
        return fromBackToFore;
    }

    public void setFromBackToFore(boolean fromBackToFore) {
        this.fromBackToFore = fromBackToFore;
    }
}
