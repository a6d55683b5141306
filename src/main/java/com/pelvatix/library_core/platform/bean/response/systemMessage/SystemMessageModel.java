/*
 * Holds one system message with its push, read and timing values, and keeps its action as a raw
 * JSON string. getAction turns that string into an ActionModel with Gson on every call. setAction,
 * the full constructor and toString all work with the raw string instead. Because the class is
 * Serializable, Java serialization stores the string, not a parsed ActionModel.
 */
package com.pelvatix.library_core.platform.bean.response.systemMessage;

import com.google.gson.Gson;

import java.io.Serializable;

public class SystemMessageModel implements Serializable {

    /**
     * The int and long fields default to 0 when unset, and the String fields default to null.
     */
    private int id;
    private int planId;
    private String uid;
    private String username;
    private int type;
    private int pushStatus;
    private int pushNum;
    private long pushTime;
    private long gmtCreate;
    private int isRead;
    private long readTime;
    private String title;
    private String content;
    /**
     * Kept as text; it is parsed only when getAction runs.
     */
    private String action;

    public SystemMessageModel() {
    }

    /**
     * Builds a new Gson and parses action on every call, so each call returns a fresh ActionModel
     * and edits to it are never written back. For example, the text
     * {"actionType":"a","actionDescribe":"b"} yields an ActionModel holding a and b. Gson ignores
     * keys the model lacks, and missing keys leave fields null. A null action yields null, and
     * text that is not valid JSON makes Gson throw a JsonSyntaxException.
     */
    public ActionModel getAction() {
        Gson gson = new Gson();
        return gson.fromJson(action, ActionModel.class);
    }

    public String getContent() {
        return content;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public int getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getPlanId() {
        return planId;
    }

    public int getPushNum() {
        return pushNum;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public long getPushTime() {
        return pushTime;
    }

    public long getReadTime() {
        return readTime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Takes raw text and does no validation, so malformed JSON only fails later, when getAction
     * parses it.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPushNum(int pushNum) {
        this.pushNum = pushNum;
    }

    public void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SystemMessageModel{");
        sb.append("id=").append(id);
        sb.append(", planId=").append(planId);
        sb.append(", uid='").append(uid).append('\'');
        sb.append(", username='").append(username).append('\'');
        sb.append(", type=").append(type);
        sb.append(", pushStatus=").append(pushStatus);
        sb.append(", pushNum=").append(pushNum);
        sb.append(", pushTime=").append(pushTime);
        sb.append(", gmtCreate=").append(gmtCreate);
        sb.append(", isRead=").append(isRead);
        sb.append(", readTime=").append(readTime);
        sb.append(", title='").append(title).append('\'');
        sb.append(", content='").append(content).append('\'');
        // Prints the raw action string, not the parsed ActionModel.
        sb.append(", action='").append(action).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Like setAction, takes action as raw JSON text and sets every field in declaration order.
     */
    public SystemMessageModel(
            int id,
            int planId,
            String uid,
            String username,
            int type,
            int pushStatus,
            int pushNum,
            long pushTime,
            long gmtCreate,
            int isRead,
            long readTime,
            String title,
            String content,
            String action) {
        this.id = id;
        this.planId = planId;
        this.uid = uid;
        this.username = username;
        this.type = type;
        this.pushStatus = pushStatus;
        this.pushNum = pushNum;
        this.pushTime = pushTime;
        this.gmtCreate = gmtCreate;
        this.isRead = isRead;
        this.readTime = readTime;
        this.title = title;
        this.content = content;
        this.action = action;
    }
}
