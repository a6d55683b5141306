/*
 * Extends the add-plan request with an id so the same plan fields can be sent against an existing
 * plan. Every other value is inherited and reached through the parent's getters and setters.
 */
package com.pelvatix.library_core.platform.bean.request.leaveamessage;

/**
 * Describe: 修改留言播放计划 Req
 *
 */
public class UpdateMsgPlanReq extends AddMsgPlanReq {
    /**
     * id is the only field this class adds. The nine plan fields stay private in AddMsgPlanReq.
     */
    private String id;

    public UpdateMsgPlanReq() {
    }

    /**
     * Takes the parent's nine arguments in the parent's order, with repeatDay before
     * broadcastDate, and id last. Java requires the super call to run before id is assigned.
     */
    public UpdateMsgPlanReq(String uid, String memberId, String title, String content, int isRepeat, int repeatDay, String broadcastDate, String broadcastStartTime, String broadcastEndTime, String id) {
        super(uid, memberId, title, content, isRepeat, repeatDay, broadcastDate, broadcastStartTime, broadcastEndTime);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // id prints first, and the parent's fields are rebuilt through getters rather than by
        // calling super.toString(). A field added to AddMsgPlanReq will therefore not appear here
        // unless it is also appended in this method.
        final StringBuffer sb = new StringBuffer("UpdateMsgPlanReq{");
        sb.append("id='").append(id).append('\'');
        sb.append(", uid='").append(getUid()).append('\'');
        sb.append(", memberId='").append(getMemberId()).append('\'');
        sb.append(", title='").append(getTitle()).append('\'');
        sb.append(", content='").append(getContent()).append('\'');
        sb.append(", isRepeat=").append(getIsRepeat());
        sb.append(", broadcastDate='").append(getBroadcastDate()).append('\'');
        sb.append(", repeatDay=").append(getRepeatDay());
        sb.append(", broadcastStartTime='").append(getBroadcastStartTime()).append('\'');
        sb.append(", broadcastEndTime='").append(getBroadcastEndTime()).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
