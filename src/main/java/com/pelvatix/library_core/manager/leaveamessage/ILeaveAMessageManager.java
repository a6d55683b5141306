package com.pelvatix.library_core.manager.leaveamessage;

import com.pelvatix.library_core.callback.ICompanionListCallback;
import com.pelvatix.library_core.callback.IFamilyMemberListCallback;
import com.pelvatix.library_core.callback.IMonthBroadcastCallback;
import com.pelvatix.library_core.callback.IMonthPlanCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.bean.request.leaveamessage.AddMsgPlanReq;
import com.pelvatix.library_core.platform.bean.request.leaveamessage.UpdateMsgPlanReq;

import java.util.ArrayList;

/**
 * Operations for a device's message feature: the companion list, monthly playback and message
 * plans, and the user's family members. No method returns a value; each reports only through its
 * callback. The month strings are passed on as given, and only getMonthBroadcast documents their
 * form ("2023-09"). Family member calls take no device id.
 */
public interface ILeaveAMessageManager {

    /**
     * 获取陪伴端列表
     *
     * @param deviceId 设备id
     * @param callback 回调结果
     */
    void getCompanionList(String deviceId, ICompanionListCallback callback);

    /**
     * 获取月份的播放情况
     *
     * @param deviceId 设备id
     * @param month 月份（2023-09类型）
     * @param callback 回调结果
     */
    void getMonthBroadcast(String deviceId, String month, IMonthBroadcastCallback callback);

    /**
     * 获取月份的留言计划
     *
     * @param deviceId 设备id
     * @param month 月份
     * @param callback 回调结果
     */
    void getMonthPlan(String deviceId, String month, IMonthPlanCallback callback);

    /**
     * 获取家人列表
     *
     * @param callback 回调结果
     */
    void getFamilyMemberList(IFamilyMemberListCallback callback);

    /**
     * 删除家人
     *
     * @param memberIdList 家人id列表
     * @param callback 回调结果
     */
    void deleteFamilyMember(ArrayList<Integer> memberIdList, IResultCallback callback);

    /**
     * 新增家人
     *
     * @param nickName 昵称
     * @param photoName 头像图片地址
     * @param callback 回调结果
     */
    void addFamilyMember(String nickName, String photoName, IResultCallback callback);

    /**
     * 修改家人
     *
     * @param familyId 家人id
     * @param nickName 昵称
     * @param photoName 头像图片地址
     * @param callback 回调结果
     */
    void updateFamilyMember(String familyId, String nickName, String photoName, IResultCallback callback);

    /**
     * 新增留言
     *
     * @param addMsgPlanReq 请求体
     * @param callback 回调结果
     */
    void addMsgPlan(AddMsgPlanReq addMsgPlanReq, IResultCallback callback);

    /**
     * 删除留言计划
     *
     * @param id 留言计划id
     * @param callback 回调结果
     */
    void deleteMsgPlan(int id, IResultCallback callback);

    /**
     * 修改留言计划
     *
     * @param updateMsgPlanReq 请求体
     * @param callback 回调结果
     */
    void updateMsgPlan(UpdateMsgPlanReq updateMsgPlanReq, IResultCallback callback);
}
