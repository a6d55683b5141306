package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IBaseicFunctonsStatusCallback;
import com.pelvatix.library_core.callback.IBatteryAndCruiseStatusCallback;
import com.pelvatix.library_core.callback.IBatteryAndPowerThresholdCallback;
import com.pelvatix.library_core.callback.IBatteryAndSingleStatusCallback;
import com.pelvatix.library_core.callback.IBatteryStatusCallback;
import com.pelvatix.library_core.callback.ICamRoiCallback;
import com.pelvatix.library_core.callback.ICameraSDStatusAndSdStorageModelCallback;
import com.pelvatix.library_core.callback.IDevicePresetListCallback;
import com.pelvatix.library_core.callback.IDeviceScreenBackgroundCallback;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IIntArrayListCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.BasicFunctionsStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndCruiseStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndPowerThresholdStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndSingleStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.CamRoiModel;
import com.pelvatix.library_core.manager.deviceControl.model.CameraSDStatusAndSdStorageModel;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.GetCallStatusRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceScreenBackgroundRes;
import com.pelvatix.library_core.platform.bean.response.GetPresetPointListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.CamRoiData;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.pelvatix.library_core.utils.SignUtils;
import com.selvenex.ipcam.MediaFetch;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers device status queries. Most of them ask the camera for a set of named parameters through
 * getUploadParam and wrap the values in a model. The rest call the platform request service
 * directly, running on the io scheduler and delivering results on the Android main thread.
 */
public class DeviceControlManager implements IDeviceControlManager {

    //log
    final static String TAG;

    //当前相机模型
    GetDeviceListRes.CameraModel mCameraModel;
    /**
     * getMediaFetch returns this reference directly.
     */
    MediaFetch mMediaFetch;

    @Override
    public void getBasicFunctionsStatus(String uid, IBaseicFunctonsStatusCallback callback) {
        // Each key here has a matching getter read in onSuccess. To add a status field, change
        // both this list and the model built below.
        String[] keys = {"video_flip",
                "video_watermark",
                "dev_dormancy",
                "anti_flicker",
                "dev_volume",
                "dev_indicator",
                "battery_model",
                "normal_rec_mode",
                "dev_dormancy_timeout",
                "nightvision_mode",
                "battery_level",
                "soft_agc",
                "wifi_strength",
                "signal_strength",
                "motion_track",
                "dev_mute"};

        ZtLog.getInstance().d(TAG, "<getBasicFunctionsStatus> uid=" + uid);
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getBasicFunctionsStatus> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getBasicFunctionsStatus> res=" + res);
                int videoFlip = res.getVideo_flip();
                int videoWatermark = res.getVideo_watermark();
                int devDormancy = res.getDev_dormancy();
                int antiFlicker = res.getAnti_flicker();
                int devVolume = res.getDev_volume();
                int devIndicator = res.getDev_indicator();
                int batteryModel = res.getBattery_model();
                int normalRecMode = res.getNormal_rec_mode();
                int devDormancyTimeout = res.getDev_dormancy_timeout();
                int nightvisionMode = res.getNightvision_mode();
                int batteryLevel = res.getBattery_level();
                int softAgc = res.getSoftAgc();
                int wifiStrength = res.getWifi_strength();
                int signalStrength = res.getSignal_strength();
                int motionTrack = res.getMotion_track();
                int devMute = res.getDevMute();

                callback.onSuccess(new BasicFunctionsStatusModel(videoFlip, videoWatermark, devDormancy,
                        antiFlicker, devVolume, devIndicator, batteryModel, normalRecMode,
                        devDormancyTimeout, nightvisionMode, batteryLevel, softAgc,
                        wifiStrength, signalStrength, motionTrack, devMute));
            }
        });
    }

    @Override
    public void getBatteryAndCruiseStatus(String uid, IBatteryAndCruiseStatusCallback callback) {

        String[] keys = {"cruise", "correction_voltage", "battery_level"};

        ZtLog.getInstance().d(TAG, "<getBatteryAndCruiseStatus> uid=" + uid);
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getBatteryAndCruiseStatus> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getBatteryAndCruiseStatus> res=" + res);
                // The cruise block may be absent from the response. Each field is then set to 0,
                // or to "" for the start and end times, so the model never gets null times.
                int cruiseEnable = res.getCruise() != null ? res.getCruise().getCruise_enable() : 0;
                int cruiseMode = res.getCruise() != null ? res.getCruise().getCruise_mode() : 0;
                int cruiseTimeMode = res.getCruise() != null ? res.getCruise().getCruise_time_mode() : 0;
                String cruiseTimeStart = res.getCruise() != null ? res.getCruise().getCruise_time_start() : "";
                String cruiseTimeEnd = res.getCruise() != null ? res.getCruise().getCruise_time_end() : "";
                int batteryLevel = res.getBattery_level();

                callback.onSuccess(new BatteryAndCruiseStatusModel(cruiseEnable,
                        cruiseMode, cruiseTimeMode, cruiseTimeStart, cruiseTimeEnd, batteryLevel));

            }
        });
    }

    @Override
    public void getBatteryAndPowerThresholdStatus(String uid, IBatteryAndPowerThresholdCallback callback) {
        String[] keys = {"battery_model",
                "low_power_threshold",
                "high_power_threshold"};

        ZtLog.getInstance().d(TAG, "<getBatteryAndPowerThresholdStatus> uid=" + uid);
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getBatteryAndPowerThresholdStatus> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getBatteryAndPowerThresholdStatus> res=" + res);
                int batteryModel = res.getBattery_model();
                int lowPowerThreshold = res.getLow_power_threshold();
                int highPowerThreshold = res.getHigh_power_threshold();

                callback.onSuccess(new BatteryAndPowerThresholdStatusModel(batteryModel,
                        lowPowerThreshold, highPowerThreshold));

            }
        });
    }


    /**
     * fourGorNot selects which signal strength key is requested; see the key choice below.
     */
    @Override
    public void getBatteryAndSingleStatus(String uid, int fourGorNot, IBatteryAndSingleStatusCallback callback) {

        ZtLog.getInstance().d(TAG, "<getBatteryAndSingleStatus> uid=" + uid + ",deviceType=" + fourGorNot);
        // When fourGorNot is 1 the device is asked for wifi_strength; for any other value it is
        // asked for signal_strength. The read in onSuccess uses the same test, so both places must
        // change together.
        String[] keys = (fourGorNot == 1) ? new String[]{"battery_level", "battery_status",
                "wifi_strength"} : new String[]{"battery_level", "battery_status",
                "signal_strength"};

        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {


            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getBatteryAndSingleStatus> res=" + res.toString());

                // Holds either the wifi or the signal strength, depending on which key was
                // requested above.
                int wifiStrength = (fourGorNot == 1) ? res.getWifi_strength() : res.getSignal_strength();
                int batteryLevel = res.getBattery_level();
                int batteryStatus = res.getBattery_status();
                callback.onSuccess(new BatteryAndSingleStatusModel(wifiStrength, batteryLevel, batteryStatus));
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getBatteryAndSingleStatus> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    @Override
    public void getBatteryStatus(String uid, IBatteryStatusCallback callback) {
        ZtLog.getInstance().d(TAG, "<getBatteryStatus> uid=" + uid);
        String[] keys = {"battery_level", "battery_status"};
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getBatteryStatus> res=" + res.toString());
                int batteryLevel = res.getBattery_level();
                int batteryStatus = res.getBattery_status();

                callback.onSuccess(new BatteryStatusModel(batteryLevel, batteryStatus));
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getBatteryStatus> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    @Override
    public void getBcImageList(IDeviceScreenBackgroundCallback callback) {
        ZtLog.getInstance().d(TAG, "<getBcImageList>");

        // The network call runs on the io scheduler and results are delivered on the main thread,
        // so callback methods may safely update the UI.
        PlatformManager.getRequestService().getBcImageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceScreenBackgroundRes>() {

                    // The Disposable is not kept, so the request cannot be cancelled from here and
                    // always runs until it finishes.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetDeviceScreenBackgroundRes res) {
                        ZtLog.getInstance().d(TAG, "<getBcImageList> res=" + res);
                        // A platform code of 200 means success. Any other code is passed to the
                        // caller with the server's message.
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ZtLog.getInstance().d(TAG, "<getBcImageList> res=" + t.toString());
                        // Transport or parsing failures are reported with the fixed code 10191010
                        // and the throwable's text, which keeps them apart from server-side codes.
                        callback.onError(10191010, t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getCallStatus(String key0, String uid, IIntCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCallStatus> uid=" + key0 + "phone=" + uid);
        // Both values are sent as multipart/form-data parts. key0 goes first and uid second,
        // matching the order the request service takes them.
        RequestBody key_0 = RequestBody.create(MediaType.parse("multipart/form-data"), key0);
        RequestBody uid0 = RequestBody.create(MediaType.parse("multipart/form-data"), uid);

        PlatformManager.getRequestService().getCallStatus(key_0, uid0)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCallStatusRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetCallStatusRes res) {
                        ZtLog.getInstance().d(TAG, "<getCallStatus> res=" + res);
                        if (res.getCode() == 200) {
                            // intValue() needs data to be present whenever the code is 200; a null
                            // value would throw inside onNext.
                            callback.onSuccess(res.getData().intValue());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ZtLog.getInstance().d(TAG, "<getCallStatus> res=" + t.toString());
                        // Same fixed code as the other platform requests for transport failures.
                        callback.onError(10191010, t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getCamRoi(String uid, ICamRoiCallback callback) {

        String[] keys = {"cam_roi"};

        ZtLog.getInstance().d(TAG, "<getCamRoi> uid=" + uid);
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCamRoi> code=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getCamRoi> res=" + res);
                // The ROI data is passed to the model as it was received, without any checks.
                CamRoiData camRoiData = res.getCamRoiData();
                callback.onSuccess(new CamRoiModel(camRoiData));
            }
        });
    }

    @Override
    public void getCameraAiAllStatus(String uid, IIntArrayListCallback callback) {

        // Both AI switches are fetched in one request; the two values come back as a two-element
        // list.
        String[] keys = {"SpeechRecognition", "GestureRecognition"};

        ZtLog.getInstance().d(TAG, "<getCameraAiAllStatus> uid=" + uid + ", " + keys);
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCameraAiAllStatus> code=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getCameraAiAllStatus> res=" + res);
                int speechRecognition = res.getSpeechRecognition();
                int gestureRecognition = res.getGestureRecognition();
                // The list order is fixed. Index 0 is speech recognition and index 1 is gesture
                // recognition, and callers read the values by position.
                ArrayList<Integer> allAiStatus = new ArrayList<Integer>();
                allAiStatus.add(speechRecognition);
                allAiStatus.add(gestureRecognition);
                callback.onSuccess(allAiStatus);
            }
        });
    }

    @Override
    public void getCameraAiVoiceStatus(String uid, IIntCallback callback) {

        String[] keys = {"SpeechRecognition"};

        ZtLog.getInstance().d(TAG, "<getCameraAiStatus> uid=" + uid);
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCameraAiStatus> code=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getCameraAiStatus> res=" + res);
                int aiStatus = res.getSpeechRecognition();
                callback.onSuccess(aiStatus);
            }
        });
    }

    @Override
    public void getCameraDstAllStatus(String uid, IIntArrayListCallback callback) {

        // Both daylight saving values are fetched in one request; they come back as a two-element
        // list.
        String[] keys = {"dst_enable", "dst_offset"};

        ZtLog.getInstance().d(TAG, "<getCameraAiAllStatus> uid=" + uid + ", " + keys);
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCameraDstAllStatus> code=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getCameraDstAllStatus> res=" + res);
                int isDstEnable = res.getDst_enable();
                int dstOffset = res.getDst_offset();
                // Index 0 is dst_enable and index 1 is dst_offset, in the same fixed order as the
                // keys requested.
                ArrayList<Integer> allDstStatus = new ArrayList<Integer>();
                allDstStatus.add(isDstEnable);
                allDstStatus.add(dstOffset);
                callback.onSuccess(allDstStatus);
            }
        });
    }

    /**
     * Returns the stored model as is; it is null until it has been assigned.
     */
    @Override
    public GetDeviceListRes.CameraModel getCameraModel() {
        return mCameraModel;
    }

    @Override
    public void getCameraSdStatusAndSdStorageMode(String uid, ICameraSDStatusAndSdStorageModelCallback callback) {
        // The total and free sizes are in megabytes and go into the model without conversion.
        String[] keys = {"sd_storage_mode", "sd_status", "sd_total_size_mb", "sd_free_size_mb"};

        ZtLog.getInstance().d(TAG, "<getCameraSdStatusAndSdStorageMode> uid=" + uid);
        getUploadParam(uid, keys, new IDeviceUploadParamCallback() {
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCameraSdStatusAndSdStorageMode> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<getCameraSdStatusAndSdStorageMode> res=" + res);
                int sdStatus = res.getSd_status();
                int sdStorageMode = res.getSd_storage_mode();

                callback.onSuccess(new CameraSDStatusAndSdStorageModel(sdStatus, sdStorageMode, res.getSd_total_size_mb(), res.getSd_free_size_mb()));

            }
        });
    }

    @Override
    public void getCameraVolume(String ddnsHost, String uid, IResultCallback callback) {
        JSONObject jobj = new JSONObject();
        try {
            // The request body is wrapped by getIpcTransmitForGetJsonStr together with the "get"
            // action and the dev_volume command.
            jobj.put("dev_volume", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String action = "get";
        String cmd = "dev_volume";

        // This exact string is signed and then sent; building it a second time for the request
        // could produce a different string from the one that was signed.
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr(action, cmd, jobj);

        // The timestamp is taken once and used both for signing and in the request, so the two
        // always carry the same value.
        String timestamp = String.valueOf(System.currentTimeMillis());

        String target = "transdata";
        // The signature covers the JSON string, timestamp, target, uid and the SDK's transdata
        // secret key, so the same five values must go into the request unchanged or the signature
        // no longer matches.
        String transDataSign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, target, uid, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<getCameraVolume> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr, timestamp, target, uid, transDataSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<getCameraVolume> res=" + res.toString());

                        // Results 1 and 2 both count as success and carry no value back. Result 3
                        // means the device did not respond properly. Any other value, including 0
                        // or a negative number, is reported as the device being offline.
                        if (res.getResult() == 1) {
                            callback.onSuccess();
                        } else if (res.getResult() == 2) {
                            callback.onSuccess();
                        } else if (res.getResult() == 3) {
                            callback.onError(10141366, "设备响应失败，请稍候重试");//设备响应失败
                        } else {
                            callback.onError(10141337, "设备离线，请稍后重试");//设备离线
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        ZtLog.getInstance().d(TAG, "<getCameraVolume> res=" + t.toString());
                        // Same fixed code as the other platform requests for transport failures.
                        callback.onError(10191010, t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getDevicePresetList(IDevicePresetListCallback callback) {
        // Uses the uid of the stored camera model rather than a parameter, so mCameraModel must be
        // set before this is called or getUid() throws a NullPointerException.
        ZtLog.getInstance().d(TAG, "<getDevicePresetList> uid=" + mCameraModel.getUid());
        PlatformManager.getRequestService().getPresetPointList(mCameraModel.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetPresetPointListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetPresetPointListRes res) {
                        ZtLog.getInstance().d(TAG, "<getDevicePresetList> res=" + res.toString());
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ZtLog.getInstance().d(TAG, "<getDevicePresetList> res=" + t.toString());
                        // Same fixed code as the other platform requests for transport failures.
                        callback.onError(10191010, t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public MediaFetch getMediaFetch() {
        return mMediaFetch;
    }


}
