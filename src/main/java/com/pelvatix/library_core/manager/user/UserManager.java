/*
 * Wraps each account operation of the app in one network call: login, registration, verification
 * codes, password reset, third-party binding, push online/offline registration and feedback
 * upload. Each call gets its request from PlatformManager.getRequestService(), runs on the RxJava
 * io scheduler and reports on the Android main thread. The result goes through one of the callback
 * interfaces: server code 200 means success, any other server code goes to onError with the
 * server's code and message, and a thrown error goes to onError with the fixed code 10191010 and
 * the throwable's text. Local account state is held by the PreferenceManager singleton. Login,
 * user-info and binding calls write the stored User, some calls edit fields of it, and
 * logoutAccount clears it. The class keeps no fields besides its log tag, so all state lives in
 * PreferenceManager and PlatformManager.
 */
package com.pelvatix.library_core.manager.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.pelvatix.library_core.callback.ICaptchaCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.ILoginCallback;
import com.pelvatix.library_core.callback.IPhoneInfoCallback;
import com.pelvatix.library_core.callback.IRefreshTokenCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.BindThirdReq;
import com.pelvatix.library_core.platform.bean.request.BindUserWithLoginReq;
import com.pelvatix.library_core.platform.bean.request.BindWxReq;
import com.pelvatix.library_core.platform.bean.request.CheckCaptchaReq;
import com.pelvatix.library_core.platform.bean.request.CheckCodeReq;
import com.pelvatix.library_core.platform.bean.request.CheckEmailCodeReq;
import com.pelvatix.library_core.platform.bean.request.CheckResetPWEmailCodeReq;
import com.pelvatix.library_core.platform.bean.request.ForgotPasswordMailReq;
import com.pelvatix.library_core.platform.bean.request.LoginByCodeReq;
import com.pelvatix.library_core.platform.bean.request.LoginReq;
import com.pelvatix.library_core.platform.bean.request.LoginWxReq;
import com.pelvatix.library_core.platform.bean.request.OfflineReq;
import com.pelvatix.library_core.platform.bean.request.OnlineOrOfflineReq;
import com.pelvatix.library_core.platform.bean.request.OnlineReq;
import com.pelvatix.library_core.platform.bean.request.RegisterReq;
import com.pelvatix.library_core.platform.bean.request.ResetPasswordReq;
import com.pelvatix.library_core.platform.bean.request.SaveOverseasReq;
import com.pelvatix.library_core.platform.bean.request.SelfDeleteReq;
import com.pelvatix.library_core.platform.bean.request.UnBindThirdReq;
import com.pelvatix.library_core.platform.bean.request.UnBindWxReq;
import com.pelvatix.library_core.platform.bean.request.UpdatePasswordReq;
import com.pelvatix.library_core.platform.bean.request.UpdateUserNameReq;
import com.pelvatix.library_core.platform.bean.response.BindThirdRes;
import com.pelvatix.library_core.platform.bean.response.BindUserWithLoginRes;
import com.pelvatix.library_core.platform.bean.response.BindWxRes;
import com.pelvatix.library_core.platform.bean.response.CheckCaptchaRes;
import com.pelvatix.library_core.platform.bean.response.CheckCodeRes;
import com.pelvatix.library_core.platform.bean.response.CheckEmailCodeRes;
import com.pelvatix.library_core.platform.bean.response.CheckResetPWEmailCodeRes;
import com.pelvatix.library_core.platform.bean.response.FeedbackRes;
import com.pelvatix.library_core.platform.bean.response.ForgotPasswordMailRes;
import com.pelvatix.library_core.platform.bean.response.GetExamineVersionRes;
import com.pelvatix.library_core.platform.bean.response.GetPhoneInfoRes;
import com.pelvatix.library_core.platform.bean.response.GetUserInfoRes;
import com.pelvatix.library_core.platform.bean.response.LoginStatusRes;
import com.pelvatix.library_core.platform.bean.response.OnlineOrOfflineRes;
import com.pelvatix.library_core.platform.bean.response.ReSendCodeRes;
import com.pelvatix.library_core.platform.bean.response.RefreshTokenRes;
import com.pelvatix.library_core.platform.bean.response.RegisterRes;
import com.pelvatix.library_core.platform.bean.response.ResendEmailCodeRes;
import com.pelvatix.library_core.platform.bean.response.ResetPasswordRes;
import com.pelvatix.library_core.platform.bean.response.SaveOverseasRes;
import com.pelvatix.library_core.platform.bean.response.SelfDeleteRes;
import com.pelvatix.library_core.platform.bean.response.SendRegisterCodeRes;
import com.pelvatix.library_core.platform.bean.response.SendThirdCodeRes;
import com.pelvatix.library_core.platform.bean.response.UnBindThirdRes;
import com.pelvatix.library_core.platform.bean.response.UnBindWxRes;
import com.pelvatix.library_core.platform.bean.response.UpdatePasswordRes;
import com.pelvatix.library_core.platform.bean.response.UpdateUserNameRes;
import com.pelvatix.library_core.platform.bean.response.login.LoginRes;
import com.pelvatix.library_core.platform.bean.response.login.LoginWxRes;
import com.pelvatix.library_core.platform.bean.response.login.User;
import com.pelvatix.library_core.utils.PreferenceManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Stateless implementation of IUserManager. Nearly every method builds one request bean,
 * subscribes a fresh anonymous Observer and returns at once; the outcome reaches the caller only
 * through the callback. onSubscribe discards its Disposable in every observer, so no request
 * started here can be cancelled through this class.
 */
public class UserManager implements IUserManager {

    /**
     * Log tag passed to every ZtLog call in this class. Each message also names the method in
     * angle brackets so log lines can be grouped by call.
     */
    private static final String TAG = "UserManager";

    /**
     * Turns each byte into two uppercase hex characters, high nibble first, so the result is
     * always twice as long as the input. An empty array gives an empty string. Example: the byte
     * 0x0A becomes "0A", and the byte -1 becomes "FF".
     */
    public static String byteArrayToHex(byte[] bytes) {
        char[] hexDigits = "0123456789ABCDEF".toCharArray();
        char[] result = new char[bytes.length * 2];
        int index = 0;

        for(byte value : bytes) {
            // The mask maps the signed byte range -128..127 onto 0..255. For example -1 becomes
            // 255, and both nibble lookups below then index 0..15.
            int unsigned = value & 255;
            // The shift binds tighter than the mask, so this reads as (unsigned >>> 4) & 15, the
            // high nibble. For 255 both this lookup and the next pick index 15, 'F'.
            result[index++] = hexDigits[unsigned >>> 4 & 15];
            result[index++] = hexDigits[unsigned & 15];
        }

        return new String(result);
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns the 16-byte digest as
     * 32 hex characters. MD5 is one of the digest algorithms every Java platform must provide, so
     * getInstance succeeds on standard runtimes. A null argument throws NullPointerException at
     * getBytes.
     */
    public static String getMD5(String orignial) throws NoSuchAlgorithmException {
        MessageDigest mdInst = MessageDigest.getInstance("MD5");
        mdInst.update(orignial.getBytes());
        byte[] md = mdInst.digest();
        return byteArrayToHex(md).toUpperCase();
    }

    // Lower-case MD5 over phone, timestamp and secret key
    private String getSign(String phone, String nonce, String secretkey) {
        // Joins the three values with no separators. The phone and nonce are lowercased, but the
        // key is used as given. Example: phone "AB12", nonce "42" and key "k" give
        // "phone=ab12time=42secretkey=k". A null phone or nonce throws NullPointerException here,
        // before any request is sent.
        String input = String.format("phone=%stime=%ssecretkey=%s", phone.toLowerCase(), nonce.toLowerCase(), secretkey);
        try {
            // On success the plain input is replaced by the uppercase hex digest from getMD5.
            input = getMD5(input);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // getMD5 yields uppercase hex, so this step turns the signature into the lowercase form
        // that sendRegisterCode sends.
        return input.toLowerCase();
    }

    /**
     * Reports the phone as offline to the factoryOffline endpoint with only phone and app code.
     * Unlike alarmOffLine, it writes nothing to PreferenceManager on success.
     */
    @Override
    public void alarmFactoryOffLine(String phone, int appCode, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<alarmOffLine> phone=" + phone + ",appCode=" + appCode);
        // subscribeOn(io) runs the request off the caller's thread. observeOn(mainThread) delivers
        // onNext and onError on the Android main thread, so callback code may update UI directly.
        // Every network method below uses this same chain.
        PlatformManager.getRequestService().factoryOffline(
                new OfflineReq(phone, appCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OnlineOrOfflineRes>() {
                    // The Disposable is ignored, so this request runs to completion even if the
                    // caller no longer needs it.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull OnlineOrOfflineRes res) {
                        // A server-side rejection still arrives through onNext with a non-200
                        // code. Success therefore depends on this check, not on the observer
                        // reaching onNext.
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<alarmOffLine> res=" + e.toString());
                        // Network, HTTP or parsing failures come here. They are reported with the
                        // fixed code 10191010 and the throwable's text, which is how callers tell
                        // them apart from codes that come back from the server.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Registers the phone with the push id cid, app code and client flag at the factoryOnline
     * endpoint. On success cid is stored through setPushToken, whereas alarmOnline and
     * alarmOffLine store theirs through setCid.
     */
    @Override
    public void alarmFactoryOnline(String phone, String cid, int appCode, int clientId, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<alarmOnline> phone=" + phone + ",token=" + cid + ",appCode=" + appCode + ",appFlag=" + clientId);
        PreferenceManager.getInstance().getUser();
        PlatformManager.getRequestService().factoryOnline(
                new OnlineReq(phone, cid, appCode, clientId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OnlineOrOfflineRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull OnlineOrOfflineRes res) {
                        ZtLog.getInstance().d(TAG, "<alarmOnline> res=" + res);
                        if (res.getCode() == 200) {
                            // The push token is saved only after the server accepts it, so a
                            // failed request leaves the earlier stored token in place.
                            PreferenceManager.getInstance().setPushToken(cid);
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<alarmOnline> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the same four-field OnlineOrOfflineReq as alarmOnline, but to the offline endpoint.
     * Unlike alarmOnline, it sends even an empty phone.
     */
    @Override
    public void alarmOffLine(String phone, String cid, String clientId, int appCode, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<alarmOffLine> phone=" + phone + ",cid=" + cid + ",clientId=" + clientId + ",appCode=" + appCode);
        PlatformManager.getRequestService().offline(
                new OnlineOrOfflineReq(phone, cid, clientId, appCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OnlineOrOfflineRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull OnlineOrOfflineRes res) {
                        if (res.getCode() == 200) {
                            // Stores the cid with setCid after success, just as alarmOnline does.
                            // The stored cid is therefore the one last sent successfully in either
                            // direction.
                            PreferenceManager.getInstance().setCid(cid);
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<alarmOffLine> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Registers phone, cid, client id and app code with the online endpoint. Only the phone is
     * checked before sending.
     */
    @Override
    public void alarmOnline(String phone, String cid, String clientId, int appCode, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<alarmOnline> phone=" + phone + ",cid=" + cid + ",clientId=" + clientId + ",appCode=" + appCode);
        // TextUtils.isEmpty is true for both null and "". In that case no request is made and
        // onError(10191010) is called synchronously on the caller's thread, not on the main thread
        // as in the observer paths.
        if (TextUtils.isEmpty(phone)) {
            callback.onError(10191010, "phone is empty");
            return;
        }
        PreferenceManager.getInstance().getUser();
        PlatformManager.getRequestService().online(
                new OnlineOrOfflineReq(phone, cid, clientId, appCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OnlineOrOfflineRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull OnlineOrOfflineRes res) {
                        ZtLog.getInstance().d(TAG, "<alarmOnline> res=" + res);
                        if (res.getCode() == 200) {
                            PreferenceManager.getInstance().setCid(cid);
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<alarmOnline> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends a caller-supplied sign and nonce together with the mobile number as an int and the
     * openid/unionid pair. This method computes no signature itself. On success the returned User
     * is stored and handed to the callback.
     */
    @Override
    public void bindUserWithLoginOfThird(String sign, String nonce, int mobile, String openid, String unionid, ILoginCallback callback) {
        ZtLog.getInstance().d(TAG, "<bindUserWithLoginOfThird> openid=" + openid);
        PlatformManager.getRequestService().bindUserWithLoginOfThird(
                new BindUserWithLoginReq(sign, nonce, mobile, openid, unionid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BindUserWithLoginRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BindUserWithLoginRes res) {
                        ZtLog.getInstance().d(TAG, "<bindUserWithLoginOfThird> res=" + res);
                        if (res.getCode() == 200) {
                            // The user is stored before the callback runs, so code inside
                            // onSuccess that calls getLocalUserInfo already sees the new user.
                            PreferenceManager.getInstance().setUser(res.getData().getUser());
                            callback.onSuccess(res.getData().getUser());
                            ZtLog.getInstance().d(TAG, res.getData().toString());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<bindUserWithLoginOfThird> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the WeChat profile fields to the bindWx endpoint. On success it marks the stored user
     * as registered and saves it back.
     */
    @Override
    public void bindWechat(String openid, String sex, String nickname, String city, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<bindWechat> openid=" + openid + "nickname=" + nickname + "sex=" + sex + "city=" + city);
        PlatformManager.getRequestService().bindWx(
                new BindWxReq(openid, sex, nickname, city))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BindWxRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BindWxRes res) {
                        ZtLog.getInstance().d(TAG, "<bindWechat> res=" + res);
                        if (res.getCode() == 200) {
                            // This is a read-modify-write on the stored user, with isRegister set
                            // to 1. It requires a user to be stored already, as after a login;
                            // unBindWechat reverses it by writing 0.
                            User user = PreferenceManager.getInstance().getUser();
                            user.setIsRegister(1);
                            PreferenceManager.getInstance().setUser(user);
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<bindWechat> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Binds a third-party account identified by type, openid and display name. Unlike bindWechat,
     * it leaves the stored user unchanged on success.
     */
    @Override
    public void boundThird(int thirdType, String openid, String wxName, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<boundThird> thirdType=" + thirdType + "openid=" + openid + "wxName=" + wxName);
        PlatformManager.getRequestService().bindThird(
                new BindThirdReq(thirdType, openid, wxName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BindThirdRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BindThirdRes res) {
                        ZtLog.getInstance().d(TAG, "<boundThird> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<boundThird> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Forwards the three strings to CheckCaptchaReq in the order received. Only the 200 check
     * decides the outcome; no captcha data is returned to the caller.
     */
    @Override
    public void checkCaptcha(String phone, String cid,
                             String clientId, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<checkCaptcha> email=" + phone + ", uuid=" + cid + ", captcha=" + clientId);
        PlatformManager.getRequestService().checkCaptcha(new CheckCaptchaReq(phone, cid, clientId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckCaptchaRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull CheckCaptchaRes res) {
                        ZtLog.getInstance().d(TAG, "<checkCaptcha> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkCaptcha> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Asks the server to validate an email verification code. The first parameter is passed as the
     * email address into CheckEmailCodeReq.
     */
    @Override
    public void checkEmailCode(String phone, String code, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<checkEmailCode> email=" + phone + ", code=" + code);
        PlatformManager.getRequestService().checkEmailCode(
                new CheckEmailCodeReq(phone, code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckEmailCodeRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull CheckEmailCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<checkEmailCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkEmailCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Checks a password-reset SMS code. CheckCodeReq takes the code first and the phone second,
     * the reverse of this method's parameters. checkRegisterCode and checkThirdCode send the same
     * bean to their own endpoints.
     */
    @Override
    public void checkForgetCode(String phone, String code, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<checkForgetCode> phone=" + phone + "<checkForgetCode> code=" + code);
        PlatformManager.getRequestService().checkCodeForPassword(new CheckCodeReq(code, phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckCodeRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull CheckCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<checkForgetCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkForgetCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends no arguments; the server decides from the session whether the login is still valid.
     * Any code other than 200, for example an expired session, reaches onError with the server's
     * code.
     */
    @Override
    public void checkLoginStatus(IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<checkLoginStatus>");
        PlatformManager.getRequestService().loginStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginStatusRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull LoginStatusRes res) {
                        ZtLog.getInstance().d(TAG, "<checkLoginStatus> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkLoginStatus> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same request bean and argument swap as checkForgetCode, but sent to the registration code
     * endpoint.
     */
    @Override
    public void checkRegisterCode(String phone, String code, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<checkRegisterCode> phone=" + phone + "<checkRegisterCode> code=" + code);
        PlatformManager.getRequestService().checkCode(new CheckCodeReq(code, phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckCodeRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull CheckCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<checkRegisterCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkRegisterCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Validates the code sent for an email password reset. It pairs with resendPWEmailCode, which
     * requests that code.
     */
    @Override
    public void checkResetPWEmailCode(String phone, String code, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<checkResetPWEmailCode> email=" + ", code=" + code);
        PlatformManager.getRequestService().checkResetPWEmailCode(
                new CheckResetPWEmailCodeReq(phone, code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckResetPWEmailCodeRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull CheckResetPWEmailCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<checkResetPWEmailCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkResetPWEmailCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same CheckCodeReq shape as the other code checks, sent to the endpoint used for third-party
     * binding. It pairs with sendThirdCode.
     */
    @Override
    public void checkThirdCode(String phone, String code, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<checkThirdCode> phone=" + phone + "<checkThirdCode> code=" + code);
        PlatformManager.getRequestService().checkCodeForThird(new CheckCodeReq(code, phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckCodeRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull CheckCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<checkThirdCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkThirdCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Clears every value held by PreferenceManager, including the stored user and cid, without
     * contacting the server.
     */
    @Override
    public void deleteAllLocalInfo() {
        PreferenceManager.getInstance().deleteAllValue();
    }

    /**
     * Uploads feedback text, a contact phone and any number of image files as one multipart
     * request. Text fields and file parts are built first, then sent together.
     */
    @Override
    public void feedback(String questions, String phone, List<String> pictures, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<feedback> questions=" + questions + ",phone=" + phone + ",pictures=" + pictures);
        // With a null or empty picture list this stays empty, and the request is still sent with
        // text parts only.
        List<MultipartBody.Part> partList = new ArrayList<>();
        final MediaType mediaType = MediaType.parse("image/*");
        // A null list is allowed and means no attachments. Each path is wrapped in a File as
        // given, so a missing file shows up only when the request body is written.
        if (pictures != null) {
            // 由于图片可能为多张 因此需要加入 for 循环
            for (int i = 0; i < pictures.size(); i++) {
                // 创建文件对象
                File file = new File(pictures.get(i));
                // 创建图片类型 RequestBody 对象
                final RequestBody imgPart = RequestBody.create(file, mediaType);
                // 添加到 Part 列表
                partList.add(MultipartBody.Part.createFormData("files", file.getName(), imgPart));
            }
        }
        // The two text fields are sent as separate parts of type multipart/form-data. The service
        // method binds them to their form names.
        final MediaType textType = MediaType.parse("multipart/form-data");
        final RequestBody questionsPart = RequestBody.create(textType, questions);
        final RequestBody phonePart = RequestBody.create(textType, phone);
        // The argument order is questions, phone, file parts. Every image shares the form name
        // "files", so the server receives them as repeated fields.
        PlatformManager.getRequestService().feedback(questionsPart, phonePart, partList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FeedbackRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull FeedbackRes res) {
                        ZtLog.getInstance().d(TAG, "<feedback> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<feedback> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Downloads the captcha for the given uuid as a raw body and decodes it into a Bitmap for the
     * callback. It uses ICaptchaCallback rather than IResultCallback.
     */
    @Override
    public void getCaptcha(String uuid, ICaptchaCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCaptcha> uuid=" + uuid);
        PlatformManager.getRequestService().getCaptcha(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(ResponseBody response) {
                        // This map follows observeOn, so decoding runs on the main thread.
                        // BitmapFactory returns null for bytes it cannot decode, and RxJava 2
                        // rejects a null from map with a NullPointerException. An undecodable
                        // captcha therefore ends in onError with code 10191010.
                        return BitmapFactory.decodeStream(response.byteStream());
                    }
                })
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Bitmap bitmap) {
                        // Only a decoded, non-null bitmap reaches this point, so getByteCount is
                        // safe to call.
                        ZtLog.getInstance().d(TAG, "<getCaptcha> bitmap size=" + bitmap.getByteCount());
                        callback.onSuccess(bitmap);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCaptcha> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends version, os and platform strings and returns the server's isExamine value as an int
     * through IIntCallback. The meaning of the value is left to the caller.
     */
    @Override
    public void getExamineVersion(String version, String os, String platform, IIntCallback callback) {
        ZtLog.getInstance().d(TAG, "<getExamineVersion> versionName=" + version + ",platform=" + os);
        PlatformManager.getRequestService().getExamineVersion(version, os, platform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetExamineVersionRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull GetExamineVersionRes res) {
                        ZtLog.getInstance().d(TAG, "<getExamineVersion> res=" + res);
                        if (res.getCode() == 200) {
                            // Only on code 200 is getData() read. Error responses go to onError
                            // without touching the data field.
                            callback.onSuccess(res.getData().getIsExamine());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getExamineVersion> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reads the stored user without any network call. PreferenceManager is read twice, once for
     * the log line and once for the return value.
     */
    @Override
    public User getLocalUserInfo() {
        ZtLog.getInstance().d(TAG, "<getUserInfo>" + PreferenceManager.getInstance().getUser());
        return PreferenceManager.getInstance().getUser();
    }

    /**
     * Queries information about a phone number. On success only the phoneInfo part of the response
     * data is passed on.
     */
    @Override
    public void getPhoneInfo(String phone, IPhoneInfoCallback callback) {
        ZtLog.getInstance().d(TAG, "<getPhoneInfo> phone=" + phone);
        PlatformManager.getRequestService().getPhoneInfo(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetPhoneInfoRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull GetPhoneInfoRes res) {
                        ZtLog.getInstance().d(TAG, "<getPhoneInfo> res=" + res.toString());
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData().getPhoneInfo());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getPhoneInfo> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the current user from the server. On success it overwrites the stored user before
     * the callback, keeping local state in step with the server.
     */
    @Override
    public void getUserInfo(ILoginCallback callback) {
        ZtLog.getInstance().d(TAG, "<getUserInfo>");
        PlatformManager.getRequestService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetUserInfoRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull GetUserInfoRes res) {
                        ZtLog.getInstance().d(TAG, "<getUserInfo> res=" + res);
                        if (res.getCode() == 200) {
                            PreferenceManager.getInstance().setUser(res.getData().getUser());
                            callback.onSuccess(res.getData().getUser());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getUserInfo> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The password goes into LoginReq exactly as received; getMD5 is not applied here. On 200 the
     * user is stored and then returned with the advert policy attached.
     */
    @Override
    public void login(String phone, String password, ILoginCallback callback) {
        ZtLog.getInstance().d(TAG, "<login> phone=" + phone);
        PlatformManager.getRequestService().login(
                new LoginReq(phone, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull LoginRes res) {
                        ZtLog.getInstance().d(TAG, "<login> res=" + res);
                        if (res.getCode() == 200) {
                            PreferenceManager.getInstance().setUser(res.getData().getUser());
                            // The advert policy is set on the same User object after setUser has
                            // already been called. The object handed to onSuccess carries the
                            // policy, whether or not the stored copy does.
                            res.getData().getUser().setAdvertPolicy(res.getData().getAdvertPolicy());
                            callback.onSuccess(res.getData().getUser());
                            ZtLog.getInstance().d(TAG, res.getData().toString());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<login> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Logs in with a verification code instead of a password. The success handling is the same as
     * in login: store the user, attach the advert policy, return the user.
     */
    @Override
    public void loginByCode(String phone, String code, ILoginCallback callback) {
        ZtLog.getInstance().d(TAG, "<loginByCode> phone=" + phone + "code=" + code);
        PlatformManager.getRequestService().loginByCode(
                new LoginByCodeReq(phone, code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull LoginRes res) {
                        ZtLog.getInstance().d(TAG, "<loginByCode> res=" + res);
                        if (res.getCode() == 200) {
                            PreferenceManager.getInstance().setUser(res.getData().getUser());
                            res.getData().getUser().setAdvertPolicy(res.getData().getAdvertPolicy());
                            callback.onSuccess(res.getData().getUser());
                            ZtLog.getInstance().d(TAG, res.getData().toString());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<loginByCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void loginWithQQ(String token, ILoginCallback callback) {
        throw new RuntimeException("未实现");
    }

    /**
     * Logs in with only a WeChat openid. The response is a LoginWxRes, but it is handled exactly
     * like the password and code logins.
     */
    @Override
    public void loginWithWechat(String openid, ILoginCallback callback) {
        ZtLog.getInstance().d(TAG, "<loginWithWechat> openid=" + openid);
        PlatformManager.getRequestService().loginWx(new LoginWxReq(openid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginWxRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull LoginWxRes res) {
                        ZtLog.getInstance().d(TAG, "<loginWithWechat> res=" + res);
                        if (res.getCode() == 200) {
                            PreferenceManager.getInstance().setUser(res.getData().getUser());
                            res.getData().getUser().setAdvertPolicy(res.getData().getAdvertPolicy());
                            callback.onSuccess(res.getData().getUser());
                            ZtLog.getInstance().d(TAG, res.getData().toString());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<loginWithWechat> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Calls the selfDelete endpoint. On success it sets the stored user to null, while other
     * PreferenceManager values such as the token and cid stay, unlike deleteAllLocalInfo.
     */
    @Override
    public void logoutAccount(IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<logoutAccount>");
        PlatformManager.getRequestService().selfDelete(
                new SelfDeleteReq())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SelfDeleteRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull SelfDeleteRes res) {
                        ZtLog.getInstance().d(TAG, "<logoutAccount> res=" + res);
                        if (res.getCode() == 200) {
                            PreferenceManager.getInstance().setUser(null);
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<logoutAccount> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Returns true whenever a non-empty token is stored. For example, "" gives false and "abc"
     * gives true. The token's age is not checked.
     */
    @Override
    public boolean needRefreshToken() {
        return !PreferenceManager.getInstance().getToken().isEmpty();
    }

    /**
     * Requests a new token and hands the response data to the callback. Nothing here stores or
     * applies it; setToken is the separate entry point that passes a token to PlatformManager.
     */
    @Override
    public void refreshToken(IRefreshTokenCallback callback) {
        ZtLog.getInstance().d(TAG, "<refreshToken>");
        PlatformManager.getRequestService().refreshToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RefreshTokenRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull RefreshTokenRes res) {
                        ZtLog.getInstance().d(TAG, "<refreshToken> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<refreshToken> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Asks the server to send the SMS code again to the phone. Success only means the server
     * accepted the request.
     */
    @Override
    public void resendCode(String phone, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<resendCode> phone=" + phone);
        PlatformManager.getRequestService().resendCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReSendCodeRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ReSendCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<resendCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<resendCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Resends the email verification code used by checkEmailCode. It shares its response type with
     * resendPWEmailCode but calls a different endpoint.
     */
    @Override
    public void resendEmailCode(String email, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<resendEmailCode> email=" + email);
        PlatformManager.getRequestService().resendEmailCode(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResendEmailCodeRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ResendEmailCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<resendEmailCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<resendEmailCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Resends the password-reset email code that checkResetPWEmailCode validates.
     */
    @Override
    public void resendPWEmailCode(String email, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<resendPWEmailCode> email=" + email);
        PlatformManager.getRequestService().resendPWEmailCode(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResendEmailCodeRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ResendEmailCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<resendPWEmailCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<resendPWEmailCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Resets the password by email code. Both password fields are forwarded unchanged, so any
     * check that they match happens on the server, not here.
     */
    @Override
    public void resetPasswordMail(String code, String email, String password, String password2, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<resetPasswordMail> code=" + code + ", email=" + email);
        PlatformManager.getRequestService().resetPasswordMail(
                new ForgotPasswordMailReq(code, email, password, password2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForgotPasswordMailRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ForgotPasswordMailRes res) {
                        ZtLog.getInstance().d(TAG, "<resetPasswordMail> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<resetPasswordMail> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The bean takes the caller's values in a different order from this method's parameters: name,
     * phone, cid, then 1, client id, verify code, code, then 2 and 2. The first parameter, code,
     * becomes the seventh field, so reordering either side needs care.
     */
    @Override
    public void saveOverseas(String code, String name, String phone, String cid,
                             String clientId, String verifyCode, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCaptcha> uuid=" + clientId);
        PlatformManager.getRequestService().saveOverseas(
                new SaveOverseasReq(name, phone, cid, 1, clientId, verifyCode, code, 2, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveOverseasRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull SaveOverseasRes res) {
                        ZtLog.getInstance().d(TAG, "<getCaptcha> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCaptcha> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Registers a phone user through the register endpoint. RegisterReq takes nickname last, after
     * cmd and sum. On success no User is stored; only the login paths, bindUserWithLoginOfThird
     * and getUserInfo write one.
     */
    @Override
    public void saveUserWithPhone(String phone, String code, String url, String password, String nickname,
                                  String cmd, String sum, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<saveUserWithPhone> phone=" + phone);
        PlatformManager.getRequestService().register(
                new RegisterReq(phone, code, url, password, cmd, sum, nickname))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull RegisterRes res) {
                        ZtLog.getInstance().d(TAG, "<saveUserWithPhone> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                            // This log runs after the callback, so an exception thrown inside
                            // onSuccess skips it.
                            ZtLog.getInstance().d(TAG, "<onSuccess> res=" + res);
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                            ZtLog.getInstance().d(TAG, "<onError> res=" + res);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<saveUserWithPhone> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Requests the password-reset SMS code for the phone. The response is parsed as
     * SendRegisterCodeRes, the same type sendRegisterCode uses.
     */
    @Override
    public void sendForgetCode(String phone, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<sendForgetCode> phone=" + phone);
        PlatformManager.getRequestService().sendCodeForPassword(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SendRegisterCodeRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull SendRegisterCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<sendForgetCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<sendForgetCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Delegates to sendForgetCode, so a login code is requested from the password-code endpoint
     * and both log lines appear for one call.
     */
    @Override
    public void sendLoginCode(String phone, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<sendLoginCode> phone=" + phone);
        sendForgetCode(phone, callback);
    }

    @Override
    public void sendRegisterCode(String phone, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<sendRegisterCode> phone=" + phone);
        // The nonce is the current epoch time in milliseconds as a decimal string. It has digits
        // only, so lowercasing it in getSign leaves it unchanged, and it differs on every call
        // made in a different millisecond.
        String nonce = String.valueOf(System.currentTimeMillis());
        String secretkey = "YOUR_SECRET_KEY";
        // The phone, nonce and sign are sent together. The nonce passed to sendCode must be the
        // same string that was hashed, which is why it is computed once and reused.
        String sign = getSign(phone, nonce, secretkey);
        PlatformManager.getRequestService().sendCode(phone, nonce, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SendRegisterCodeRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull SendRegisterCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<sendRegisterCode> res=" + res.toString());
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<sendRegisterCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the SMS code used when binding a third-party account. It pairs with checkThirdCode.
     */
    @Override
    public void sendThirdCode(String phone, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<sendThirdCode> phone=" + phone);
        PlatformManager.getRequestService().sendCodeForThird(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SendThirdCodeRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull SendThirdCodeRes res) {
                        ZtLog.getInstance().d(TAG, "<sendThirdCode> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<sendThirdCode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sets a new password for the phone, sending both password fields with no verification code in
     * this request. The fields are not compared here.
     */
    @Override
    public void setNewPassword(String phone, String password, String password2, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<setNewPassword> phone=" + phone);
        PlatformManager.getRequestService().resetPassword(
                new ResetPasswordReq(phone, password, password2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResetPasswordRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ResetPasswordRes res) {
                        ZtLog.getInstance().d(TAG, "<setNewPassword> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setNewPassword> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only forwards the token to PlatformManager. This method writes nothing to PreferenceManager,
     * which is where needRefreshToken reads the token from.
     */
    @Override
    public void setToken(String token) {
        PlatformManager.setToken(token);
    }

    /**
     * On success it resets the stored user's registration flag to 0 and clears its WeChat id,
     * undoing what bindWechat records. Like bindWechat, it requires a stored user.
     */
    @Override
    public void unBindWechat(IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<bindWechat>");
        PlatformManager.getRequestService().unBindWx(new UnBindWxReq())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UnBindWxRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull UnBindWxRes res) {
                        ZtLog.getInstance().d(TAG, "<unBindWechat> res=" + res);
                        if (res.getCode() == 200) {
                            User user = PreferenceManager.getInstance().getUser();
                            user.setIsRegister(0);
                            user.setWxId("");
                            PreferenceManager.getInstance().setUser(user);
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<unBindWechat> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Unbinds the third-party account of the given type. As with boundThird, the stored user is
     * left unchanged.
     */
    @Override
    public void unboundThird(int thirdType, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<unboundThird>");
        PlatformManager.getRequestService().unBindThird(new UnBindThirdReq(thirdType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UnBindThirdRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull UnBindThirdRes res) {
                        ZtLog.getInstance().d(TAG, "<unboundThird> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<unboundThird> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Overwrites the stored user directly with no server call. Passing null clears it, the same
     * local effect that logoutAccount has after success.
     */
    @Override
    public void updateLocalUserInfo(User user) {
        ZtLog.getInstance().d(TAG, "<updateLocalUserInfo>" + user);
        PreferenceManager.getInstance().setUser(user);
    }

    /**
     * Sends the email and the new password as the two fields of UpdatePasswordReq. No local state
     * changes on success.
     */
    @Override
    public void updatePassword(String email, String password2, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<updatePassword> openid=" + email);
        PlatformManager.getRequestService().updatePassword(new UpdatePasswordReq(email, password2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdatePasswordRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull UpdatePasswordRes res) {
                        ZtLog.getInstance().d(TAG, "<updatePassword> res=" + res);
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<updatePassword> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Renames the user on the server, then mirrors the new nickname into the stored user. The
     * callback reports success even when there is no stored user to update.
     */
    @Override
    public void updateUserName(String name, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<updateUserName> nickname=" + name);
        PlatformManager.getRequestService().updateUserName(new UpdateUserNameReq(name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateUserNameRes>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull UpdateUserNameRes res) {
                        ZtLog.getInstance().d(TAG, "<updateUserName> res=" + res);
                        if (res.getCode() == 200) {
                            User user = PreferenceManager.getInstance().getUser();
                            // Unlike bindWechat and unBindWechat, a missing stored user is
                            // tolerated here: the local write is skipped and success is still
                            // reported.
                            if (user != null) {
                                user.setNickName(name);
                                PreferenceManager.getInstance().setUser(user);
                            }
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ZtLog.getInstance().d(TAG, "<updateUserName> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
