/*
 * Implements the SDK as a process-wide singleton. getInstance builds it once with double-checked
 * locking on the volatile instance field. initialize stores the context and secret keys, then sets
 * up preferences, the platform client and the LitePal database. Each feature manager sits in a
 * static field created lazily inside a synchronized getter, so repeated calls return the same
 * object, and device control managers are cached in a static map keyed by camera uid. Logging
 * settings pass straight through to the ZtLog singleton.
 */
package com.pelvatix.library_core;

import android.content.Context;

import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.ad.AdManager;
import com.pelvatix.library_core.manager.ad.IAdManager;
import com.pelvatix.library_core.manager.alarm.AlarmMessageManager;
import com.pelvatix.library_core.manager.alarm.IAlarmMessageManager;
import com.pelvatix.library_core.manager.car.CarManger;
import com.pelvatix.library_core.manager.car.ICarManger;
import com.pelvatix.library_core.manager.cloud.CloudManager;
import com.pelvatix.library_core.manager.cloud.ICloudManager;
import com.pelvatix.library_core.manager.deviceControl.DeviceControlManager;
import com.pelvatix.library_core.manager.deviceControl.IDeviceControlManager;
import com.pelvatix.library_core.manager.deviceManager.DeviceManagerManager;
import com.pelvatix.library_core.manager.deviceManager.IDeviceManagerManager;
import com.pelvatix.library_core.manager.leaveamessage.ILeaveAMessageManager;
import com.pelvatix.library_core.manager.leaveamessage.LeaveAMessageManager;
import com.pelvatix.library_core.manager.upgrade.IUpgradeManager;
import com.pelvatix.library_core.manager.upgrade.UpgradeManager;
import com.pelvatix.library_core.manager.user.IUserManager;
import com.pelvatix.library_core.manager.user.UserManager;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.utils.PreferenceManager;

import java.util.HashMap;

import org.litepal.LitePal;

public class ZtAppSdk implements IZtAppSdk
{
    public static final String TAG = "ZtAppSdk";
    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully constructed object.
     */
    public static volatile IZtAppSdk instance = null;
    /**
     * Set only by initialize; initLitePal reads it, so it must be assigned before the database is
     * initialized.
     */
    public Context appContext;
    /**
     * Static, so other code can read the keys once initialize has run; they stay null before that.
     */
    public static String transDataSecretKey;
    public static String alarmSecretKey;
    public static String cloudSecretKey;
    public static IUpgradeManager upgradeManager;
    public static IUserManager userManager;
    public static IDeviceManagerManager deviceManagerManager;
    public static IAdManager adManager;
    public static IAlarmMessageManager alarmMessageManager;
    public static ICloudManager cloudManager;
    public static ILeaveAMessageManager leaveAMessageManager;
    public static ICarManger carManager;
    /**
     * key uid
     * value IDeviceControlManager
     */
    public static HashMap<String, IDeviceControlManager> deviceControlManagers = new HashMap<>();

    public static IZtAppSdk getInstance()
    {
        // The outer check skips the lock once the instance exists, and the inner one stops two
        // threads that both saw null from creating two objects.
        if (null == instance)
        {
            synchronized (ZtAppSdk.class)
            {
                if (null == instance)
                {
                    instance = new ZtAppSdk();
                }
            }
        }
        return instance;
    }

    public static String getVersion()
    {
        return "1.3.3.6";
    }

    /**
     * Reads appContext, so calling it before initialize hands LitePal a null context.
     */
    public final void initLitePal() { LitePal.initialize(appContext); }

    @Override
    public int initialize(Context context,String adHs,String appId, String appKey, String appSecret, String channelId, String clientId, String transDataSecretKey, String alarmSecretKey, String cloudSecretKey)
    {
        // The context and keys are stored before the platform init, so they remain set even when
        // initialize returns -1.
        appContext = context;
        ZtAppSdk.transDataSecretKey = transDataSecretKey;
        ZtAppSdk.alarmSecretKey = alarmSecretKey;
        ZtAppSdk.cloudSecretKey = cloudSecretKey;
        //应用上下文
        PreferenceManager.init(context.getApplicationContext());
        // Passes adHs as the host and clientId ahead of channelId, which is the reverse of this
        // method's own parameter order.
        boolean stateCode =  PlatformManager.init(adHs, 25L, 25L, 25L, appId, appKey, appSecret,clientId,channelId, null);
        // A false result returns -1 before initLitePal runs, so the database is set up only after
        // the platform client succeeds.
        if (!stateCode){
            return -1;
        }
        initLitePal();
        return 0;
    }

    @Override
    public void release() {

    }

    @Override
    public boolean changeHost(String host)
    {
        return PlatformManager.changeHost(host);
    }

    /**
     * Synchronized on the instance so that concurrent first calls create a single manager; the
     * static field then keeps it for the life of the process.
     */
    @Override
    public synchronized IAlarmMessageManager getAlarmMessageManager() {
        if(alarmMessageManager==null){
            alarmMessageManager = new AlarmMessageManager();
        }
        return alarmMessageManager;
    }

    @Override
    public synchronized ICloudManager getCloudManager() {
        if(cloudManager==null){
            cloudManager = new CloudManager();
        }
        return cloudManager;
    }

    @Override
    public synchronized ILeaveAMessageManager getLeaveAMessageManager() {
        if(leaveAMessageManager==null){
            leaveAMessageManager = new LeaveAMessageManager();
        }
        return leaveAMessageManager;
    }

    @Override
    public synchronized ICarManger getCarManger() {
        if(carManager==null){
            carManager = new CarManger();
        }
        return carManager;
    }

    @Override
    public synchronized IAdManager getAdManager() {
        if(adManager==null){
            adManager = new AdManager();
        }
        return adManager;
    }

    @Override
    public boolean setFileLogPath(String logPath)
    {
        // Returns ZtLog's result for setting the path, and false means the path was not set.
        return ZtLog.getInstance().initialize(logPath);
    }

    @Override
    public void switchConsoleLog(boolean flag)
    {
        ZtLog.getInstance().switchConsoleLog(flag);
    }

    @Override
    public boolean switchFileLog(boolean flag)
    {
        return ZtLog.getInstance().switchFileLog(flag);
    }


    @Override
    public synchronized  IUpgradeManager getUpgradeManager(){
        if(upgradeManager==null){
            upgradeManager = new UpgradeManager();
        }
        return upgradeManager;
    }

    @Override
    public synchronized IUserManager getUserManager(){
        if(userManager==null){
            userManager = new UserManager();
        }
        return userManager;
    }

    @Override
    public synchronized IDeviceManagerManager getDeviceManagerManager(){
        if(deviceManagerManager==null){
            deviceManagerManager = new DeviceManagerManager();
        }
        return deviceManagerManager;
    }

    @Override
    public synchronized IDeviceControlManager getDeviceControlManager(GetDeviceListRes.CameraModel cameraModel)
    {

        // The uid is the cache key, so a null model or a null or empty uid returns null and caches
        // nothing.
        if (null == cameraModel || null == cameraModel.getUid() || cameraModel.getUid().isEmpty()) {
            return null;
        }

        // For an unknown uid, a new manager is built from this model and cached under that uid.
        if (null == deviceControlManagers.get(cameraModel.getUid()))
        {
            IDeviceControlManager deviceControlManager = new DeviceControlManager(cameraModel);
            deviceControlManagers.put(cameraModel.getUid(), deviceControlManager);
            ZtLog.getInstance().e(TAG, "getDeviceControlManager null == mDeviceControlManager");
        }
        else
        {
            // For a cached manager, the model is swapped only when the stored model's ddns host is
            // null or empty. Example: stored host "" and any new model, so setCameraModel takes
            // the new one; stored host non-empty, so the passed model is ignored.
            if (null == deviceControlManagers.get(cameraModel.getUid()).getCameraModel().getDdnsHost()  ||   deviceControlManagers.get(cameraModel.getUid()).getCameraModel().getDdnsHost().isEmpty()) {
                deviceControlManagers.get(cameraModel.getUid()).setCameraModel(cameraModel);
                ZtLog.getInstance().e(TAG, "getDeviceControlManager update cameraModel");
            }
        }

        // Read back from the map so both branches return the cached manager.
        return deviceControlManagers.get(cameraModel.getUid());
    }

    /**
     * 根据uid获取IDeviceControlManager
     */
    public synchronized IDeviceControlManager getDeviceControlManager(String uid) {
        // This overload is not in IZtAppSdk, so callers need a ZtAppSdk reference. It never
        // creates a manager and returns null for any uid not yet cached.
        if (null == uid || uid.isEmpty()) {
            return null;
        }
        return deviceControlManagers.get(uid);
    }



}
