/*
 * Declares the operations one device-control manager offers for a camera device: switches and
 * setters for alarm, detection, cruise, battery, display and storage settings, status queries,
 * presets, live view, recording and snapshots, playback search and download, two-way audio and
 * reverse video. Most methods return void and take a callback, so their outcome reaches the caller
 * only through IResultCallback or a typed callback. Most setters address a device by a deviceId
 * and cameraId pair, while many queries take only deviceId. A getter and setter pair exchange the
 * current camera model, and getMediaFetch exposes the media handle directly.
 */
package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.callback.IAutoMaintenanceStatusCallback;
import com.pelvatix.library_core.callback.IBaseicFunctonsStatusCallback;
import com.pelvatix.library_core.callback.IBatteryAndCruiseStatusCallback;
import com.pelvatix.library_core.callback.IBatteryAndPowerThresholdCallback;
import com.pelvatix.library_core.callback.IBatteryAndSingleStatusCallback;
import com.pelvatix.library_core.callback.IBatteryStatusCallback;
import com.pelvatix.library_core.callback.ICamRoiCallback;
import com.pelvatix.library_core.callback.ICameraSDStatusAndSdStorageModelCallback;
import com.pelvatix.library_core.callback.ICameraStatusCallback;
import com.pelvatix.library_core.callback.IDeviceCallSettingCallback;
import com.pelvatix.library_core.callback.IDevicePresetListCallback;
import com.pelvatix.library_core.callback.IDeviceScreenBackgroundCallback;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IIntArrayListCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IMotionAndPersonDetectStatusCallback;
import com.pelvatix.library_core.callback.IPirStatusCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IScrSaverOptStatusCallback;
import com.pelvatix.library_core.callback.ISoundAlertsConfigCallback;
import com.pelvatix.library_core.callback.IVodDownloadCallback;
import com.pelvatix.library_core.callback.IVodRecordListCallback;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.bean.request.CallSettingReq;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel;
import com.selvenex.ipcam.MediaFetch;

import java.util.ArrayList;

public interface IDeviceControlManager {

    /**
     * Cancelling is a separate call, setCancelCall, which takes the same deviceId and cameraId
     * pair.
     */
    void callDevice(String deviceId, String cameraId, IResultCallback callback);

    /**
     * The status arrives as a single int through IIntCallback, and the signature leaves the
     * meaning of each value to the implementation and its callers.
     */
    void getCallStatus(String deviceId, String cameraId, IIntCallback callback);

    void getWakeupStatus(String deviceId, String cameraId, IIntCallback callback);

    void wakeupBell(String deviceId, String cameraId, IResultCallback callback);

    void rebootDevice(String deviceId, String cameraId, IResultCallback callback);

    void switchSirenEnable(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void switchScreenEnable(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void switchIndicatorEnable(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void forceDormancy(String deviceId, String cameraId, IResultCallback callback);

    /**
     * Only deviceId is passed, so all PIR values come back together in one IPirStatusCallback
     * rather than per camera.
     */
    void getPirStatus(String deviceId, IPirStatusCallback callback);

    void switchCameraPirLightEnable(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void switchCameraPirAlarmEnable(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    /**
     * Both enable and subEnable are passed. The subEnable flag also appears on the defense,
     * sensitivity and interval setters below.
     */
    void switchCameraPirEnable(String deviceId, String cameraId, boolean enable, boolean subEnable, IResultCallback callback);

    /**
     * The int type also appears in delCameraPirDefense, where it is the only thing naming which
     * defense to remove, whereas add and edit take a whole DefenseModel.
     */
    void switchCameraPirDefenseEnable(String deviceId, String cameraId, boolean enable, boolean subEnable, int type, IResultCallback callback);

    void addCameraPirDefense(String deviceId, String cameraId, boolean subEnable, DefenseModel defenseModelRes, IResultCallback callback);

    void delCameraPirDefense(String deviceId, String cameraId, boolean subEnable, int type, IResultCallback callback);

    void editCameraPirDefense(String deviceId, String cameraId, boolean subEnable, DefenseModel defenseModelRes, IResultCallback callback);

    void setCameraPirSensitivity(String deviceId, String cameraId, boolean subEnable, int pirSensitivity, IResultCallback callback);

    void setCameraPirAlarmVolume(String deviceId, String cameraId, int pirAlarmVolume, IResultCallback callback);

    void setCameraPirInterval(String deviceId, String cameraId, boolean subEnable, int pirInterval, IResultCallback callback);

    void switchCameraSoundLightAlertsEnable(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void setCameraSoundLightAlertsMode(String deviceId, String cameraId, int mode, IResultCallback callback);

    void setCameraAlertsInterval(String deviceId, String cameraId, int interval, IResultCallback callback);

    void getSoundAlertsConfig(String deviceId, ISoundAlertsConfigCallback callback);

    /**
     * Days come as one int and times as a two-dimensional int array whose row lengths the
     * signature does not fix, so caller and implementation must agree on its shape.
     */
    void setSoundAlertsConfig(String deviceId, String cameraId, int weekFlags, int[][] fromToTime, IResultCallback callback);

    void setCancelCall(String deviceId, String cameraId, IResultCallback callback);

    void switchCameraPrivacyModel(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void switchCameraMotionDetect(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void switchCameraMotionTrack(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void setCameraMotionSensitivity(String deviceId, String cameraId, int motionDetectSensitivity, IResultCallback callback);

    void switchPersonDetect(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void setCameraPersonDetectSensitivity(String deviceId, String cameraId, int personDetectSensitivity, IResultCallback callback);

    void getCamRoi(String deviceId, ICamRoiCallback callback);

    /**
     * Takes a flat list of Integer values alongside a list nested three levels deep with Float
     * values innermost. Both lists are passed together in one call.
     */
    void setCamRoi(String deviceId, String cameraId, ArrayList<Integer> arrayList, ArrayList<ArrayList<ArrayList<Float>>> arrayList2, IResultCallback callback);

    void setCameraTimeOffset(String deviceId, String cameraId, int timezone, IResultCallback callback);

    void switchCameraDirection(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void switchCameraSdStorageEnable(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void setCameraSdStorageMode(String deviceId, String cameraId, int supportSdMode, IResultCallback callback);

    void switchCameraTimeWaterMarking(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void switchCameraCruiseEnable(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    /**
     * Cruise start and end are Strings, not timestamps, so their format is whatever the
     * implementation parses.
     */
    void setCameraCruiseTime(String deviceId, String cameraId, String startDate, String endDate, IResultCallback callback);

    void setCameraCruiseTimeMode(String deviceId, String cameraId, int mode, IResultCallback callback);

    /**
     * Carries the enable flag, dates, mode and interval in one call, the same values the separate
     * cruise setters above send one at a time.
     */
    void setCameraCruiseData(String deviceId, String cameraId, boolean enable, String startDate, String endDate, int mode, int timeInterval, IResultCallback callback);

    void setCameraCruiseMode(String deviceId, String cameraId, int mode, IResultCallback callback);

    /**
     * There is no shorter overload, so every call must supply the whole schedule (dates, repeat
     * mode and time string), even when enable is false.
     */
    void switchCameraAutoMaintenanceEnable(String deviceId, String cameraId, boolean enable, String startDate, String endDate, int repeatMode, String maintenanceTime, IResultCallback callback);

    void getAutoMaintenanceStatus(String deviceId, IAutoMaintenanceStatusCallback callback);

    void switchCameraHumanEnable(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void switchCameraAiVoiceEnable(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    /**
     * Several AI status values come back as one int list through IIntArrayListCallback.
     * getCameraDstAllStatus below returns its DST values the same way.
     */
    void getCameraAiAllStatus(String deviceId, IIntArrayListCallback callback);

    void switchCameraAiGestureEnable(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void switchSoftAgcEnable(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void getCameraAiVoiceStatus(String deviceId, IIntCallback callback);

    void switchCameraDstEnable(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void setCameraDstOffset(String deviceId, String cameraId, int dstOffset, IResultCallback callback);

    void getCameraDstAllStatus(String deviceId, IIntArrayListCallback callback);

    void setDevDormancyTimeout(String deviceId, String cameraId, int timeout, IResultCallback callback);

    void getOffScreenCdStatus(String deviceId, IIntCallback callback);

    void getScrSaverOptStatus(String deviceId, IScrSaverOptStatusCallback callback);

    void setCameraScrSaverOpt(String deviceId, String cameraId, int option, int startTime, int endTime, IResultCallback callback);

    void getCameraSdStatusAndSdStorageMode(String deviceId, ICameraSDStatusAndSdStorageModelCallback callback);

    /**
     * Preset methods take no deviceId or cameraId. The residx int is what the delete and update
     * calls below use to pick a preset, and saving also needs the ScaleTextureView.
     */
    void saveDevicePreset(ScaleTextureView scaleTextureView, int residx, String presName, String presIndex, IResultCallback callback);

    void getDevicePresetList(IDevicePresetListCallback callback);

    void getBcImageList(IDeviceScreenBackgroundCallback callback);

    void deleteDevicePreset(int residx, IResultCallback callback);

    void updateDevicePresetIsDefault(int residx, int presetId, IResultCallback callback);

    void updateDevicePresetName(int residx, String presName, IResultCallback callback);

    void setNormalRecModel(String deviceId, String cameraId, int recModel, IResultCallback callback);

    /**
     * Both ptzGo and preGo take only a presetId, with no device identifiers.
     */
    void ptzGo(int presetId, IResultCallback callback);

    void preGo(int presetId, IResultCallback callback);

    /**
     * Neither keep-alive method takes a callback, so neither reports success or failure to the
     * caller.
     */
    void startKeepAlive(int interval);

    void endKeepAlive();

    void setNetworkReConnection(String deviceId, String cameraId, int reConectTime, IResultCallback callback);

    void setCameraVolume(String deviceId, String cameraId, int volume, IResultCallback callback);

    void switchDevMute(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void getCameraVolume(String deviceId, String cameraId, IResultCallback callback);

    /**
     * These overloads differ only by a boolean localPlay or an int streamIndex, so Java picks one
     * by the argument type: true and 0 reach different methods. The snap overloads below follow
     * the same pattern.
     */
    void startRecord(boolean localPlay, String path, IResultCallback callback);

    void startRecord(int streamIndex, String path, IResultCallback callback);

    void stopRecord(IResultCallback callback);

    void snap(boolean localPlay, String path, IResultCallback callback);

    void snap(int streamIndex, String path, IResultCallback callback);

    /**
     * The three-view overload takes left, center and right views while the other takes one view
     * and a stream index. Both report through IIntCallback, and StartRealPlayCallback is an
     * IIntCallback that treats 0, 1 and 2 as distinct outcomes.
     */
    void startRealPlay(boolean localPlay, ScaleTextureView scaleTextureViewLeft, ScaleTextureView scaleTextureViewCenter, ScaleTextureView scaleTextureViewRight, IIntCallback callback);

    void startRealPlay(int streamIndex, ScaleTextureView scaleTextureView, IIntCallback callback);

    /**
     * Unlike most methods here, this returns an int directly instead of using a callback.
     */
    int updateMultiView(boolean withSdk, int renderLayout, ScaleTextureView scaleTextureView, ScaleTextureView scaleTextureView2);

    void stopRealPlay(IResultCallback callback);

    void switchWhiteLightEnable(String deviceId, String cameraId, boolean enable, IResultCallback callback);

    void setCameraForceIframe(String deviceId, String cameraId, int streamIndex, IResultCallback callback);

    /**
     * Both playback getters return their int value directly, without a callback.
     */
    int vodGetRecordTotalTime();

    int vodGetCurrentTimestamp();

    void startAudio(IResultCallback callback);

    void endAudio(IResultCallback callback);

    void startTalk(boolean localPlay, IResultCallback callback);

    void endTalk(IResultCallback callback);

    /**
     * Takes no callback, so the caller gets no result from changing AGC during talk.
     */
    void setTalkAgc(boolean switchAgc);

    void getTheCallList(String deviceId, String cameraId, IDeviceCallSettingCallback callback);

    void setTheCallList(String deviceId, ArrayList<CallSettingReq> callSettingReqs, IResultCallback callback);

    /**
     * Besides deviceId it takes a String array. Results come back through
     * IDeviceUploadParamCallback.
     */
    void getUploadParam(String deviceId, String[] strArr, IDeviceUploadParamCallback callback);

    void getBasicFunctionsStatus(String deviceId, IBaseicFunctonsStatusCallback callback);

    void getMotionAndPersonDetectStatus(String deviceId, IMotionAndPersonDetectStatusCallback callback);

    void getBatteryStatus(String deviceId, IBatteryStatusCallback callback);

    void getDeviceIsOnline(String deviceId, String terminalId, IIntCallback callback);

    void setLowPowerThreshold(String deviceId, String cameraId, int lowPower, IResultCallback callback);

    void setHighPowerThreshold(String deviceId, String cameraId, int highPower, IResultCallback callback);

    void getBatteryAndPowerThresholdStatus(String deviceId, IBatteryAndPowerThresholdCallback callback);

    void setBatteryModel(String deviceId, String cameraId, int model, IResultCallback callback);

    void getBatteryAndCruiseStatus(String deviceId, IBatteryAndCruiseStatusCallback callback);

    void setCameraNightVisionMode(String deviceId, String cameraId, int model, IResultCallback callback);

    void setCameraResolution(String deviceId, String cameraId, int resolution, IResultCallback callback);

    void setCameraAntiFlicker(String deviceId, String cameraId, int antiFlicker, IResultCallback callback);

    /**
     * Unlike the other battery queries, this one also takes an int port.
     */
    void getBatteryAndSingleStatus(String deviceId, int port, IBatteryAndSingleStatusCallback callback);

    void setCameraPtzCalibration(String deviceId, String cameraId, IResultCallback callback);

    void vodSearch(String deviceId, String cameraId, IVodRecordListCallback callback);

    /**
     * The start time is a boxed Long, so it may be null. The two-argument overload above omits it
     * entirely.
     */
    void vodSearch(String deviceId, String cameraId, Long startTimestamp, IVodRecordListCallback callback);

    void stopVodSearch();

    /**
     * Start and end are int timestamps, while vodSearch takes a Long, so a long value must be
     * narrowed by the caller before it is passed here.
     */
    void vodStartDownload(int startTimestamp, int endTimestamp, int type, String path, IVodDownloadCallback callback);

    void vodStopDownload(IResultCallback callback);

    void setRecordePlaybackSpeed(String deviceId, String cameraId, String speed, IResultCallback callback);

    void vodStartPlayRecord(String path, ScaleTextureView scaleTextureViewLeft, ScaleTextureView scaleTextureViewCenter, ScaleTextureView scaleTextureViewRight, IResultCallback callback);

    void vodPauseResumePlayRecord(int device_id, IResultCallback callback);

    void vodSeekPlayRecord(int second, IResultCallback callback);

    /**
     * An int argument selects the seconds overload and a double selects this one, so an int
     * literal never reaches the progress version.
     */
    void vodSeekPlayRecord(double progress, IResultCallback callback);

    void vodStopPlayRecord(IResultCallback callback);

    void queryCameraStatus(ICameraStatusCallback callback);

    void keepAliveLowDevice(String deviceId, String cameraId, IResultCallback callback);

    void checkTheVideoByMonth(String deviceId, String cameraId, String date, IIntArrayListCallback callback);

    MediaFetch getMediaFetch();

    /**
     * StartRealPlayCallback calls this when the manager's mMediaFetch is null or its mMode is not
     * 20.
     */
    void preLoadIpcCamera(IpcCameraCallback callback);

    /**
     * Pairs with setCameraModel below. The model type is the nested CameraModel from the
     * device-list response.
     */
    GetDeviceListRes.CameraModel getCameraModel();

    void setCameraModel(GetDeviceListRes.CameraModel deviceBean);

    void getOSDTime(IIntCallback callback);

    void setCameraSdFormat(String deviceId, String cameraId, IResultCallback callback);

    /**
     * Takes width, height, hdhdvc, fps and bitRate as ints and reports through IResultCallback.
     * The methods below carry the data and the end.
     */
    void startReverseVideo(int width, int height, int hdhdvc, int fps, int bitRate, IResultCallback callback);

    /**
     * The valid length is passed as size, separate from the array, and each call carries its own
     * long timestamp. No callback is taken.
     */
    void sendReverseVideoData(byte[] data, int size, long timeStamp);

    /**
     * Ends reverse video and returns an int rather than using a callback.
     */
    int endReverseVideo();

    void setCameraOffScreenCd(String deviceId, String callerUserCode, int offCd, IResultCallback callback);

    /**
     * Takes a TCP server address and a host string plus an int mode.
     */
    void answerVideoCall(String tcpServerAddress, String randomHost, int mode, IResultCallback callback);

    /**
     * Takes the deviceId, a user code and an int i.
     */
    void notifySyncFaceInfo(String deviceId, String deviceUserCode, int i, IResultCallback callback);

}
