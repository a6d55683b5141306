/*
 * Carries the request to add a message playback plan: uid and memberId, the title and content, a
 * repeat flag, a broadcast date, a repeat day, and start and end times. An instance is either
 * created empty and filled through setters, or created through the nine-argument constructor.
 * UpdateMsgPlanReq extends this class and passes its arguments to that constructor. Because the
 * fields are private, the subclass reads them back only through the getters.
 */
package com.pelvatix.library_core.platform.bean.request.leaveamessage;

/**
 * Describe: 添加留言播放计划 Req
 *
 */
public class AddMsgPlanReq {
    private String uid;
    private String memberId;
    private String title;
    private String content;
    /**
     * isRepeat is an int rather than a boolean and defaults to 0. The shown code gives its values
     * no meaning and performs no range check.
     */
    private int isRepeat;
    /**
     * The broadcast date and the start and end times are kept as Strings. No format is parsed or
     * validated here.
     */
    private String broadcastDate;
    private int repeatDay;
    private String broadcastStartTime;
    private String broadcastEndTime;

    public AddMsgPlanReq() {
    }

    /**
     * The parameter order differs from the field order: repeatDay comes before broadcastDate. For
     * example, new AddMsgPlanReq(u, m, t, c, 1, 3, "d", "s", "e") gives isRepeat=1, repeatDay=3
     * and broadcastDate="d". UpdateMsgPlanReq depends on this exact order.
     */
    public AddMsgPlanReq(String uid, String memberId, String title, String content, int isRepeat, int repeatDay, String broadcastDate, String broadcastStartTime, String broadcastEndTime) {
        this.uid = uid;
        this.memberId = memberId;
        this.title = title;
        this.content = content;
        this.isRepeat = isRepeat;
        this.broadcastDate = broadcastDate;
        this.repeatDay = repeatDay;
        this.broadcastStartTime = broadcastStartTime;
        this.broadcastEndTime = broadcastEndTime;
    }

    public String getBroadcastDate() {
        return broadcastDate;
    }

    public String getBroadcastEndTime() {
        return broadcastEndTime;
    }

    public String getBroadcastStartTime() {
        return broadcastStartTime;
    }

    public String getContent() {
        return content;
    }

    public int getIsRepeat() {
        return isRepeat;
    }

    public String getMemberId() {
        return memberId;
    }

    public int getRepeatDay() {
        return repeatDay;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public void setBroadcastDate(String broadcastDate) {
        this.broadcastDate = broadcastDate;
    }

    public void setBroadcastEndTime(String broadcastEndTime) {
        this.broadcastEndTime = broadcastEndTime;
    }

    public void setBroadcastStartTime(String broadcastStartTime) {
        this.broadcastStartTime = broadcastStartTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsRepeat(int isRepeat) {
        this.isRepeat = isRepeat;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setRepeatDay(int repeatDay) {
        this.repeatDay = repeatDay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // The output follows field declaration order, not constructor order, so broadcastDate
        // prints before repeatDay. Only the int fields isRepeat and repeatDay are written without
        // quotes.
        final StringBuffer sb = new StringBuffer("AddMsgPlanReq{");
        sb.append("uid='").append(uid).append('\'');
        sb.append(", memberId='").append(memberId).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", isRepeat=").append(isRepeat);
        sb.append(", broadcastDate='").append(broadcastDate).append('\'');
        sb.append(", repeatDay=").append(repeatDay);
        sb.append(", broadcastStartTime='").append(broadcastStartTime).append('\'');
        sb.append(", broadcastEndTime='").append(broadcastEndTime).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
