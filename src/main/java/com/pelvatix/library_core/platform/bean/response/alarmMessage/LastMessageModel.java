/*
 * Pairs one alarm message with a flag saying whether it is new. Both are set through the
 * constructor or setters and read back unchanged.
 */
package com.pelvatix.library_core.platform.bean.response.alarmMessage;

public class LastMessageModel {

    private boolean isNew;
    private MessageModel message;

    public LastMessageModel(boolean isNew, MessageModel message) {
        this.isNew = isNew;
        this.message = message;
    }

    public MessageModel getMessage() {
        return message;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setMessage(MessageModel message) {
        this.message = message;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("LastMessageModel{");
        sb.append("isNew=").append(isNew);
        sb.append(", message=").append(message);
        sb.append('}');
        return sb.toString();
    }
}
