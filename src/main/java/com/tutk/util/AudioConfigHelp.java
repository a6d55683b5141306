/*
 * Sets the Android audio route and the Camera sound capture and playback sources for a live
 * session. There are three entry points: listen and talk together, listen only, and talk only.
 * Each one sets the AudioManager mode, the speakerphone state and the Bluetooth SCO state, then
 * calls the Camera.TK_ methods. The combined path asks HeadsetPlugMonitor for the first
 * headset-type output and scans the outputs for SCO to choose a branch.
 */
package com.tutk.util;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.androidmysdk.MYApplication;
import com.belvirex.sdk.logger.LogUtils;
import com.tutk.IOTC.Camera;

public class AudioConfigHelp {

    private static final String TAG = "AudioConfigHelp";

    /**
     * Routes two-way audio to any Bluetooth SCO output first, then by the first headset found: USB,
     * then wired. Anything else, including Bluetooth A2DP alone, takes the speakerphone path at the
     * end. Each branch returns, so only one route is applied.
     */
    public static void setListenerAndSpeakConfig() {

        AudioManager audioManager = (AudioManager) (MYApplication.getContext().getSystemService(Context.AUDIO_SERVICE));

        //有耳机，监听使用耳机那个接收端
        HeadsetPlugMonitor.Device anyHeadsetConnected = HeadsetPlugMonitor.getAnyHeadsetConnected(MYApplication.getContext());

        String deviceModel = android.os.Build.MODEL;

        // The capture gain defaults to 1 and becomes 1.68 only when Build.MODEL equals one of the
        // two listed strings.
        float microphoneGain = 1;
        if (android.text.TextUtils.equals(deviceModel, "V2118A") || android.text.TextUtils.equals(deviceModel, "V2199A")) {
            microphoneGain = 1.68f;  //不同型号麦克风音量值不一样
        }

        if (hasBluetoothScoOutput(audioManager)) {
            LogUtils.i(TAG, "双向语音-蓝牙耳机");
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            Camera.TK_setSoundToDeviceCaptureSource(7, microphoneGain, true);
            Camera.TK_setSoundToPhonePlaySource(0, 1, true);
            return;
        }
        if (anyHeadsetConnected != null && anyHeadsetConnected.kind == HeadsetPlugMonitor.Device.Kind.USB_HEADSET) {
            LogUtils.i(TAG, "双向语音-USB耳机");
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            Camera.TK_setSoundToDeviceCaptureSource(7, microphoneGain, true);
            // The USB branch is the only headset branch that passes 3 as the first playback
            // argument; the Bluetooth and wired branches pass 0.
            Camera.TK_setSoundToPhonePlaySource(3, 1, true);
            return;
        }
        if (anyHeadsetConnected != null && (anyHeadsetConnected.kind == HeadsetPlugMonitor.Device.Kind.WIRED_HEADSET || anyHeadsetConnected.kind == HeadsetPlugMonitor.Device.Kind.WIRED_HEADPHONES)) {
            LogUtils.i(TAG, "双向语音-有线耳机");
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            Camera.TK_setSoundToDeviceCaptureSource(7, microphoneGain, true);
            Camera.TK_setSoundToPhonePlaySource(0, 1, true);
            return;
        }

        LogUtils.i(TAG, "双向语音-一般情况");
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        Camera.TK_setSoundToPhonePlaySource(0, 1, true);
        // On devices whose manufacturer is "samsung" (any case), the speakerphone path uses a
        // capture gain of 2 and ignores the model-based gain. The other branches keep
        // microphoneGain.
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            Camera.TK_setSoundToDeviceCaptureSource(7, 2f, true);
        } else {
            Camera.TK_setSoundToDeviceCaptureSource(7, microphoneGain, true);
        }
    }

    /**
     * Looks through every output, since a headset may list its stereo (A2DP) output before its
     * call (SCO) output.
     */
    private static boolean hasBluetoothScoOutput(AudioManager audioManager) {
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets up listen only: normal mode, speakerphone off and SCO stopped. Only the playback source
     * is set, and is16 is passed straight through as its third argument.
     */
    public static void setListenerConfig(boolean is16) {
        LogUtils.i(TAG, "单开监听，是否16K = " + is16);
        AudioManager audioManager = ((AudioManager) BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE));
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        Camera.TK_setSoundToPhonePlaySource(3, 1.0f, is16);
    }

    /**
     * Sets up talk only: only the capture source is set, with a gain of 1 when an SCO output is
     * present and 2.0 otherwise. The speakerphone stays off in both cases.
     */
    public static void setSpeakConfig() {
        AudioManager audioManager = ((AudioManager) MYApplication.getContext().getSystemService(Context.AUDIO_SERVICE));
        if (hasBluetoothScoOutput(audioManager)) {
            LogUtils.i(TAG, "单开对讲-蓝牙耳机");
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            Camera.TK_setSoundToDeviceCaptureSource(7, 1, false);
            return;
        }
        LogUtils.i(TAG, "单开对讲-一般情况");
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        Camera.TK_setSoundToDeviceCaptureSource(7, 2.0f, false);
    }
}
