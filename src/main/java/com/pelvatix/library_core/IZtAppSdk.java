/*
 * Declares the SDK entry point. Callers initialize it with a context, host, app credentials and
 * three pass-through secret keys. They then obtain one manager per feature area (upgrade, user,
 * devices, ads, alarms, cloud, messages, car) and set logging options. Device control managers are
 * requested per camera model rather than shared. ZtAppSdk implements this as a lazy singleton.
 */
package com.pelvatix.library_core;

import android.content.Context;

import com.pelvatix.library_core.manager.ad.IAdManager;
import com.pelvatix.library_core.manager.alarm.IAlarmMessageManager;
import com.pelvatix.library_core.manager.car.ICarManger;
import com.pelvatix.library_core.manager.cloud.ICloudManager;
import com.pelvatix.library_core.manager.deviceControl.IDeviceControlManager;
import com.pelvatix.library_core.manager.deviceManager.IDeviceManagerManager;
import com.pelvatix.library_core.manager.leaveamessage.ILeaveAMessageManager;
import com.pelvatix.library_core.manager.upgrade.IUpgradeManager;
import com.pelvatix.library_core.manager.user.IUserManager;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;

/**
 * Callers are expected to call initialize before using the managers, since ZtAppSdk sets up
 * preferences, the platform client and the database there.
 */
public interface IZtAppSdk {

    /**
     * 初始化sdk
     * @param context 上下文
     * @param transDataSecretKey 透传密钥
     * @param alarmSecretKey 告警透传密钥
     * @param cloudSecretKey 云控制密钥
     * @return 返回0初始化成功，返回非0初始化失败
     */
    int initialize(Context context,String adHs,String appId,String appKey,String appSecret,String channelId,String clientId,String transDataSecretKey,String alarmSecretKey,String cloudSecretKey);


    /**
     * sdk资源释放接口
     */
    void release();

    /**
     * In ZtAppSdk each manager getter creates its manager on the first call and returns that same
     * object afterwards.
     */
    IUpgradeManager getUpgradeManager();

    IUserManager getUserManager();

    IDeviceManagerManager getDeviceManagerManager();

    /**
     * ZtAppSdk returns null when the model is null or its uid is null or empty, and otherwise
     * keeps one manager per uid.
     */
    IDeviceControlManager getDeviceControlManager(GetDeviceListRes.CameraModel cameraModel);

    IAdManager getAdManager();

    IAlarmMessageManager getAlarmMessageManager();

    ICloudManager getCloudManager();

    ILeaveAMessageManager getLeaveAMessageManager();

    ICarManger getCarManger();

    /**
     * 更改主机地址
     */
    boolean changeHost(String host);

    /**
     * 设置日志输出文件路径
     * @param path 日志输出文件路径
     * @return 返回false则设置失败
     */
    boolean setFileLogPath(String path);


    /**
     * 是否开启日志将日志输出到控制台
     * @param flag 是否开启日志
     */
    void switchConsoleLog(boolean flag);


    /**
     * 是否开启日志将日志输出到文件
     * @return 返回false则开启或关闭失败
     */
    boolean switchFileLog(boolean flag);
}
