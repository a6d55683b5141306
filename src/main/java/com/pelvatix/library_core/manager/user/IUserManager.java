/*
 * Declares the account operations the library exposes: phone and email verification codes,
 * password and third-party login, account binding, overseas registration, alarm online and offline
 * switches, feedback, review-version lookup and a locally kept user record. Most methods return
 * nothing and report their outcome through a callback type chosen per operation, such as
 * IResultCallback, ILoginCallback or IIntCallback. A few methods instead work synchronously on
 * local state: setToken, needRefreshToken, getLocalUserInfo, updateLocalUserInfo and
 * deleteAllLocalInfo.
 */
package com.pelvatix.library_core.manager.user;

import com.pelvatix.library_core.callback.ICaptchaCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.ILoginCallback;
import com.pelvatix.library_core.callback.IPhoneInfoCallback;
import com.pelvatix.library_core.callback.IRefreshTokenCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.bean.response.login.User;

import java.util.List;

/**
 * Callers can read getLocalUserInfo and needRefreshToken directly, without waiting on a callback.
 * Anything reaching the server completes later through the callback passed in. Third-party
 * operations identify the provider with an int type, while saveOverseas and saveUserWithPhone take
 * a String type, so the two kinds of type value are not interchangeable. Methods that take a
 * captchaId, such as checkForgetCode and setNewPassword, expect the same identifier to be carried
 * through each step of a flow.
 */
public interface IUserManager {
    /**
     * 获取手机码
     */
    void getPhoneInfo(String uid, IPhoneInfoCallback callback);

    /**
     * 获取验证码
     * @param key 手机号
     */
    void getCaptcha(String key, ICaptchaCallback callback);

    /**
     * 发送登录验证码
     */
    void sendLoginCode(String phoneNumber, IResultCallback callback);

    /**
     * 重新发送短信
     */
    void resendCode(String phoneNumber, IResultCallback callback);

    /**
     * 验证手机验证码
     */
    void checkCaptcha(String phoneNumber, String captcha, String token, IResultCallback callback);

    /**
     * 验证码登录
     */
    void loginByCode(String phoneNumber, String code, ILoginCallback callback);

    /**
     * 验证登录状态
     */
    void checkLoginStatus(IResultCallback callback);

    /**
     * 退出登录状态
     */
    void logoutAccount(IResultCallback callback);

    /**
     * 注册Token
     */
    void setToken(String token);

    /**
     * 是否需要刷新token
     */
    boolean needRefreshToken();

    /**
     * 刷新token
     */
    void refreshToken(IRefreshTokenCallback callback);

    /**
     * 更新用户昵称
     */
    void updateUserName(String nickName, IResultCallback callback);

    /**
     * 获取第三方绑定验证码
     */
    void sendThirdCode(String phoneNumber, IResultCallback callback);

    /**
     * 校验第三方绑定手机号
     */
    void checkThirdCode(String phoneNumber, String code, IResultCallback callback);

    /**
     * QQ登录
     */
    void loginWithQQ(String token, ILoginCallback callback);

    /**
     * 微信登录
     */
    void loginWithWechat(String code, ILoginCallback callback);

    /**
     * 第三方登录绑定用户时调用注册
     */
    void bindUserWithLoginOfThird(String phone, String code, int type, String openId, String token, ILoginCallback callback);

    /**
     * 绑定微信数据中心
     * @param unionId 微信的unioniId
     * @param openid 微信openId
     * @param nickName 微信的昵称
     * @param accountId openId
     */
    void bindWechat(String unionId, String openid, String nickName, String accountId, IResultCallback callback);

    /**
     * 解除微信绑定
     */
    void unBindWechat(IResultCallback callback);

    /**
     * 三方绑定
     */
    void boundThird(int type, String openId, String token, IResultCallback callback);

    /**
     * 三方解绑
     */
    void unboundThird(int type, IResultCallback callback);

    /**
     * 境外登记
     */
    void saveOverseas(String type, String captcha, String name, String address, String postCode, String email,
        IResultCallback callback);

    /**
     * 境外登记
     */
    void saveUserWithPhone(String type, String captcha, String name, String email, String code, String usCode,
        String address, IResultCallback callback);

    /**
     * 关闭忙音
     */
    void alarmOffLine(String key, String accountId, String code, int screenType, IResultCallback callback);

    /**
     * open忙音
     */
    void alarmOnline(String key, String accountId, String code, int screenType, IResultCallback callback);

    /**
     * 关闭忙音（出厂设置）
     */
    void alarmFactoryOffLine(String key, int screenType, IResultCallback callback);

    /**
     * open忙音（出厂设置）
     */
    void alarmFactoryOnline(String key, String accountId, int screenType, int language, IResultCallback callback);

    /**
     * 从本地获取用户信息
     */
    User getLocalUserInfo();

    /**
     * 刷新用户信息
     */
    void updateLocalUserInfo(User user);

    /**
     * 获取用户信息
     */
    void getUserInfo(ILoginCallback callback);
    /**
     *  反馈信息
     */
    void feedback(String content, String email, List<String> images, IResultCallback callback);

    /**
     * 获取提审版本
     */
    void getExamineVersion(String platform,String language,String currentVersion,IIntCallback callback);

    /**
     * 清除用户信息
     */
    void deleteAllLocalInfo();

    /**
     * 修改密码
     */
    void updatePassword(String phoneNumber, String password,IResultCallback callback);

    /**
     * 发送忘记密码的验证码
     */
    void sendForgetCode(String phoneNumber,IResultCallback callback);

    /**
     * 校验忘记密码验证码
     */
    void checkForgetCode(String phoneNumber,String captchaId, IResultCallback callback);

    /**
     * 发送注册验证码
     */
    void sendRegisterCode(String phoneNumber,IResultCallback callback);

    /**
     * 校验注册验证码
     */
    void checkRegisterCode(String phoneNumber,String captchaId, IResultCallback callback);

    /**
     * 设置新密码
     */
    void setNewPassword(String phoneNumber,String passWord,String captchaId,IResultCallback callback);

    /**
     * 登录
     */
    void login(String account,String passWord,ILoginCallback callback);

    /**
     * 重置密码发送邮件验证码
     */
    void resetPasswordMail(String email, String ip, String longitude, String latitude,IResultCallback callback);

    /**
     * 国外校验邮件验证码
     */
    void checkEmailCode(String email,String captchaId, IResultCallback callback);

    /**
     * 重置密码校验验证码
     */
    void checkResetPWEmailCode(String email,String captchaId, IResultCallback callback);

    /**
     * 重新发邮件验证码
     * */
    void resendEmailCode( String email, IResultCallback callback);
    /**
     * Takes the same arguments as resendEmailCode, only an email and an IResultCallback, so the
     * signature alone does not tell the two apart. It sits beside the reset-password email methods
     * resetPasswordMail and checkResetPWEmailCode.
     */
    void resendPWEmailCode( String email, IResultCallback callback);

}
