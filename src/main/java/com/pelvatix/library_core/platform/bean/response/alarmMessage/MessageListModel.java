/*
 * Holds a list of alarm messages read by Gson, with two server strings, ossPrefix and speedServer,
 * carried alongside. The class only stores and returns them.
 */
package com.pelvatix.library_core.platform.bean.response.alarmMessage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageListModel {
    /**
     * The payload names the list "alarmMsgs". A response without that key leaves getMessages()
     * null rather than empty, so callers must check before iterating.
     */
    @SerializedName("alarmMsgs")
    private ArrayList<MessageModel> messages;
    private String ossPrefix;
    private String speedServer;

    public ArrayList<MessageModel> getMessages() {
        return messages;
    }

    public String getOssPrefix() {
        return ossPrefix;
    }

    public String getSpeedServer() {
        return speedServer;
    }

    public void setMessages(ArrayList<MessageModel> messages) {
        this.messages = messages;
    }

    public void setOssPrefix(String ossPrefix) {
        this.ossPrefix = ossPrefix;
    }

    public void setSpeedServer(String speedServer) {
        this.speedServer = speedServer;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("MessageListModel{");
        sb.append("messages=").append(messages);
        sb.append(", ossPrefix='").append(ossPrefix).append('\'');
        sb.append(", speedServer='").append(speedServer).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public MessageListModel(ArrayList<MessageModel> messages, String ossPrefix, String speedServer) {
        this.messages = messages;
        this.ossPrefix = ossPrefix;
        this.speedServer = speedServer;
    }

    /**
     * Gson uses this no-argument constructor, so fields start null and only keys present in the
     * JSON are filled.
     */
    public MessageListModel() {
    }
}
