/*
 * Sends the leave-a-message requests (companion list, monthly playback and plan data, family
 * members, message plans) to the platform request service and turns each reply into a callback
 * call. Every method follows one pattern: log the input, build the request, call the matching
 * method on PlatformManager.getRequestService(), run the network work on the RxJava io scheduler
 * and deliver results on the Android main thread. A reply with code 200 goes to onSuccess, and any
 * other code goes to onError with the server's code and message. A thrown error goes to onError
 * with 10191010 and the throwable's text. No state is shared between calls, so the methods can be
 * called in any order.
 */
package com.pelvatix.library_core.manager.leaveamessage;

import com.pelvatix.library_core.callback.ICompanionListCallback;
import com.pelvatix.library_core.callback.IFamilyMemberListCallback;
import com.pelvatix.library_core.callback.IMonthBroadcastCallback;
import com.pelvatix.library_core.callback.IMonthPlanCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.leaveamessage.AddMsgPlanReq;
import com.pelvatix.library_core.platform.bean.request.leaveamessage.DeleteMsgPlanReq;
import com.pelvatix.library_core.platform.bean.request.leaveamessage.UpdateMsgPlanReq;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.AddFamilyMemberRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.AddMsgPlanRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.DeleteFamilyMemberRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.DeleteMsgPlanRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetCompanionListRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetFamilyMemberListRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetMonthBroadcastRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetMonthPlanRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.UpdateFamilyMemberRes;
import com.pelvatix.library_core.platform.bean.response.leaveamessage.UpdateMsgPlanRes;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds no state except the log tag, so one instance can serve any number of requests at once,
 * each with its own observer and callback.
 */
public class LeaveAMessageManager implements ILeaveAMessageManager {
    /**
     * Tag passed to every ZtLog call so this class's log lines can be filtered together; each
     * message then starts with the method name, mostly in angle brackets.
     */
    private static final String TAG = "LeaveAMessageManager";

    /**
     * Fetches the companion list for a device; the callback gets the response's data on success,
     * or an error code and message, in both cases on the main thread.
     */
    @Override
    public void getCompanionList(String deviceId, ICompanionListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCompanionList> uid = " + deviceId);
        // subscribeOn moves the request onto the io scheduler so the caller's thread is not
        // blocked, and observeOn moves the observer methods to the main thread, so the callback
        // may update UI directly.
        PlatformManager.getRequestService().getCompanionList(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCompanionListRes>() {
                    // The Disposable is not kept, so this class offers no way to cancel a request
                    // once it has started.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull GetCompanionListRes getCompanionListRes) {
                        ZtLog.getInstance().e(TAG, "getCompanionList --> " + getCompanionListRes);
                        // The outcome is read from the body: only a 200 hands the data over. For
                        // example, a body with code 500 and message "busy" becomes
                        // callback.onError(500, "busy"), and onSuccess is not called.
                        if (getCompanionListRes.getCode() == 200) {
                            callback.onSuccess(getCompanionListRes.getData());
                        } else {
                            callback.onError(getCompanionListRes.getCode(), getCompanionListRes.getMessage());
                        }
                    }

                    // Reached when the request itself fails, such as a network or parsing
                    // exception, rather than the server replying with a non-200 code.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCompanionList> res=" + e.toString());
                        // Failures that carry no server code are reported with the fixed code
                        // 10191010 and the throwable's toString text; every method in this class
                        // uses the same code for this case.
                        callback.onError(10191010, e.toString());
                    }

                    // Nothing to do on completion: the result was already delivered in onNext, and
                    // a failed stream ends through onError instead.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the playback record for one month of a device; month is passed through unchanged, in
     * the form the interface documents, such as 2023-09.
     */
    @Override
    public void getMonthBroadcast(String deviceId, String month, IMonthBroadcastCallback callback) {
        ZtLog.getInstance().d(TAG, "<getMonthBroadcast> uid = " + deviceId + " month = " + month);
        PlatformManager.getRequestService().getMonthBroadcast(deviceId, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetMonthBroadcastRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull GetMonthBroadcastRes getMonthBroadcastRes) {
                        ZtLog.getInstance().e(TAG, "getMonthBroadcast --> " + getMonthBroadcastRes);
                        // Same 200 check as the other methods: only a 200 body hands its data to
                        // onSuccess.
                        if (getMonthBroadcastRes.getCode() == 200) {
                            callback.onSuccess(getMonthBroadcastRes.getData());
                        } else {
                            callback.onError(getMonthBroadcastRes.getCode(), getMonthBroadcastRes.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getMonthBroadcast> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the message plans for one month of a device, following the same request and callback
     * pattern as getMonthBroadcast.
     */
    @Override
    public void getMonthPlan(String deviceId, String month, IMonthPlanCallback callback) {
        ZtLog.getInstance().d(TAG, "<getMonthPlan> uid = " + deviceId + " month = " + month);
        PlatformManager.getRequestService().getMonthPlan(deviceId, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetMonthPlanRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull GetMonthPlanRes getMonthPlanRes) {
                        ZtLog.getInstance().e(TAG, "getMonthPlanRes --> " + getMonthPlanRes);
                        if (getMonthPlanRes.getCode() == 200) {
                            callback.onSuccess(getMonthPlanRes.getData());
                        } else {
                            callback.onError(getMonthPlanRes.getCode(), getMonthPlanRes.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getMonthPlan> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the family member list; it takes no device or user argument, so which members come
     * back is decided by the request service.
     */
    @Override
    public void getFamilyMemberList(IFamilyMemberListCallback callback) {
        ZtLog.getInstance().d(TAG, "<getFamilyMemberList>");
        PlatformManager.getRequestService().getFamilyMemberList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetFamilyMemberListRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull GetFamilyMemberListRes getFamilyMemberListRes) {
                        // Unlike most methods here, the response body is not logged; only failures
                        // thrown by the request are logged, in onError.
                        if (getFamilyMemberListRes.getCode() == 200) {
                            callback.onSuccess(getFamilyMemberListRes.getData());
                        } else {
                            callback.onError(getFamilyMemberListRes.getCode(), getFamilyMemberListRes.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getFamilyMemberList> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes several family members in one request; the id list is passed to the request service
     * as given, and onSuccess carries no data.
     */
    @Override
    public void deleteFamilyMember(ArrayList<Integer> memberIdList, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<deleteFamilyMember> memberIdList = " + memberIdList);
        PlatformManager.getRequestService().deleteFamilyMember(memberIdList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeleteFamilyMemberRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DeleteFamilyMemberRes deleteFamilyMemberRes) {
                        ZtLog.getInstance().d(TAG, "<deleteFamilyMember> res=" + deleteFamilyMemberRes.toString());
                        if (deleteFamilyMemberRes.getCode() == 200) {
                            // Success callbacks for write operations take no arguments, so a
                            // caller that wants the updated list has to request it again, for
                            // example with getFamilyMemberList.
                            callback.onSuccess();
                        } else {
                            callback.onError(deleteFamilyMemberRes.getCode(), deleteFamilyMemberRes.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<deleteFamilyMember> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Adds a family member with a multipart request: the nickname as one part and the avatar
     * image, read from the local path photoName, as another.
     */
    @Override
    public void addFamilyMember(String nickName, String photoName, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<addFamilyMember> name = " + nickName + " fileName = " + photoName);
        // 创建名为"file"的Part
        File file = new File(photoName);
        RequestBody requestBody = RequestBody.create(file, okhttp3.MediaType.parse("image/*"));
        // The part's form field is named "file" and its filename is the last path element; for
        // example, /sdcard/a/b.png is sent as b.png.
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // The nickname goes as a text part with content type multipart/form-data; only a
        // RequestBody is built here, so the part's field name is not set in this class.
        RequestBody name = RequestBody.create(MediaType.parse("multipart/form-data"), nickName);
        PlatformManager.getRequestService().addFamilyMember(name, fileBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddFamilyMemberRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AddFamilyMemberRes addFamilyMemberRes) {
                        ZtLog.getInstance().d(TAG, "<addFamilyMember> res=" + addFamilyMemberRes.toString());
                        if (addFamilyMemberRes.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(addFamilyMemberRes.getCode(), addFamilyMemberRes.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<addFamilyMember> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Updates a family member's nickname and, optionally, avatar; familyId and nickName are always
     * sent, the photo only when a path is given.
     */
    @Override
    public void updateFamilyMember(String familyId, String nickName, String photoName, IResultCallback callback) {
        // The ternary keeps the log line readable when no new photo is given, printing an empty
        // string instead of null.
        ZtLog.getInstance().d(TAG, "<updateFamilyMember> name = " + nickName + " fileName = " +
                (photoName == null ? "" : photoName) + " memberId = " + familyId);
        MultipartBody.Part fileBody;
        // A null or empty path means no new avatar: fileBody stays null and is passed on as null,
        // and nothing is read from disk. A path such as /sdcard/a.png builds a "file" part the
        // same way addFamilyMember does.
        if (photoName == null || photoName.isEmpty()) {
            fileBody = null;
        } else { // 创建名为"file"的Part
            File file = new File(photoName);
            RequestBody requestBody = RequestBody.create(file, okhttp3.MediaType.parse("image/*"));
            fileBody = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        }
        RequestBody name = RequestBody.create(MediaType.parse("multipart/form-data"), nickName);
        // The member id travels as its own text part beside the name, because the request is
        // multipart rather than a JSON body.
        RequestBody memberId = RequestBody.create(MediaType.parse("multipart/form-data"), familyId);
        // The Rx pipeline and result handling are the same as in the other methods; only the
        // possibly null file part differs.
        PlatformManager.getRequestService().updateFamilyMember(memberId, name, fileBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateFamilyMemberRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull UpdateFamilyMemberRes updateFamilyMemberRes) {
                        ZtLog.getInstance().d(TAG, "<updateFamilyMember> res=" + updateFamilyMemberRes.toString());
                        if (updateFamilyMemberRes.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(updateFamilyMemberRes.getCode(), updateFamilyMemberRes.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<updateFamilyMember> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Creates a message plan by sending the caller-built AddMsgPlanReq unchanged; its contents are
     * logged through its toString before sending.
     */
    @Override
    public void addMsgPlan(AddMsgPlanReq addMsgPlanReq, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<addMsgPlan> addMsgPlanReq = " + addMsgPlanReq);
        PlatformManager.getRequestService().addMsgPlan(addMsgPlanReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddMsgPlanRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AddMsgPlanRes addMsgPlanRes) {
                        ZtLog.getInstance().d(TAG, "<addMsgPlan> res=" + addMsgPlanRes.toString());
                        if (addMsgPlanRes.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(addMsgPlanRes.getCode(), addMsgPlanRes.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<addMsgPlan> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes one message plan; the id is wrapped in a DeleteMsgPlanReq because the service method
     * takes a request object rather than a bare int.
     */
    @Override
    public void deleteMsgPlan(int id, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<deleteMsgPlan> id = " + id);
        PlatformManager.getRequestService().deleteMsgPlan(new DeleteMsgPlanReq(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeleteMsgPlanRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DeleteMsgPlanRes deleteMsgPlanRes) {
                        ZtLog.getInstance().d(TAG, "<deleteMsgPlan> res=" + deleteMsgPlanRes.toString());
                        if (deleteMsgPlanRes.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(deleteMsgPlanRes.getCode(), deleteMsgPlanRes.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<deleteMsgPlan> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Updates a message plan from the caller-built UpdateMsgPlanReq, sent unchanged; result
     * handling matches addMsgPlan.
     */
    @Override
    public void updateMsgPlan(UpdateMsgPlanReq updateMsgPlanReq, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<updateMsgPlan> UpdateMsgPlanReq = " + updateMsgPlanReq);
        PlatformManager.getRequestService().updateMsgPlan(updateMsgPlanReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateMsgPlanRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull UpdateMsgPlanRes updateMsgPlanRes) {
                        ZtLog.getInstance().d(TAG, "<updateMsgPlan> res=" + updateMsgPlanRes.toString());
                        if (updateMsgPlanRes.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(updateMsgPlanRes.getCode(), updateMsgPlanRes.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<updateMsgPlan> res=" + e.toString());
                        // As in every method here, a thrown failure is reported as 10191010 with
                        // the exception text, never as a code from a response body.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
