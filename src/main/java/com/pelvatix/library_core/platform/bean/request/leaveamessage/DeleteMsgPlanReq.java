/*
 * Delete request body; the plan id is fixed once, at construction.
 */
package com.pelvatix.library_core.platform.bean.request.leaveamessage;

/**
 * Deletes a leave-a-message plan.
 */
public class DeleteMsgPlanReq {

    private int id;

    public DeleteMsgPlanReq(int id) {
        this.id = id;
    }
}
