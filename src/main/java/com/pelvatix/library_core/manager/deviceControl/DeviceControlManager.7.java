package com.pelvatix.library_core.manager.deviceControl;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import com.pelvatix.library_core.callback.ICameraStatusCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.AddPresetPointRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.RebootRes;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.blankj.utilcode.util.ImageUtils;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MediaFetchFactory;
import com.selvenex.ipcam.VideoInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.SoftReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Wraps one MediaFetch connection per instance. mMode is set to 19 while the connection opens, 20
 * after a success message and 21 after an error. The talk and snapshot flags are written on the
 * connection's HandlerThread, while the public methods read them from the caller's thread.
 */
public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG = DeviceControlManager.class.getSimpleName();
    int mMode = 0;
    MediaFetch mMediaFetch;
    //判断是否正在对讲
    private boolean mIsTalk;
    //判断是否正在截屏
    private boolean mIsSnap;
    //判断是否为通道号截图
    private boolean mIsSnapByChannelNum;
    private SoftReference<IpcCameraCallback> mIpcCameraCallbackRef;
    private SoftReference<IResultCallback> mStartTalkCallbackSrf;
    //三目设备截屏一共出来三张图，所以需要记录截图的张数
    private int snapNum;
    private SoftReference<IResultCallback> mSnapCallbackSrf;
    SoftReference<IIntCallback> mStartRealPlayCallbackSrf;
    GetDeviceListRes.CameraModel mCameraModel;

    
    /**
     * mCameraModel must be set first, because RxJava's Observable.just rejects null. The method
     * returns as soon as it subscribes, so connectCamera runs later on an io thread, outside this
     * lock. Only the first call builds mMediaFetch; later calls take the reconnect branch.
     */
    @Override
    public synchronized void preLoadIpcCamera(IpcCameraCallback ipcCameraCallback) {
        ZtLog.getInstance().e(TAG, "preLoadIpcCamera start");
        Observable<GetDeviceListRes.CameraModel> observable = Observable.just(mCameraModel);
        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object model0) {
                connectCamera((GetDeviceListRes.CameraModel) model0);
            }

            public void connectCamera(GetDeviceListRes.CameraModel model) {
                //启动一个连接
                if (mMediaFetch == null) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setDdnsServer(model.getDdnsHost());
                    videoInfo.setDdnsname(model.getUid());
                    videoInfo.SetDistributeType(true);
                    videoInfo.setLinkTypeId(2);
                    videoInfo.setChannelId(model.getCameraId());
                    videoInfo.setUsername(model.getUserName());
                    videoInfo.setPassword(model.getPassword());
                    ZtLog.getInstance().e(TAG, "preLoadIpcCamera -->" + model.userName);
                    ZtLog.getInstance().e(TAG, "preLoadIpcCamera -->" + model.ddnsHost + " " + model.uid);
                    // Devices reporting 2 or 3 cameras get decoder type 2. Any other count, or a
                    // null anywhere along the capability chain, gets type 1.
                    if (model.getDeviceCapabilitySet() != null && model.getDeviceCapabilitySet().getCap() != null
                            && model.getDeviceCapabilitySet().getCap().getVideo() != null
                            && (model.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 3 ||
                            model.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 2)) {
                        videoInfo.setDecoderType(2);
                    } else {
                        videoInfo.setDecoderType(1);
                    }
                    // The callback is replaced before the handler exists so that SDK messages
                    // always go to the latest caller. The reconnect branch replaces it the same
                    // way.
                    mIpcCameraCallbackRef = new SoftReference<>(ipcCameraCallback);
                    // One HandlerThread, named by uid, is started per connection. Every SDK
                    // message below is handled on that thread.
                    HandlerThread handlerThread = new HandlerThread(model.getUid());
                    handlerThread.start();
                    Handler handler = new Handler(handlerThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // The callback gets each raw message before the switch updates mMode
                            // and the flags. Code inside onMessage therefore still sees the
                            // previous state.
                            if (null != mIpcCameraCallbackRef.get()) {
                                mIpcCameraCallbackRef.get().onMessage(msg);
                                ZtLog.getInstance().e(TAG,
                                        "onMessage" + " uid=" + model.getUid() + ",onMessage=" + msg);
                            }
                            switch (msg.what) {
                                // Both codes count as a connection error. Any pending snapshot is
                                // dropped without calling the snapshot callback.
                                case 21:
                                case 63:
                                    // 修改连接状态
                                    mMode = 21;
                                    mIsSnap = false;
                                    snapNum = 0;
                                    ZtLog.getInstance().e(TAG, "preLoadIpcCamera connect error uid=" + model.getUid() +
                                            " code=" + msg.what);
                                    break;
                                case 20:
                                    mMode = 20;
                                    ZtLog.getInstance().e(TAG, "preLoadIpcCamera connect success uid=" + model.getUid());
                                    break;
                                case 33:
                                    mIsTalk = true;
                                    if (mStartTalkCallbackSrf != null && mStartTalkCallbackSrf.get() != null) {
                                        mStartTalkCallbackSrf.get().onSuccess();
                                    }
                                    break;
                                case 28:
                                    //截屏失败
                                    ZtLog.getInstance().e(TAG, "sdk截屏失败 mIsSnaping = " + mIsSnap);
                                    if (mIsSnap) {
                                        snapNum = 0;
                                        mIsSnap = false;
                                        if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                                            mSnapCallbackSrf.get().onError(-6, "相机截图失败");
                                        }
                                    } else {
                                        snapNum = 0;
                                    }
                                    // 继续按对讲通道被占用处理
                                case 31:
                                    mIsTalk = false;
                                    //关闭语音
                                    mMediaFetch.endTalk();
                                    if (mStartTalkCallbackSrf != null && mStartTalkCallbackSrf.get() != null) {
                                        mStartTalkCallbackSrf.get().onError(-4, "对讲通道被占用");
                                    }
                                    break;
                                case 32:
                                    mIsTalk = false;
                                    //关闭语音
                                    mMediaFetch.endTalk();
                                    if (mStartTalkCallbackSrf != null && mStartTalkCallbackSrf.get() != null) {
                                        mStartTalkCallbackSrf.get().onError(-5, "不支持对讲");
                                    }
                                    break;
                                case 27:
                                    ZtLog.getInstance().e(TAG, "sdk截屏成功 mIsSnaping = " + mIsSnap);
                                    //截屏成功
                                    if (!mIsSnap) {
                                        snapNum = 0;
                                        break;
                                    }
                                    // A snapshot by channel number completes on the first image,
                                    // whatever the lens count.
                                    if (mIsSnapByChannelNum) {
                                        mIsSnap = false;
                                        if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null) {
                                            mSnapCallbackSrf.get().onSuccess();
                                        }
                                    } else {
                                        // Multi-lens devices send one success message per image,
                                        // so onSuccess waits for the full count. For example, a
                                        // real three-lens device reports only on the third
                                        // message, then resets snapNum to 0. This check runs
                                        // before isThreeScreen, so a model matching both waits for
                                        // 3 images.
                                        if (CameraModelHelp.isRealThreeScreen(model)) {
                                            snapNum++;
                                            ZtLog.getInstance().e(TAG, "真三目设备截屏 snapNum = " + snapNum);
                                            if (snapNum == 3) {
                                                snapNum = 0;
                                                mIsSnap = false;
                                                if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null) {
                                                    mSnapCallbackSrf.get().onSuccess();
                                                }
                                            }


                                        } else if (CameraModelHelp.isThreeScreen(model)) {
                                            snapNum++;
                                            ZtLog.getInstance().e(TAG, "假三目设备截屏 snapNum = " + snapNum);
                                            if (snapNum == 2) {
                                                snapNum = 0;
                                                mIsSnap = false;
                                                if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null) {
                                                    mSnapCallbackSrf.get().onSuccess();
                                                }
                                            }

                                        } else if (CameraModelHelp.isDoubleScreenWithFlow(model)) {
                                            snapNum++;
                                            ZtLog.getInstance().e(TAG, "双目设备截屏 snapNum = " + snapNum);
                                            if (snapNum == 2) {
                                                snapNum = 0;
                                                mIsSnap = false;
                                                if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null) {
                                                    mSnapCallbackSrf.get().onSuccess();
                                                }
                                            }

                                        } else {
                                            snapNum = 0;
                                            mIsSnap = false;
                                            if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null) {
                                                mSnapCallbackSrf.get().onSuccess();
                                            }
                                        }

                                    }
                                    break;
                            }
                        }
                    };
                    ZtLog.getInstance().e(TAG,
                            "preLoadIpcCamera handleerHashMap.put" + " uid=" + model.getUid() + ",handler=" + handler.toString());
                    // Mode 19 marks the connection as in progress until the handler reports 20 or
                    // 21.
                    mMode = 19;
                    mMediaFetch = MediaFetchFactory.makeMeidaFetch(handler, videoInfo);
                    int resultCode = -1;
                    if (mMediaFetch != null) {
                        // 启动连接
                        resultCode = mMediaFetch.opencamera();
                    } else {
                        ZtLog.getInstance().e(TAG,
                                "preLoadIpcCamera uid=" + model.getUid() + ", MediaFetchFactory.makeMeidaFetch = null");
                    }
                    // opencamera must return 1. Any other value, including the -1 left when the
                    // factory returned null, sets mode 21. A message with what = 21 is then sent
                    // straight to the callback from here.
                    if (resultCode != 1) {
                        mMode = 21;
                        Message message = Message.obtain();
                        message.what = mIpcCameraCallbackRef.get() != null
                                ? mMode : 21;
                        if (null != mIpcCameraCallbackRef.get()) {
                            mIpcCameraCallbackRef.get().onMessage(message);
                        }
                        ZtLog.getInstance().e(TAG, "preLoadIpcCamera uid=" + model.getUid() +
                                ",mMediaFetch.opencamera() error=" + resultCode);
                    }
                } else {//处理网络重连
                    mIpcCameraCallbackRef = new SoftReference<>(ipcCameraCallback);
                    Message message = Message.obtain();
                    // On reconnect the existing MediaFetch is reused. Only an already connected
                    // state (20) is replayed immediately; every other state goes through
                    // rePreLoadIpcCamera.
                    if (mMode == 20) {
                        message.what = 20;
                        if (null != mIpcCameraCallbackRef.get()) {
                            mIpcCameraCallbackRef.get().onMessage(message);
                        }
                    } else {
                        rePreLoadIpcCamera(ipcCameraCallback);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Permission is checked before the connection. onSuccess means the command was handed to the
     * SDK, not that the device moved.
     */
    @Override
    public void ptzGo(int ptzCode, IResultCallback iResultCallback) {
        //控制设备
        if (!CameraModelHelp.isEnableOperation(mCameraModel)) {
            iResultCallback.onError(-1, "无权限");
            return;
        }

        // Status 2 is the only state treated as connected, here and in the other camera
        // operations.
        if (null == mMediaFetch || mMediaFetch.QueryCameraStatus() != 2) {
            iResultCallback.onError(-2, "相机未连接");
            return;
        }
        mMediaFetch.ptzGo(ptzCode);
        iResultCallback.onSuccess();
    }

    /**
     * Passes the SDK status through unchanged. Without a connection it reports error -1 instead.
     */
    @Override
    public void queryCameraStatus(ICameraStatusCallback mCameraStatusCallback) {
        if (null != mMediaFetch) {
            int status = mMediaFetch.QueryCameraStatus();
            if (null != mCameraStatusCallback) {
                mCameraStatusCallback.onSuccess(status);
            }
        } else {
            mCameraStatusCallback.onError(-1, "");
        }
    }

    /**
     * Maps the platform result: 1 is success, 2 means the device is waking, 3 means the device
     * response failed, and any other value is reported as offline. Transport or parsing errors
     * become 10191010. Callbacks run on the main thread.
     */
    @Override
    public void rebootDevice(String ddnsHost, String uid, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<rebootDevice> ddnsHost=" + ddnsHost + "uid=" + uid);
        PlatformManager.getRequestService().reboot(ddnsHost, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RebootRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RebootRes rebootRes) {
                        ZtLog.getInstance().d(TAG, "<rebootDevice> res=" + rebootRes);
                        // getResult is read once per branch, so all four cases test the same
                        // response.
                        if (rebootRes.getResult() == 1) {
                            callback.onSuccess();
                        } else if (rebootRes.getResult() == 2) {
                            callback.onError(10141399, "设备唤醒中，请稍后重试");
                        } else if (rebootRes.getResult() == 3) {
                            callback.onError(10141366, "设备响应失败，请稍候重试");
                        } else {
                            callback.onError(10141337, "设备离线，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<rebootDevice> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * The order matters. The index (1 to 6), the view and the connection are checked first. Then
     * the thumbnail is written to path, the preset is set on the camera, and finally the point is
     * uploaded. A failure in a later step leaves the earlier steps in place, for example a saved
     * file or a camera preset with no server record.
     */
    @Override
    public void saveDevicePreset(ScaleTextureView scaleTextureView, int presetValue, String presetName, String path, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<saveDevicePreset> uid=" + mCameraModel.getUid() +
                "index=" + presetValue +
                "name=" + presetName +
                "fileName=" + path);
        if (presetValue < 1 || presetValue > 6) {
            callback.onError(-1, "超出范围{1、2、3、4、5、6}");
            return;
        }
        if (scaleTextureView == null) {
            callback.onError(-2, "ScaleTextureView is null");
            return;
        }
        if (null == mMediaFetch || mMediaFetch.QueryCameraStatus() != 2) {
            callback.onError(-3, "相机为null或相机未连接");
            return;
        }
        //视频截图 长宽按比例压缩 宽度超过160时固定为160
        Bitmap bitmap = scaleTextureView.getBitmap();
        if (bitmap == null) {
            callback.onError(-4, "获取收藏点图片失败");
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Wider frames are scaled to width 160 with the aspect kept, using integer division. For
        // example, 1920x1080 becomes 160x90, and 1280x721 also becomes 160x90 because 90.125
        // truncates. Frames 160 wide or narrower are saved unscaled.
        if (width > 160) {
            Bitmap bitmap1 = ImageUtils.compressByScale(bitmap, 160, (160 * height) / width);
            if (!ImageUtils.save(bitmap1, path, Bitmap.CompressFormat.JPEG)) {
                callback.onError(-5, "获取收藏点图片失败");
                return;
            }
        } else {
            if (!ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG)) {
                callback.onError(-5, "获取收藏点图片失败");
                return;
            }
        }
        // The camera must return 1. By this point the thumbnail has already been written to path.
        int preSet = mMediaFetch.preSet(presetValue);
        if (1 != preSet) {
            callback.onError(-6, "相机添加预置位失败");
            return;
        }
        File file = new File(path);
        // 用于添加图片
        RequestBody body = RequestBody.create(file, MediaType.parse("image/*"));
        MultipartBody.Part file_file = MultipartBody.Part.createFormData("file", file.getName(), body);
        RequestBody uid = RequestBody.create(MediaType.parse("multipart/form-data"), mCameraModel.getUid());
        RequestBody pre_name = RequestBody.create(MediaType.parse("multipart/form-data"), presetName);
        RequestBody pre_index = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(presetValue));
        PlatformManager.getRequestService().addPresetPoint(uid, pre_name, pre_index, file_file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddPresetPointRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AddPresetPointRes addPresetPointRes) {
                        ZtLog.getInstance().d(TAG, "<saveDevicePreset> res=" + addPresetPointRes.toString());
                        // Only code 200 counts as success. Any other code is passed through with
                        // the server's message.
                        if (addPresetPointRes.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(addPresetPointRes.getCode(), addPresetPointRes.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<saveDevicePreset> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Frames are dropped silently unless the camera is connected (status 2); no error is reported.
     */
    @Override
    public void sendReverseVideoData(byte[] buff, int lenght, long mTimestamp) {
        if (null != mMediaFetch && mMediaFetch.QueryCameraStatus() == 2) {
            mMediaFetch.sendReverVideoData(buff, lenght, mTimestamp);
        }
    }



}
