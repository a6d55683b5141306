/*
 * Holds a list of SystemMessageModel entries and a total count. Gson's @SerializedName maps the
 * JSON key records onto the messages field.
 */
package com.pelvatix.library_core.platform.bean.response.systemMessage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SystemMessageListModel {
    /**
     * Because of this annotation, Gson reads and writes only the key records. A JSON key named
     * messages is ignored and leaves this list null.
     */
    @SerializedName("records")
    private ArrayList<SystemMessageModel> messages;
    /**
     * total is stored independently of messages; nothing keeps it equal to messages.size().
     */
    private int total;

    public SystemMessageListModel() {

    }

    public ArrayList<SystemMessageModel> getMessages() {
        return messages;
    }

    public int getTotal() {
        return total;
    }

    public void setMessages(ArrayList<SystemMessageModel> messages) {
        this.messages = messages;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SystemMessageListModel{");
        // Labels the list as messages, not records, so the printed name differs from the JSON key.
        sb.append("messages=").append(messages);
        sb.append(", total=").append(total);
        sb.append('}');
        return sb.toString();
    }

    public SystemMessageListModel(ArrayList<SystemMessageModel> messages, int total) {
        this.messages = messages;
        this.total = total;
    }
}
