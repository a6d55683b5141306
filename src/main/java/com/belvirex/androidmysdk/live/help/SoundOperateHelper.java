/*
 * Starts, mutes and stops audio streamed from a camera channel to the phone, tied to an activity's
 * lifecycle. A start call picks the 16K or normal path from the reported sample rate, begins
 * muted, and posts a 5-second timeout that restarts capture until the camera's retStartListen
 * callback reports success for the current channel and sets isOpen. That first success notifies
 * the voice monitor listener and, when requested, unmutes and reports the change once. Pausing
 * stops audio and unregisters the callback, resuming registers it again, and destruction calls
 * release, which stops retries and detaches everything.
 */
package com.belvirex.androidmysdk.live.help;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener;
import com.belvirex.sdk.logger.LogUtils;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.camera.InterfaceCtrl;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 功能: 处理声音的监听、静音、启动与关闭
 */
public class SoundOperateHelper implements DefaultLifecycleObserver {
    public static final String TAG = "MYSDK-SoundOperateHelper";

    /**
     * 超时时间
     */
    public static final int TIME_OUT = 5 * 1000;

    //设备判断是否打开成功
    private final AtomicBoolean isOpen = new AtomicBoolean(false);

    /**
     * Applies the audio route for the 16K or normal listening path before each start.
     */
    private final LiveAudioRouteHelper mAudioRouteHelper;

    //channel
    private int mChannel;
    //上下文context弱引用
    private WeakReference<AppCompatActivity> activityRef;

    //记录是否已经销毁
    private final AtomicBoolean isDestroyed = new AtomicBoolean(false);


    //Camera
    private MYCamera mMYCamera;

    //当前音频采样率
    private volatile int mAudioSampleRate = -1;
    /**
     * Only an exact 16000 rate takes the 16K path; the initial -1 and any other rate, such as
     * 8000, use the normal channel path.
     */
    private final static int SIXTEEN_K = 16_000;

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that built
     * this helper; release sets it to null, which stops any further timeout posts.
     */
    private Handler mHandler;
    private final AtomicBoolean openSound = new AtomicBoolean(false);
    /**
     * Set when sound is enabled before it is open or when switching to a nonzero channel; the next
     * first success then unmutes, calls onChange(true) and clears it.
     */
    private boolean onceCallBackChange = false;
    private final OnSoundOpenedOnceEnableChange mOnSoundOpenedOnceEnableChange;  // 初次打开声音时，静音状态发生改变

    public interface OnSoundOpenedOnceEnableChange {
        /**
         * 功能：初次打开声音时，静音状态发生改变
         * @param isEnabled true
         */
        void onChange(boolean isEnabled);
    }

    public SoundOperateHelper(AppCompatActivity activity, MYCamera MYCamera, int channel, LiveAudioRouteHelper audioRouteHelper, OnSoundOpenedOnceEnableChange onSoundOpenedOnceEnableChange) {
        mMYCamera = MYCamera;
        mChannel = channel;
        mAudioRouteHelper = audioRouteHelper;
        activityRef = new WeakReference<>(activity);
        // Registering as an observer makes onPause, onResume and onDestroy drive this helper; it
        // is removed again in release.
        activity.getLifecycle().addObserver(this);

        mHandler = new Handler();
        mMYCamera.TK_registerIOTCListener(listener);
        mOnSoundOpenedOnceEnableChange = onSoundOpenedOnceEnableChange;
    }

    private final InterfaceCtrl.SimpleIRegisterIOTCListener listener = new InterfaceCtrl.SimpleIRegisterIOTCListener() {
        @Override
        public void retStartListen(Camera camera, int channel, Boolean result) {
            super.retStartListen(camera, channel, result);
            //当前channel
            if (mChannel == channel) {
                if (result != null && result) {
                    // Only a success reply for this channel cancels the pending retry.
                    removeTimeOut();
                    LogUtils.d(TAG, "监听初始化成功！retStartListen success！" + isOpen.get());
                    /* 如果不是已经打开状态，则通知观察者 */
                    if (!isOpen.get()) {
                        // The listener is read into a local first because release can set the
                        // field to null.
                        MYVoiceMonitorListener myVoiceMonitorListener = mOnSoundOpenedListener;
                        if (myVoiceMonitorListener != null) {
                            myVoiceMonitorListener.onSuccess();
                        }

                        if (mOnSoundOpenedOnceEnableChange != null && onceCallBackChange) {
                            setSoundToPhoneMute(false);
                            mOnSoundOpenedOnceEnableChange.onChange(true);
                            onceCallBackChange = false;
                        }

                    }
                    //打开音频监听
                    isOpen.set(true);

                } else {
                    // A null or false result only logs when not open; the posted timeout performs
                    // the retry.
                    if (!isOpen.get()) {
                        LogUtils.d(TAG, "监听执行初始化");
                    }
                }
            }
        }
    };


    /**
     * Each retry calls startSoundToPhone, which posts this runnable again, so retries repeat every
     * 5 seconds until sound opens or the helper is destroyed; retries pass disMute false.
     */
    private final Runnable timeoutRunnable = () -> {
        /* 如果这个页面没有销毁，而且声音还都没准备好，那么重试，一直重试 */
        if (!isDestroyed.get() && !isOpen.get()) {
            startSoundAllToPhone();
        }
    };

    /**
     * 功能：静音或者释放静音
     *
     * @param mute false 释放静音
     */
    private void setSoundToPhoneMute(boolean mute) {
        if (mMYCamera == null) {
            return;
        }
        LogUtils.d(TAG, "是否静音: " + mute);
        mMYCamera.TK_setSoundToPhoneMute(mChannel, mute);
    }

    private void startSoundAllToPhone() {
        startSoundToPhone(mChannel, false);
    }

    private void removeTimeOut() {
        if (mHandler != null) {
            mHandler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * 根据音频返回的采样率启动监听
     */
    private void startSoundBySampleRate() {
        if (mAudioSampleRate == SIXTEEN_K) {
            //16k 方案
            startSoundToPhone16K();
        } else {
            startSoundToPhoneChannel();
        }
    }

    /**
     * 停止当前设备发送到本手机的音频
     */
    private void stopSoundToPhone() {
        if (mMYCamera == null) return;
        mMYCamera.TK_stopSoundToPhone(mChannel);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        release();
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        if (mMYCamera != null) {
            // Pausing drops the open state and cancels retries, so after resume sound must be
            // started again; onResume only re-registers the callback and does not restart audio.
            isOpen.set(false);
            removeTimeOut();
            //关闭监听
            stopSoundToPhone();
            mMYCamera.TK_unregisterIOTCListener(listener);
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        mMYCamera.TK_registerIOTCListener(listener);
    }

    /**
     * 功能：释放变量
     */
    public void release() {
        isDestroyed.set(true);
        // The timeout is removed before mHandler is cleared, since removeTimeOut does nothing once
        // the handler is null.
        removeTimeOut();
        mHandler = null;
        mOnSoundOpenedListener = null;
        final AppCompatActivity context = activityRef != null ? activityRef.get() : null;
        if (context != null) {
            context.getLifecycle().removeObserver(this);
        }
        if (mMYCamera != null) {
            mMYCamera.TK_unregisterIOTCListener(listener);
        }
        activityRef = null;
    }

    public void resetOpened() {
        LogUtils.d(TAG, "reset opened");
        isOpen.set(false);
    }

    public void setAudioSampleRate(int audioSampleRate) {
        mAudioSampleRate = audioSampleRate;

    }
    /**
     * 功能：提供音频声音监听回调的接口
     */
    private MYVoiceMonitorListener mOnSoundOpenedListener;

    /**
     * 功能：
     * 用户设置音频监听监听的回调接口
     */
    public void setOnSoundOpenedListener(MYVoiceMonitorListener onSoundOpenedListener) {
        mOnSoundOpenedListener = onSoundOpenedListener;
    }

    /**
     * 设置监听静音
     *
     * @param enable
     */
    public boolean setSoundToPhoneEnabled(boolean enable) {
        // When already open this only toggles mute; when not open, enable true starts sound and
        // arms the one-time unmute, and enable false does nothing. The return value is always
        // true.
        if (isOpen.get()) {
            if (mMYCamera != null) {
                setSoundToPhoneMute(!enable);
            }
        } else {
            if (enable) {
                onceCallBackChange = true;
                startSoundToPhone(mChannel, true);
            }
        }
        return true;
    }


    /**
     * 启动当前设备发送到本手机的音频
     */
    public void startSoundToPhone(int channel, boolean disMute) {
        LogUtils.d(TAG, "开启监听，startSoundToPhone channel = " + channel + " ,isOpen = " + isOpen.get() + " ,sampleRate = " + mAudioSampleRate);
        // Switching channels, for example from 0 to 1, resets isOpen so the new channel starts
        // from scratch and, for any nonzero target, arms the one-time unmute; switching back to 0
        // leaves that flag as it is.
        if (channel != mChannel) {
            mChannel = channel;
            if (channel != 0) {
                onceCallBackChange = true;
            }
            resetOpened();
        }
        mChannel = channel;
        openSound.set(disMute);
        // Already open means nothing is restarted; otherwise capture starts and any earlier
        // timeout is replaced by a fresh 5-second one.
        if (!isOpen.get()) {
            startSoundBySampleRate();
            //定制超时，5秒没有回调就重启采音
            if (mHandler != null) {
                mHandler.removeCallbacks(timeoutRunnable);
                mHandler.postDelayed(timeoutRunnable, TIME_OUT);
            }
        }
    }

    /**
     * 启动当前设备发送到本手机的音频
     */
    public void startSoundToPhone16K() {
        if (mMYCamera == null) {
            return;
        }
        LogUtils.d(TAG, "开启监听支持16K增益");
        // Any running stream on the channel is stopped before routing and restarting, and the new
        // stream starts muted until the success callback or setSoundToPhoneEnabled unmutes it.
        mMYCamera.TK_stopSoundToPhone(mChannel);
        mAudioRouteHelper.applyListeningConfig(true);
        mMYCamera.TK_startSoundToPhone(mChannel, false);
        mMYCamera.TK_setSoundToPhoneMute(mChannel, true);
    }

    //启动当前设备发送到本手机的音频
    public void startSoundToPhoneChannel() {
        if (mMYCamera == null) {
            return;
        }
        // Unlike the 16K path, this path also sets a 5000 timeout on the camera before restarting
        // muted.
        mMYCamera.TK_setSoundToPhoneTimeout(mChannel, 5000);
        mMYCamera.TK_stopSoundToPhone(mChannel);
        mAudioRouteHelper.applyListeningConfig(false);
        mMYCamera.TK_startSoundToPhone(mChannel, false);
        mMYCamera.TK_setSoundToPhoneMute(mChannel, true);
    }


    public void startSoundToPhone() {
        startSoundToPhone(mChannel, false);
    }


}
