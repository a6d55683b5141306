/*
 * Serves alarm messages from a local LitePal cache kept in step with a remote alarm service, and
 * passes system-message, read-flag and delete calls to the platform request service. On page 0 the
 * paged reads sync first. With no MessageLoadModel row for the uid they fetch a batch before the
 * current time. Otherwise they fetch a batch after the stored baseTime, save it and move baseTime
 * on. Later pages read only the cache. The two request helpers sign the call and map code 200 to
 * success. Delete and mark-read calls change local rows first and contact the server only when
 * that asynchronous local change finishes.
 */
package com.pelvatix.library_core.manager.alarm;

import android.content.ContentValues;
import android.util.Log;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IBooleanCallback;
import com.pelvatix.library_core.callback.ILastMessageCallback;
import com.pelvatix.library_core.callback.ILocalMessageListCallback;
import com.pelvatix.library_core.callback.IMessageListCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.ISystemMessageListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.GetSystemMsgReq;
import com.pelvatix.library_core.platform.bean.request.UpdateSystemMsgReq;
import com.pelvatix.library_core.platform.bean.response.alarmMessage.AlarmMsgRes;
import com.pelvatix.library_core.platform.bean.response.alarmMessage.DeleteOrUpdateAlarmMsgRes;
import com.pelvatix.library_core.platform.bean.response.alarmMessage.LastMessageModel;
import com.pelvatix.library_core.platform.bean.response.alarmMessage.MessageListModel;
import com.pelvatix.library_core.platform.bean.response.alarmMessage.MessageModel;
import com.pelvatix.library_core.platform.bean.response.systemMessage.GetSystemMsgRes;
import com.pelvatix.library_core.platform.bean.response.systemMessage.SystemMessageListModel;
import com.pelvatix.library_core.platform.bean.response.systemMessage.UpdateSystemMsgRes;
import com.pelvatix.library_core.utils.SignUtils;
import com.blankj.utilcode.util.TimeUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class AlarmMessageManager implements IAlarmMessageManager {

    /**
     * Log tag for the ZtLog and Log calls in this class, also handed out through getLogTag to the
     * AlarmMessageManager$7 and $8 observers.
     */
    public static final String TAG = "AlarmMessageManager";

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Deletes messages whose remoteId is in ids, first from the local table and then on the
     * server. The callback reports only the server's answer, so a failed server call still leaves
     * the local rows deleted.
     */
    @Override
    public void deleteMsgById(String alarmHost, List<String> ids, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<deleteMsgById> alarmHost=" + alarmHost + "ids.size=" + ids.size());

        StringBuffer sb = new StringBuffer();
        // Builds the IN list. For example ids "7" and "a'b" give '7','a''b', so the clause reads
        // remoteId in ('7','a''b').
        for (int i = 0; i < ids.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            // quotes are doubled so the value stays a single SQL string literal
            sb.append("'".concat(ids.get(i).replace("'", "''")).concat("'"));
        }
        ZtLog.getInstance().d(TAG, "<deleteMsgById> alarmHost=" + alarmHost + "ids=" + ids + "sql="+String.format("remoteId in (%s)",sb.toString()));

        // The local delete runs asynchronously and gives the deleted row count to onFinish. Only
        // the log line uses that count.
        LitePal.deleteAllAsync(MessageModel.class, String.format("remoteId in (%s)", sb.toString())).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                Log.d(TAG, "onFinish: " + rowsAffected);
                // The server request starts only inside onFinish, after the local delete, whatever
                // rowsAffected is. It subscribes on the io scheduler and observes on the Android
                // main thread, so the callback runs there.
                PlatformManager.getRequestService().deleteAlarmMsgById(alarmHost, ids)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DeleteOrUpdateAlarmMsgRes>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DeleteOrUpdateAlarmMsgRes res) {
                                ZtLog.getInstance().d(TAG, "<deleteMsgById> res=" + res);
                                // Only code 200 counts as success; any other code is passed on
                                // with the server's message.
                                if (res.getCode() == 200) {
                                    callback.onSuccess();
                                } else {
                                    callback.onError(res.getCode(), res.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ZtLog.getInstance().d(TAG, "<deleteMsgById> res=" + e.toString());
                                // A stream error has no server code, so it is reported as 10191010
                                // with the exception text.
                                callback.onError(10191010, e.toString());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        });

    }

    /**
     * Same two-step delete as deleteMsgById, but it matches the local uid column and calls the
     * uid-based server endpoint, so it removes every cached message of the listed uids.
     */
    @Override
    public void deleteMsgByUId(String alarmHost, List<String> uIds, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<deleteMsgByUId> alarmHost=" + alarmHost + "uIds.size=" + uIds.size());

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < uIds.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            // quotes are doubled so the value stays a single SQL string literal
            sb.append("'".concat(uIds.get(i).replace("'", "''")).concat("'"));
        }
        ZtLog.getInstance().d(TAG, "<deleteMsgByUId> alarmHost=" + alarmHost + "uIds=" + sb.toString());

        LitePal.deleteAllAsync(MessageModel.class, String.format("uid in (%s)", sb.toString())).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {

                PlatformManager.getRequestService().deleteAlarmMsgByUid(alarmHost, uIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DeleteOrUpdateAlarmMsgRes>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DeleteOrUpdateAlarmMsgRes res) {
                                ZtLog.getInstance().d(TAG, "<deleteMsgByUId> res=" + res);
                                if (res.getCode() == 200) {
                                    callback.onSuccess();
                                } else {
                                    callback.onError(res.getCode(), res.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ZtLog.getInstance().d(TAG, "<deleteMsgByUId> res=" + e.toString());
                                callback.onError(10191010, e.toString());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });

            }
        });

    }

    /**
     * Returns one page of cached messages with alarmTime strictly between localStartTime and
     * localEndTime, newest first. localType is either "all" or an alarmType to filter on. Both
     * times are millisecond strings that must parse as long on the sync path. The callback may
     * fire synchronously (cache-only paths) or after a network round trip.
     */
    @Override
    public void getAlarmMsg(String alarmHost, String uid, String localStartTime, String localEndTime, String localType, int pageSize, int pageNum, String appKey, String secretKey, ILocalMessageListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getAlarmMsg> alarmHost=" + alarmHost + "uid=" + uid + "localStartTime=" + localStartTime + "localEndTime=" + localEndTime + "localType=" + localType + "pageSize=" + pageSize + "pageNum=" + pageNum);

        // Both checks run before any database or network work and report code 10161610.
        if (pageSize <= 0) {
            callback.onError(10161610, "分页查询参数异常pageSize<=0");
            return;
        }

        if (pageNum < 0) {
            callback.onError(10161610, "分页查询参数异常pageNum<0");
            return;
        }

        // Only page 0 syncs with the server; later pages read the cache as the last page-0 call
        // left it.
        if (pageNum == 0) {
            // The MessageLoadModel row for the uid records the cache's sync point in baseTime, in
            // milliseconds. A missing row means this uid was never loaded.
            MessageLoadModel messageLoadModel = LitePal.where("uid = ?", uid).findFirst(MessageLoadModel.class);
            // Taken before the request, so a stored baseTime of "now" is the moment the fetch was
            // issued, not when it answered.
            String requestTimeStr = String.valueOf(System.currentTimeMillis());


            if (messageLoadModel == null) {
                // First load asks for up to 500 messages from time 0 up to now. Bounds and size
                // are strings because they also go into the signature.
                requestBatchBeforeTime(alarmHost, uid, "0", requestTimeStr, "500", appKey, secretKey, new IMessageListCallback() {
                    @Override
                    public void onSuccess(MessageListModel messages) {

                        List<MessageModel> messageModelList = new ArrayList<>();
                        // An empty reply still records a load row with baseTime = now, so the next
                        // call takes the incremental branch. The caller gets an empty list without
                        // a cache query.
                        if (messages == null || messages.getMessages().size() <= 0) {
                            MessageLoadModel messageLoadModel = new MessageLoadModel();
                            messageLoadModel.setBaseTime(requestTimeStr);
                            messageLoadModel.setLoaded(1);
                            messageLoadModel.setUid(uid);
                            messageLoadModel.save();
                            callback.onSuccess(messageModelList);
                            return;
                        }


                        messageModelList = new ArrayList<>();

                        StringBuilder stringBuilder = new StringBuilder();
                        for (MessageModel model : messages.getMessages()) {
                            if (messages.getSpeedServer() != null && !messages.getSpeedServer().isEmpty() && !messages.getSpeedServer().equalsIgnoreCase("null")) {
                                // The builder is shared across the loop, so it is cleared for each
                                // message.
                                stringBuilder.setLength(0);
                                if (messages.getOssPrefix().toLowerCase().contains("https")) {
                                    stringBuilder.append("https://");
                                } else {
                                    stringBuilder.append("http://");
                                }
                                stringBuilder.append(messages.getSpeedServer());
                                stringBuilder.append("/");
                                stringBuilder.append(model.getImageUrl());
                                model.setProxyImageUrl(stringBuilder.toString());
                            }
                            // Runs after the proxy URL is built because that URL needs the bare
                            // image path. From here on imageUrl holds ossPrefix + path, for
                            // example P + I.
                            model.setImageUrl(messages.getOssPrefix() + model.getImageUrl());
                            messageModelList.add(model);
                        }
                        // The batch is saved before the load row and before the query below, so
                        // the returned page already includes these rows.
                        LitePal.saveAll(messageModelList);

                        MessageLoadModel messageLoadModel = new MessageLoadModel();
                        messageLoadModel.setBaseTime(requestTimeStr);
                        messageLoadModel.setLoaded(1);
                        messageLoadModel.setUid(uid);
                        messageLoadModel.save();

                        List<MessageModel> messageModels;

                        // "all" drops the type filter. Both queries return at most pageSize rows
                        // with no offset, since this is page 0.
                        if ("all".equals(localType)) {
                            messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                        } else {
                            messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                        }
                        callback.onSuccess(messageModels);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failed first load writes no load row and passes the code and message
                        // through, so the next page-0 call retries the first load.
                        callback.onError(code, message);
                    }
                });
            } else {
                // Fetches again only when the requested window ends after the sync point. For
                // example baseTime 5000 with localEndTime 8000 gives 3000 > 0 and a fetch, while
                // localEndTime 4000 answers from the cache.
                if (Long.parseLong(localEndTime) - Long.parseLong(messageLoadModel.getBaseTime()) > 0) {
                    // Incremental sync asks for up to 500 messages after baseTime, with no
                    // time-based throttle in this method.
                    requestBatchAfterTime(alarmHost, uid, messageLoadModel.getBaseTime(), "500", appKey, secretKey, new IMessageListCallback() {
                        @Override
                        public void onSuccess(MessageListModel messages) {

                            if (messages == null || messages.getMessages().size() <= 0) {
                                // Nothing new arrived, so baseTime moves to the request time and
                                // the next sync starts from then.
                                ContentValues valuesNull = new ContentValues();
                                valuesNull.put("baseTime", requestTimeStr);
                                // Updates by the uid stored in the load row, which equals the uid
                                // it was looked up with.
                                LitePal.updateAll(MessageLoadModel.class, valuesNull, "uid = ?", messageLoadModel.getUid());

                                List<MessageModel> messageModels;
                                if ("all".equals(localType)) {
                                    messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                                } else {
                                    messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                                }
                                callback.onSuccess(messageModels);
                                return;
                            }

                            // Tracks the newest alarmTime seen, starting from the old baseTime so
                            // the value cannot move back. For example baseTime 1000 with
                            // alarmTimes 1500 and 1200 ends at 1500. Each alarmTime must parse as
                            // a long.
                            Long newLoadTime = Long.parseLong(messageLoadModel.getBaseTime());

                            List<MessageModel> messageModelList = new ArrayList<>();
                            StringBuilder stringBuilder = new StringBuilder();
                            for (MessageModel model : messages.getMessages()) {
                                if (messages.getSpeedServer() != null && !messages.getSpeedServer().isEmpty() && !messages.getSpeedServer().equalsIgnoreCase("null")) {
                                    stringBuilder.setLength(0);
                                    if (messages.getOssPrefix().toLowerCase().contains("https")) {
                                        stringBuilder.append("https://");
                                    } else {
                                        stringBuilder.append("http://");
                                    }
                                    stringBuilder.append(messages.getSpeedServer());
                                    stringBuilder.append("/");
                                    stringBuilder.append(model.getImageUrl());
                                    model.setProxyImageUrl(stringBuilder.toString());
                                }
                                model.setImageUrl(messages.getOssPrefix() + model.getImageUrl());
                                messageModelList.add(model);
                                if (newLoadTime < Long.parseLong(model.getAlarmTime())) {
                                    newLoadTime = Long.parseLong(model.getAlarmTime());
                                }
                            }
                            // Saved before the query so the page returned below includes the new
                            // batch.
                            LitePal.saveAll(messageModelList);

                            ContentValues values = new ContentValues();
                            // Unlike the empty case, baseTime becomes the newest alarm time rather
                            // than the request time, so the next request starts at that alarm.
                            values.put("baseTime", newLoadTime);
                            LitePal.updateAll(MessageLoadModel.class, values, "uid = ?", messageLoadModel.getUid());

                            List<MessageModel> messageModels;
                            if ("all".equals(localType)) {
                                messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                            } else {
                                messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                            }
                            callback.onSuccess(messageModels);
                        }

                        @Override
                        public void onError(int code, String message) {
                            // A failed incremental request leaves the cache and baseTime untouched
                            // and returns no local page.
                            callback.onError(code, message);
                        }
                    });
                } else {
                    // The window ends at or before the sync point, so the cache already covers it
                    // and no request is made.
                    List<MessageModel> messageModels;
                    if ("all".equals(localType)) {
                        messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                    } else {
                        messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                    }
                    callback.onSuccess(messageModels);

                }

            }
        } else {
            // Later pages skip pageNum * pageSize rows. For example pageNum 2 and pageSize 20 skip
            // 40 and return rows 41 to 60 of the filtered, newest-first list. This path is
            // synchronous, so the callback fires before the method returns.
            List<MessageModel> messageModels;
            if ("all".equals(localType)) {
                messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).offset(pageNum * pageSize).find(MessageModel.class);
            } else {
                messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").offset(pageNum * pageSize).limit(pageSize).find(MessageModel.class);
            }
            callback.onSuccess(messageModels);
        }


    }

    /**
     * Same paging and caching as getAlarmMsg, with two differences. Page 0 skips the server while
     * the last sync is younger than syncDuration milliseconds. The first load starts at fromTime
     * and asks for up to 1000 messages.
     */
    @Override
    public void getAlarmMsgWithSyncDuration(String alarmHost, String uid, String localStartTime, String localEndTime, String localType, int pageSize, int pageNum, long syncDuration, long fromTime, String appKey, String secretKey, ILocalMessageListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getAlarmMsgWithSyncDuration> alarmHost=" + alarmHost + "uid=" + uid + "localStartTime=" + localStartTime + "localEndTime=" + localEndTime + "localType=" + localType + "pageSize=" + pageSize + "pageNum=" + pageNum + "syncDuration=" + syncDuration);

        if (pageSize <= 0) {
            callback.onError(10161610, "分页查询参数异常pageSize<=0");
            return;
        }

        if (pageNum < 0) {
            callback.onError(10161610, "分页查询参数异常pageNum<0");
            return;
        }

        if (pageNum == 0) {

            // Load row and request time play the same roles as in getAlarmMsg.
            MessageLoadModel messageLoadModel = LitePal.where("uid = ?", uid).findFirst(MessageLoadModel.class);
            String requestTimeStr = String.valueOf(System.currentTimeMillis());


            if (messageLoadModel == null) {
                // First load covers fromTime up to now, with a batch size of 1000 instead of 500.
                requestBatchBeforeTime(alarmHost, uid, String.valueOf(fromTime), requestTimeStr, "1000", appKey, secretKey, new IMessageListCallback() {
                    @Override
                    public void onSuccess(MessageListModel messages) {

                        List<MessageModel> messageModelList = new ArrayList<>();
                        // As in getAlarmMsg, an empty first reply records baseTime = now and
                        // returns an empty list.
                        if (messages == null || messages.getMessages().isEmpty()) {
                            MessageLoadModel messageLoadModel = new MessageLoadModel();
                            messageLoadModel.setBaseTime(requestTimeStr);
                            messageLoadModel.setLoaded(1);
                            messageLoadModel.setUid(uid);
                            messageLoadModel.save();
                            callback.onSuccess(messageModelList);
                            return;
                        }

                        messageModelList = new ArrayList<>();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (MessageModel model : messages.getMessages()) {
                            if (messages.getSpeedServer() != null && !messages.getSpeedServer().isEmpty() && !messages.getSpeedServer().equalsIgnoreCase("null")) {
                                stringBuilder.setLength(0);
                                if (messages.getOssPrefix().toLowerCase().contains("https")) {
                                    stringBuilder.append("https://");
                                } else {
                                    stringBuilder.append("http://");
                                }
                                stringBuilder.append(messages.getSpeedServer());
                                stringBuilder.append("/");
                                stringBuilder.append(model.getImageUrl());
                                model.setProxyImageUrl(stringBuilder.toString());
                            }
                            model.setImageUrl(messages.getOssPrefix() + model.getImageUrl());
                            messageModelList.add(model);
                        }
                        // Rows are stored before the load row is created, so the query below sees
                        // them.
                        LitePal.saveAll(messageModelList);

                        MessageLoadModel messageLoadModel = new MessageLoadModel();
                        messageLoadModel.setBaseTime(requestTimeStr);
                        messageLoadModel.setLoaded(1);
                        messageLoadModel.setUid(uid);
                        messageLoadModel.save();

                        List<MessageModel> messageModels;

                        if ("all".equals(localType)) {
                            messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                        } else {
                            messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                        }
                        callback.onSuccess(messageModels);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Failure writes no load row, so a later page-0 call repeats the first
                        // load.
                        callback.onError(code, message);
                    }
                });
            } else {
                // Debug output of window end minus baseTime and now minus baseTime. Both parse
                // baseTime, so a non-numeric value throws here first.
                Log.d(TAG, "getAlarmMsgWithSyncDuration: 结束时间-上次获取的时间=" + (Long.parseLong(localEndTime) - Long.parseLong(messageLoadModel.getBaseTime())));
                Log.d(TAG, "getAlarmMsgWithSyncDuration: 当前时间-上次获取的时间=" + (Long.parseLong(requestTimeStr) - Long.parseLong(messageLoadModel.getBaseTime())));

                // the last sync is recent enough: answer from the local cache only
                if (Long.parseLong(requestTimeStr) - Long.parseLong(messageLoadModel.getBaseTime()) <= syncDuration) {
                    // For example baseTime 10000, now 40000 and syncDuration 60000 give 30000 <=
                    // 60000, so the page comes straight from the cache and baseTime is not
                    // touched.
                    List<MessageModel> messageModels;
                    if ("all".equals(localType)) {
                        messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                    } else {
                        messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                    }
                    callback.onSuccess(messageModels);
                    return;
                }

                // Past the sync interval, the same end-after-baseTime test as getAlarmMsg decides
                // whether to fetch.
                if (Long.parseLong(localEndTime) - Long.parseLong(messageLoadModel.getBaseTime()) > 0) {
                    // The incremental batch stays at 500 here, while the first load uses 1000.
                    requestBatchAfterTime(alarmHost, uid, messageLoadModel.getBaseTime(), "500", appKey, secretKey, new IMessageListCallback() {
                        @Override
                        public void onSuccess(MessageListModel messages) {

                            // Empty result: baseTime moves to now, which also restarts the
                            // syncDuration interval.
                            if (messages == null || messages.getMessages().isEmpty()) {
                                ContentValues valuesNull = new ContentValues();
                                valuesNull.put("baseTime", requestTimeStr);
                                LitePal.updateAll(MessageLoadModel.class, valuesNull, "uid = ?", messageLoadModel.getUid());

                                List<MessageModel> messageModels;
                                if ("all".equals(localType)) {
                                    messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                                } else {
                                    messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                                }
                                callback.onSuccess(messageModels);
                                return;
                            }

                            // The saved baseTime becomes the later of the old value and any
                            // alarmTime in the batch. Note that this does not restart the
                            // syncDuration interval from now.
                            Long newLoadTime = Long.parseLong(messageLoadModel.getBaseTime());
                            List<MessageModel> messageModelList = new ArrayList<>();
                            StringBuilder stringBuilder = new StringBuilder();
                            for (MessageModel model : messages.getMessages()) {
                                if (messages.getSpeedServer() != null && !messages.getSpeedServer().isEmpty() && !messages.getSpeedServer().equalsIgnoreCase("null")) {
                                    stringBuilder.setLength(0);
                                    if (messages.getOssPrefix().toLowerCase().contains("https")) {
                                        stringBuilder.append("https://");
                                    } else {
                                        stringBuilder.append("http://");
                                    }
                                    stringBuilder.append(messages.getSpeedServer());
                                    stringBuilder.append("/");
                                    stringBuilder.append(model.getImageUrl());
                                    model.setProxyImageUrl(stringBuilder.toString());
                                }
                                model.setImageUrl(messages.getOssPrefix() + model.getImageUrl());
                                messageModelList.add(model);
                                if (newLoadTime < Long.parseLong(model.getAlarmTime())) {
                                    newLoadTime = Long.parseLong(model.getAlarmTime());
                                }
                            }
                            LitePal.saveAll(messageModelList);

                            ContentValues values = new ContentValues();
                            values.put("baseTime", newLoadTime);
                            LitePal.updateAll(MessageLoadModel.class, values, "uid = ?", messageLoadModel.getUid());

                            List<MessageModel> messageModels;
                            if ("all".equals(localType)) {
                                messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                            } else {
                                messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                            }
                            callback.onSuccess(messageModels);
                        }

                        @Override
                        public void onError(int code, String message) {
                            // Errors pass through; the cache and baseTime stay as they were.
                            callback.onError(code, message);
                        }
                    });
                } else {
                    // The window ends at or before the sync point, so the cache is read as is.
                    List<MessageModel> messageModels;
                    if ("all".equals(localType)) {
                        messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                    } else {
                        messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").limit(pageSize).find(MessageModel.class);
                    }
                    callback.onSuccess(messageModels);
                }

            }
        } else {
            // Later pages read only the cache, with an offset of pageNum * pageSize rows.
            List<MessageModel> messageModels;
            if ("all".equals(localType)) {
                messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").limit(pageSize).offset(pageNum * pageSize).find(MessageModel.class);
            } else {
                messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").offset(pageNum * pageSize).limit(pageSize).find(MessageModel.class);
            }
            callback.onSuccess(messageModels);
        }
    }

    /**
     * Reads the whole matching range from the cache, newest first, with no paging and no server
     * contact. The callback runs before this method returns.
     */
    @Override
    public void getAllAlarmMsg(String alarmHost, String uid, String localStartTime, String localEndTime, String localType, ILocalMessageListCallback callback) {
        List<MessageModel> messageModels;

        if ("all".equals(localType)) {
            messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ?", uid, localEndTime, localStartTime).order("alarmTime desc").find(MessageModel.class);
        } else {
            messageModels = LitePal.where("uid = ? and alarmTime < ? and alarmTime > ? and alarmType = ?", uid, localEndTime, localStartTime, localType).order("alarmTime desc").find(MessageModel.class);
        }
        callback.onSuccess(messageModels);
    }

    /**
     * Syncs today's window through getAlarmMsgWithSyncDuration (page 0, size 10, type "all"). It
     * then reports the newest cached message of the uid and whether any cached message of that uid
     * is unread.
     */
    @Override
    public void getLastAlarmWithUid(String alarmHost, String uid, long fromTime, long syncDuration, String appKey, String secretKey, ILastMessageCallback callback) {
        ZtLog.getInstance().d(TAG, "<getLastAlarmWithUid> alarmHost=" + alarmHost + "uid=" + uid);

        // Today from 00:00:00 to 23:59:59 in the default time zone. The Date constructor takes the
        // year minus 1900 and a zero-based month, which matches the Calendar.MONTH value.
        Calendar calendar = new GregorianCalendar();
        long startTime = TimeUtils.date2Millis(new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0));
        long endTime = TimeUtils.date2Millis(new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59));

        // Errors from the sync reach the caller unchanged and no cache read happens.
        getAlarmMsgWithSyncDuration(alarmHost, uid, String.valueOf(startTime), String.valueOf(endTime), "all", 10, 0, syncDuration, fromTime, appKey, secretKey, new ILocalMessageListCallback() {
            @Override
            public void onSuccess(List<MessageModel> messages) {

                // Queries every cached message of the uid, not only today's, newest first.
                List<MessageModel> messageModels;
                messageModels = LitePal
                        .where("uid = ? ", uid)
                        .order("alarmTime desc")
                        .find(MessageModel.class);
                // Starts as not new with an empty MessageModel, which is exactly what the caller
                // gets when the cache holds nothing for the uid.
                LastMessageModel lastMessageModel = new LastMessageModel(false, new MessageModel());
                if (messageModels.isEmpty()) {
                    callback.onSuccess(lastMessageModel);
                    return;
                }
                Log.d(TAG, "onSuccess: " + messageModels);

                // The placeholder message is swapped for the newest row, index 0 of the
                // newest-first list.
                if (lastMessageModel.getMessage().getUid() == null) {
                    lastMessageModel.setMessage(messageModels.get(0));
                    ZtLog.getInstance().d(TAG, "11111" + messageModels.get(0));
                }
                // Any row whose flagRead is not 1 marks the result new, and the loop stops at the
                // first such row. Rows set by the mark-read methods hold 1.
                for (int i = 0; i < messageModels.size(); i++) {
                    if (messageModels.get(i).getFlagRead() != 1) {
                        lastMessageModel.setNew(true);
                        ZtLog.getInstance().d(TAG, "222222");
                        break;
                    }
                }
                callback.onSuccess(lastMessageModel);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Fetches one page of system messages straight from the server with no local cache. The
     * callback runs on the main thread.
     */
    @Override
    public void getSystemMessage(int pageId, int pageSize, ISystemMessageListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getSystemMessage> pageId=" + pageId + ",pageSize=" + pageSize);

        GetSystemMsgReq systemMsgReq = new GetSystemMsgReq(pageId, pageSize);
        PlatformManager.getRequestService().getSystemMessage(systemMsgReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetSystemMsgRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetSystemMsgRes res) {
                        ZtLog.getInstance().d(TAG, "<getSystemMessage> res=" + res);
                        if (res.getCode() == 200) {
                            SystemMessageListModel listModel = res.getData();
                            // Only the messages list of the returned data is passed on.
                            callback.onSuccess(listModel.getMessages());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getSystemMessage> res=" + e.toString());
                        // Stream errors here use code -1, unlike the alarm requests.
                        callback.onError(-1, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Asks the server for at most one message and reports whether any exists. It saves nothing and
     * leaves baseTime unchanged.
     */
    @Override
    public void hasNewAlarmMsg(String alarmHost, String uid, String appKey, String secretKey, IBooleanCallback callback) {
        ZtLog.getInstance().d(TAG, "<hasNewAlarmMsg> alarmHost=" + alarmHost + "uid=" + uid);

        MessageLoadModel messageLoadModel = LitePal.where("uid = ?", uid).findFirst(MessageLoadModel.class);
        String requestTimeStr = String.valueOf(System.currentTimeMillis());

        if (messageLoadModel == null) {
            // Never synced: any message between time 0 and now counts as new.
            requestBatchBeforeTime(alarmHost, uid, "0", requestTimeStr, "1", appKey, secretKey, new IMessageListCallback() {
                @Override
                public void onSuccess(MessageListModel messages) {
                    if (messages == null || messages.getMessages().size() <= 0) {
                        callback.onSuccess(false);
                    } else {
                        callback.onSuccess(true);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    callback.onError(code, message);
                }
            });
        } else {
            // Otherwise only messages after the stored baseTime count as new.
            requestBatchAfterTime(alarmHost, uid, messageLoadModel.getBaseTime(), "1", appKey, secretKey, new IMessageListCallback() {
                @Override
                public void onSuccess(MessageListModel messages) {
                    if (messages == null || messages.getMessages().size() <= 0) {
                        callback.onSuccess(false);
                    } else {
                        callback.onSuccess(true);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    callback.onError(code, message);
                }
            });
        }
    }

    /**
     * Marks messages read by setting flagRead to 1 on local rows whose remoteId is listed, then
     * informs the server. The callback reflects only the server's reply. This flag is what
     * getLastAlarmWithUid checks.
     */
    @Override
    public void updateMsgReadFlagById(String alarmHost, List<String> ids, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<updateMsgReadFlagById> alarmHost=" + alarmHost + "ids.size=" + ids.size());

        ContentValues values = new ContentValues();
        values.put("flagRead", 1);

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ids.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            // quotes are doubled so the value stays a single SQL string literal
            sb.append("'".concat(ids.get(i).replace("'", "''")).concat("'"));
        }
        ZtLog.getInstance().d(TAG, "<updateMsgReadFlagById> alarmHost=" + alarmHost + "ids=" + sb.toString());

        // The server call waits for the asynchronous local update to finish, as in deleteMsgById,
        // whatever the row count.
        LitePal.updateAllAsync(MessageModel.class, values, String.format("remoteId in (%s)", sb.toString())).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {

                PlatformManager.getRequestService().updateAlarmMsgById(alarmHost, ids)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DeleteOrUpdateAlarmMsgRes>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DeleteOrUpdateAlarmMsgRes res) {
                                ZtLog.getInstance().d(TAG, "<updateMsgReadFlagById> res=" + res);
                                if (res.getCode() == 200) {
                                    callback.onSuccess();
                                } else {
                                    callback.onError(res.getCode(), res.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ZtLog.getInstance().d(TAG, "<updateMsgReadFlagById> res=" + e.toString());
                                callback.onError(10191010, e.toString());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });

            }
        });
    }

    /**
     * Marks every cached message of the listed uids read, then calls the uid-based server
     * endpoint. The callback again reflects only the server.
     */
    @Override
    public void updateMsgReadFlagByUId(String alarmHost, List<String> uIds, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<updateMsgReadFlagByUId> alarmHost=" + alarmHost + "uIds.size=" + uIds.size());

        ContentValues values = new ContentValues();
        values.put("flagRead", 1);

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < uIds.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            // quotes are doubled so the value stays a single SQL string literal
            sb.append("'".concat(uIds.get(i).replace("'", "''")).concat("'"));
        }
        ZtLog.getInstance().d(TAG, "<updateMsgReadFlagByUId> alarmHost=" + alarmHost + "uIds=" + sb.toString());

        LitePal.updateAllAsync(MessageModel.class, values, String.format("uid in (%s)", sb.toString())).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {

                PlatformManager.getRequestService().updateAlarmMsgByUid(alarmHost, uIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DeleteOrUpdateAlarmMsgRes>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DeleteOrUpdateAlarmMsgRes res) {
                                ZtLog.getInstance().d(TAG, "<updateMsgReadFlagByUId> res=" + res);
                                if (res.getCode() == 200) {
                                    callback.onSuccess();
                                } else {
                                    callback.onError(res.getCode(), res.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ZtLog.getInstance().d(TAG, "<updateMsgReadFlagByUId> res=" + e.toString());
                                callback.onError(10191010, e.toString());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });

            }
        });
    }

    /**
     * Server-only read update for one system message, wrapped in an UpdateSystemMsgReq. Like
     * getSystemMessage, it reports stream errors as -1.
     */
    @Override
    public void updateSystemMsgById(int id, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<updateSystemMsgById> id=" + id);

        UpdateSystemMsgReq systemMsgReq = new UpdateSystemMsgReq(id);
        PlatformManager.getRequestService().updateSystemMsgById(systemMsgReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateSystemMsgRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateSystemMsgRes res) {
                        ZtLog.getInstance().d(TAG, "<updateSystemMsgById> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<updateSystemMsgById> res=" + e.toString());
                        callback.onError(-1, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Requests at most pageSize alarm messages for uid between startTime and baseTime. All values
     * are strings as they are sent and signed. Callers in this class pass 0 or fromTime as the
     * start and the current time as baseTime, and do the caching themselves.
     */
    public final void requestBatchBeforeTime(String alarmHost, String uid, String startTime, String baseTime, String pageSize, String appKey, String secretKey, IMessageListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getBatchBeforeTime> alarmHost=" + alarmHost + "uid=" + uid + "time=" + baseTime);
        // A null or empty secretKey falls back to ZtAppSdk.alarmSecretKey for signing.
        String realSecretKey = secretKey != null && !secretKey.isEmpty() ? secretKey : ZtAppSdk.alarmSecretKey;
        // The signature covers uid, both times, pageSize and appKey with the chosen secret, so
        // changing any request value without re-signing makes them disagree.
        PlatformManager.getRequestService().getBatchBeforeTime(alarmHost, uid, startTime, baseTime, pageSize, appKey, SignUtils.getAlarmSign(uid, startTime, baseTime, pageSize, appKey, realSecretKey))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlarmMsgRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AlarmMsgRes res) {
                        ZtLog.getInstance().d(TAG, "<getBatchBeforeTime> res=" + res);
                        // Code 200 hands the message list to the callback, which may receive null
                        // data.
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getBatchBeforeTime> res=" + e.toString());
                        // Stream errors become code 10191010 with the exception text.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Requests at most pageSize alarm messages for uid after baseTime. Callers use the stored sync
     * point as baseTime.
     */
    public final void requestBatchAfterTime(String alarmHost, String uid, String baseTime, String pageSize, String appKey, String secretKey, IMessageListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getBatchAfterTime> alarmHost=" + alarmHost + "uid=" + uid + "time=" + baseTime);
        String realSecretKey = secretKey != null && !secretKey.isEmpty() ? secretKey : ZtAppSdk.alarmSecretKey;
        // This request has no start time, so the signer gets an empty start-time argument in that
        // slot, with the other values as sent.
        PlatformManager.getRequestService().getBatchAfterTime(alarmHost, uid, baseTime, pageSize, appKey, SignUtils.getAlarmSign(uid, "", baseTime, pageSize, appKey, realSecretKey))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlarmMsgRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AlarmMsgRes res) {
                        ZtLog.getInstance().d(TAG, "<getBatchAfterTime> res=" + res);
                        if (res.getCode() == 200) {
                            // Code 200 passes the data on; other codes carry the server's message.
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getBatchAfterTime> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


}
