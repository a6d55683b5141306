/*
 * Declares operations on alarm and system messages: querying, marking as read, deleting and
 * checking for new ones. Each is asynchronous and reports its result through a callback argument
 * rather than a return value. Some operations act on lists of ids and others on lists of uIds.
 */
package com.pelvatix.library_core.manager.alarm;

import com.pelvatix.library_core.callback.IBooleanCallback;
import com.pelvatix.library_core.callback.ILastMessageCallback;
import com.pelvatix.library_core.callback.ILocalMessageListCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.ISystemMessageListCallback;

import java.util.List;

/**
 * 消息管理
 */
public interface IAlarmMessageManager {

    /**
     * Paged query; getAllAlarmMsg takes the same account, device, time and source filters but no
     * paging, keyword or sort.
     */
    void getAlarmMsg(String account, String deviceId, String startTime, String endTime, String source, int pageNum, int pageSize,
                     String keyword, String sort, ILocalMessageListCallback callback);

    /**
     * Takes the same parameters as getAlarmMsg plus two sync timestamps given as long values,
     * while startTime and endTime stay strings.
     */
    void getAlarmMsgWithSyncDuration(String account, String deviceId, String startTime, String endTime,
                                     String source, int pageNum, int pageSize, long syncStartTimeStamp, long syncEndTimeStamp,
                                     String keyword, String sort, ILocalMessageListCallback callback);

    void getAllAlarmMsg(String account, String deviceId, String startTime, String endTime, String source, ILocalMessageListCallback callback);

    /**
     * Takes a uid with an id list, while updateMsgReadFlagByUId takes an account with a uId list;
     * deleteMsgById and deleteMsgByUId split the same way.
     */
    void updateMsgReadFlagById(String uid, List<String> idList, IResultCallback callback);

    void deleteMsgById(String account, List<String> idList, IResultCallback callback);

    void deleteMsgByUId(String account, List<String> uIdList, IResultCallback callback);

    void updateMsgReadFlagByUId(String account, List<String> uIdList, IResultCallback callback);

    /**
     * 获取离线报警消息列表
     *
     * @param deviceId
     * @param account
     * @param isAll
     * @param beginTime
     * @param sort
     * @param sortType
     * @param callback
     */
    void getLastAlarmWithUid(String deviceId, String account, long isAll, long beginTime, String sort, String sortType, ILastMessageCallback callback);

    /**
     * 获取系统消息
     *
     * @param page
     * @param size
     */
    void getSystemMessage(int page, int size, ISystemMessageListCallback callback);

    /**
     * 更新系统消息状态
     *
     * @param mId
     */
    void updateSystemMsgById(int mId, IResultCallback callback);

    /**
     * Answers through an IBooleanCallback and takes the same sort and sortType strings as
     * getLastAlarmWithUid.
     */
    void hasNewAlarmMsg(String account, String deviceId, String sort, String sortType, IBooleanCallback callback);
}
