/*
 * Shows the camera preview on a SurfaceView and, while encoding, hands throttled NV21 preview
 * frames to an Encoder2 through a two-slot queue. A preview starts through startPreviewOuter,
 * switchCamera or startPreview. Each of these uses a camera opened by facing, picks a preview size
 * near the encoding size, sizes the view and registers this view as the preview callback.
 * startEncoder builds a MediaCodecEncoder or FFmpegEncoder for the chosen mime type, gives it the
 * shared yUVQueue and the listener, and starts it, after which onPreviewFrame fills that queue.
 * stopEncoder only asks the encoder to stop, and the next startEncoder waits until the old one
 * reports state 3.
 */
package com.syrano.encoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class CameraView extends SurfaceView implements Camera.PreviewCallback {
    private static final String TAG = "CameraView";

    private static final String versionName = "1.0.0.1";

    private Camera mCamera;
    /**
     * Holds a Camera.CameraInfo facing constant (0 back, 1 front); the open helpers set it after a
     * successful Camera.open with id 0 or 1.
     */
    private int currentCamera = Camera.CameraInfo.CAMERA_FACING_BACK;//default back

    /**
     * Preview size the camera actually delivers; chooseBestPreviewSize overwrites it,
     * onPreviewFrame reports it to the listener and startPreview sizes the view from it.
     */
    int mWidth = 1280;
    int mHeight = 720;

    /**
     * Requested encoding size: chooseBestPreviewSize aims at it, and startEncoder replaces it with
     * a positive dstWidth/dstHeight.
     */
    int mWidthDst = 1280;
    int mHeightDst = 720;
    private String mMimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * mFrameRate sets the throttle interval in onPreviewFrame; mBiteRate keeps the last requested
     * bitrate.
     */
    private int mFrameRate = 15;
    private int mBiteRate = 2764800;

    private Camera.Parameters parameters;
    IEncodedDataListener encodeDataListener;

    private Encoder2 mEncoder;

    private boolean encoding = false;
    private boolean mLocalFile;


    /**
     * Capacity 2: onPreviewFrame drops the oldest frame when full, so the encoder thread only ever
     * sees the two latest frames.
     */
    private ArrayBlockingQueue<byte[]> yUVQueue = new ArrayBlockingQueue<byte[]>(2);


    /**
     * Static accessors that take the view as an argument and expose its private camera state and
     * open helpers to other code.
     */
    public static int getCurrentCamera(CameraView view) {
        return view.currentCamera;
    }

    public static Camera getCamera(CameraView view) {
        return view.mCamera;
    }

    public static Camera openBackCamera(CameraView view) {
        return view.getBackCamera();
    }

    public static Camera openFrontCamera(CameraView view) {
        return view.getFrontCamera();
    }

    /**
     * Releases any held camera before opening id 0, so if open fails mCamera is left null and null
     * is returned; with no cameras nothing is released and currentCamera is unchanged.
     */
    private Camera getBackCamera() {
        int num = Camera.getNumberOfCameras();
        Camera camera = null;
        if (num > 0) {//必须先判断设备是否有后置摄像头
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
            try {
                camera = Camera.open(0);
                currentCamera = Camera.CameraInfo.CAMERA_FACING_BACK;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return camera;
    }

    /**
     * Needs at least two cameras, then releases the held camera and opens id 1; with a single
     * camera it returns null and keeps the held camera open.
     */
    private Camera getFrontCamera() {
        int num = Camera.getNumberOfCameras();
        Camera camera = null;
        if (num > 1) {//必须先判断设备是否有其他摄像头
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
            try {

                camera = Camera.open(1);
                currentCamera = Camera.CameraInfo.CAMERA_FACING_FRONT;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return camera;
    }

    /**
     * 硬编码 编码器 版本
     *
     * @return 编码器版本号
     */
    public static String getVersion() {
        return versionName;
    }

    /**
     * 获取当前编码视频分辨率
     *
     * @return 分辨率
     */
    public int[] getRealPreviewSize() {
        return new int[]{mWidth, mHeight};
    }

    /**
     * 支持的解码器名称
     *
     * @return
     */
    public String getSupportAvcCodec() {
        // Always starts with the two ffmpeg pseudo-types, then appends one entry for each matching
        // supported type of every listed codec, encoders and decoders alike, so a type can appear
        // several times.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("ffmpeg/video/avc").append(",").append("ffmpeg/video/hevc");
        for (int i = MediaCodecList.getCodecCount() - 1; i >= 0; i--) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            String[] types = info.getSupportedTypes();
            for (int k = 0; k < types.length; k++) {
                if (types[k].equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                    stringBuffer.append(",").append(MediaFormat.MIMETYPE_VIDEO_AVC);
                }
                if (types[k].equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                    stringBuffer.append(",").append(MediaFormat.MIMETYPE_VIDEO_HEVC);
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Throttle time and frame counters, used only by onPreviewFrame.
     */
    long lastTime = 0;
    long timeDiff = 0;
    int framesSkipped = 0;
    int framesReceived = 0;
    int framesSended = 0;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The listener gets every frame, throttled or not, and also when no encoder is running.
        if (encodeDataListener != null) {
            encodeDataListener.onPreviewFrame(data, mWidth, mHeight, currentCamera);
        }
        if (encoding) {
            timeDiff = System.currentTimeMillis() - lastTime;

            framesReceived++;

            Log.e(TAG, "framesReceived = " + framesReceived);
            // Integer interval: at 15 fps it is 1000/15 = 66 ms, so a frame arriving 50 ms after
            // the last sent one is counted as skipped and dropped. lastTime starts at 0, so the
            // first frame always passes.
            if (timeDiff < 1000 / mFrameRate) {
                Log.e(TAG, "framesSkipped = " + framesSkipped);
                framesSkipped++;
                return;
            }
            lastTime = System.currentTimeMillis();
            framesSended++;
            Log.e(TAG, "framesSended = " + framesSended);

            int length = data.length;

            // ArrayBlockingQueue.add throws when the queue is full, so the oldest frame is polled
            // first to make room for the new one.
            if (yUVQueue.size() >= 2) {
                yUVQueue.poll();
            }
            yUVQueue.add(data);
        }
    }

    /**
     * Defaults for the on-screen size: the view width is mScreenWidth * mScaleFactor, e.g. 720 *
     * 0.421875 = 303.75, truncated to 303 in startPreview.
     */
    int mScreenWidth = 720;
    float mScaleFactor = 0.421875f;

    /**
     * 设置预览界面显示的宽度
     *
     * @param screenWidth 显示的宽度
     * @param scaleFactor 相对于显示宽度的比例
     * @param dstWidth    编码的宽度
     * @param dstHeight   编码的高度
     */
    public void setDstSize(int screenWidth, float scaleFactor, int dstWidth, int dstHeight) {
        this.mScreenWidth = screenWidth;
        // A non-positive scale falls back to 0.421875; the new values take effect on the next
        // startPreview or startEncoder.
        this.mScaleFactor = scaleFactor > 0 ? scaleFactor : 0.421875f;
        mWidthDst = dstWidth;
        mHeightDst = dstHeight;
    }

    /**
     * 设置预览界面显示及默认编码 分辨率
     *
     * @param screenWidth 界面显示的宽度
     * @param dstWidth    编码的宽度
     * @param dstHeight   编码的高度
     */
    public void setDstSize(int screenWidth, int dstWidth, int dstHeight) {
        setDstSize(screenWidth, 0.421875f, dstWidth, dstHeight);
    }


    /**
     * set encodeDataListener
     *
     * @param encodeDataListener
     */
    public void setEncodeDataListener(IEncodedDataListener encodeDataListener) {
        this.encodeDataListener = encodeDataListener;
        // onPrePared fires here only if a camera is already open; otherwise the listener is just
        // stored.
        if (encodeDataListener != null && mCamera != null) {
            encodeDataListener.onPrePared();
        }
    }

    /**
     * 启动编码器
     *
     * @param mimeType  编码器名称
     * @param srcWidth  输入帧 宽
     * @param srcHeight 输入帧 高
     * @param dstWidth  编码 宽
     * @param dstHeigh  编码 高
     */
    public void startEncoder(String mimeType, int srcWidth, int srcHeight, int dstWidth, int dstHeigh, int frameRate,
                             int biteRate, boolean localFile) {
        // A running encoder must be stopped with stopEncoder first; calls made while encoding are
        // ignored.
        if (encoding) {
            return;
        }
        // An unknown mime type returns before any field is changed.
        if (MediaFormat.MIMETYPE_VIDEO_AVC.equals(mimeType) || MediaFormat.MIMETYPE_VIDEO_HEVC.equals(mimeType)
                || "ffmpeg/video/avc".equals(mimeType) || "ffmpeg/video/hevc".equals(mimeType)) {
            mMimeType = mimeType;
        } else {
            return;
        }
        // a non-positive frame rate would make the frame throttling divide by zero
        mFrameRate = frameRate > 0 ? frameRate : 15;
        mBiteRate = biteRate;

        mLocalFile = localFile;

        // A non-positive destination size returns with the mime type, frame rate, bitrate and
        // localFile already stored, but no encoder started.
        if (dstWidth > 0 && dstHeigh > 0) {
            mWidthDst = dstWidth;
            mHeightDst = dstHeigh;
        } else {
            return;
        }

        // The encoder frame rate is capped at 60: 90 becomes 60, 30 stays 30, and a non-positive
        // rate becomes 15.
        int frameDst = 60;
        if (frameRate <= 0) {
            frameDst = 15;
        } else if (frameRate <= frameDst) {
            frameDst = frameRate;
        }

        // If the request exceeds 3/4 of the pixel count, it is capped at 12 bits per pixel;
        // otherwise the pixel count itself is used. For 1280x720 (921600 pixels), 2764800 is above
        // 691200 and below 11059200, so it is kept, while a request of 500000 becomes 921600.
        int bPSdst = mWidthDst * mHeightDst;
        if (biteRate > bPSdst * 3 / 4) {
            bPSdst = bPSdst * 12;
            if (biteRate < bPSdst) {
                bPSdst = biteRate;
            }
        }

        // Rotation handed to the encoder: 90 for the back camera and 270 for the front, the same
        // values switchCamera sets later.
        int degree = 0;
        if (currentCamera == Camera.CameraInfo.CAMERA_FACING_FRONT) {//1
            degree = 270;
        } else if (currentCamera == Camera.CameraInfo.CAMERA_FACING_BACK) {//0
            degree = 90;
        }

        if (mEncoder != null) {
            // 编码器退出: keep stopping until the old encoder reports state 3
            while (mEncoder.getState() != 3) {
                mEncoder.stop2();
            }
        }

        // Hardware mime types get a MediaCodecEncoder and the ffmpeg ones get an FFmpegEncoder;
        // FFmpegEncoder sizes its frame buffers from srcWidth/srcHeight as passed here.
        if (MediaFormat.MIMETYPE_VIDEO_AVC.equals(mimeType) || MediaFormat.MIMETYPE_VIDEO_HEVC.equals(mimeType)) {
            mEncoder = new MediaCodecEncoder();
        } else {
            mEncoder = new FFmpegEncoder();
        }
        mEncoder.configure(mimeType, srcWidth, srcHeight, mWidthDst, mHeightDst, frameDst, bPSdst, degree,
                mLocalFile, getContext().getExternalFilesDir(null).getPath());
        // The encoder reads the same queue onPreviewFrame fills, and encoding is set only after
        // start2, so frames are queued only once an encoder runs.
        mEncoder.setInputQueue(yUVQueue);
        mEncoder.setDataListener(encodeDataListener);
        mEncoder.start2();
        encoding = true;
    }

    public CameraView(Context context) {
        super(context, null);

        // Reads preview size and facing from styled attributes (defaults 1280x720, back camera);
        // with null attrs only the theme supplies values. The encoding size starts equal to the
        // preview size.
        TypedArray arr = context.getTheme().obtainStyledAttributes(null, R.styleable.CameraView,
                0, 0);
        mWidth = arr.getInteger(R.styleable.CameraView_cameraPreViewWidth, 1280);
        mHeight = arr.getInteger(R.styleable.CameraView_cameraPreViewHeight, 720);
        mWidthDst = mWidth;
        mHeightDst = mHeight;
        currentCamera = arr.getInteger(R.styleable.CameraView_cameraFacing, Camera.CameraInfo.CAMERA_FACING_BACK);
        arr.recycle();
        SurfaceHolder holder = getHolder();
        holder.addCallback(new CameraSurfaceCallback(this));
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CameraView,
                0, 0);
        mWidth = arr.getInteger(R.styleable.CameraView_cameraPreViewWidth, 1280);
        mHeight = arr.getInteger(R.styleable.CameraView_cameraPreViewHeight, 720);
        mWidthDst = mWidth;
        mHeightDst = mHeight;
        currentCamera = arr.getInteger(R.styleable.CameraView_cameraFacing, Camera.CameraInfo.CAMERA_FACING_BACK);
        arr.recycle();
        SurfaceHolder holder = getHolder();
        holder.addCallback(new CameraSurfaceCallback(this));
    }

    /**
     * 父容器调用启动预览 优先
     */
    public void startPreviewOuter() {
        // Reuses the held camera if there is one; otherwise opens the one named by currentCamera,
        // and if that fails no preview result is reported.
        if (mCamera != null) {
            startPreview(mCamera, currentCamera);
        } else {
            if (currentCamera == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mCamera = getBackCamera();
            } else {
                mCamera = getFrontCamera();
            }
            if (mCamera != null) {
                startPreview(mCamera, currentCamera);
            }
        }
    }

    /**
     * 停止编码推流
     */
    public void stopEncoder() {
        // Only signals the encoder; it finishes on its own thread, which is why startEncoder waits
        // for state 3 before replacing it.
        if (mEncoder != null) {
            mEncoder.stop2();
        }
        encoding = false;
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // If the other camera cannot be opened, the held camera is kept, or, if it was already
        // released, currentCamera still names it, so the fallback reopens it.
        Camera camera;
        if (currentCamera == Camera.CameraInfo.CAMERA_FACING_BACK) {
            camera = getFrontCamera();
        } else {
            camera = getBackCamera();
        }
        if (camera != null) {
            mCamera = camera;
        }
        if (mCamera == null) {
            if (currentCamera == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mCamera = getBackCamera();
            } else {
                mCamera = getFrontCamera();
            }
        }
        // A newly opened camera needs this view set as its preview callback again, and the
        // encoder's rotation follows the new facing. mEncoder is non-null here because encoding
        // only becomes true after startEncoder has created it.
        if (encoding) {//encoding does not stop
            startPreview(mCamera, currentCamera);//reset previewCallback
            if (currentCamera == 0) {
                mEncoder.setRotation(90);
            } else {
                mEncoder.setRotation(270);
            }
        } else {
            startPreview(mCamera, currentCamera);
        }
    }

    public static void setCamera(CameraView view, Camera mCamera) {
        view.mCamera = mCamera;
    }


    /**
     * Order matters: chooseBestPreviewSize updates mWidth/mHeight before they size the view and
     * become the preview size. The outcome goes to onStartPreviewResult, and is false with 0x0 for
     * a null camera or an IOException.
     */
    public final void startPreview(Camera mCamera, int currentCamera) {
        if (mCamera != null) {
            try {
                //实际上有两种设置预览图像显示方式：
                // 1、setDisplayOrientation()是将所有的图像都旋转指定角度；
                // 2、setRotation()是指定拍照的角色朝向，只在抓拍的图像上生效，而预览图像不会生效；
                mCamera.setPreviewCallback(this);
                mCamera.setDisplayOrientation(90);
                if (parameters == null) {
                    parameters = mCamera.getParameters();
                }
                parameters = mCamera.getParameters();
                // NV21 is the layout FFmpegEncoder converts frames from.
                parameters.setPreviewFormat(ImageFormat.NV21);

                chooseBestPreviewSize(mCamera);

                ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
                if (layoutParams == null) {
                    // The display is turned 90 degrees, so the view height is width * mWidth /
                    // mHeight: 303.75 * 1280 / 720 = 540 for a 1280x720 preview.
                    layoutParams = new ViewGroup.LayoutParams((int) (mScreenWidth * mScaleFactor),
                            (int) (mScreenWidth * mScaleFactor * mWidth / mHeight));
                } else {
                    layoutParams.width = (int) (mScreenWidth * mScaleFactor);
                    layoutParams.height = (int) (mScreenWidth * mScaleFactor * mWidth / mHeight);
                }
                this.setLayoutParams(layoutParams);

                parameters.setPreviewSize(mWidth, mHeight);
                // Flash and continuous focus are set only for camera 0, and only where supported.
                if (currentCamera == 0) {
                    //开启闪光灯
                    List<String> flashModes = parameters.getSupportedFlashModes();
                    if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                    }
                    //持续对焦指：相机会在对焦完成后自动重新启动对焦。此为设置中的注释
                    List<String> focusModes = parameters.getSupportedFocusModes();
                    if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    }
                }
                mCamera.setParameters(parameters);
                // setPreviewDisplay may throw the IOException caught below; runtime exceptions
                // from setParameters or startPreview are not caught here.
                mCamera.setPreviewDisplay(getHolder());
                mCamera.startPreview();
                if (encodeDataListener != null) {
                    encodeDataListener.onStartPreviewResult(true, mWidth, mHeight);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (encodeDataListener != null) {
                    encodeDataListener.onStartPreviewResult(false, 0, 0);
                }
            }
        } else {
            if (encodeDataListener != null) {
                encodeDataListener.onStartPreviewResult(false, 0, 0);
            }
        }
    }

    /**
     * 选择与编码宽高最接近的预览尺寸，结果写入 mWidth / mHeight
     *
     * @param mCamera 相机
     */
    public final void chooseBestPreviewSize(Camera mCamera) {
        // Keeps only sizes whose integer ratio width*100/height equals the target's (1280x720
        // gives 177). Among those it takes the closest by |dw|+|dh| whose width is at least
        // mWidthDst.
        Camera.Parameters parameters = mCamera.getParameters();
        final List<Camera.Size> supportedSizes = parameters.getSupportedPreviewSizes();

        List<Camera.Size> supportedSizesNew = new ArrayList<>();
        for (Camera.Size size : supportedSizes) {
            final int ratio = (size.width * 100) / size.height;
            final int ratioDst = (mWidthDst * 100) / mHeightDst;
            if (ratio == ratioDst) {
                supportedSizesNew.add(size);
            }
            Log.e("qyg", "width: " + size.width + ", height: " + size.height);
        }

        // Only differences below 10000 can win; if no size qualifies, sWidth/sHeight stay 0 and so
        // do mWidth/mHeight.
        int absResult = 10000;
        int sWidth = 0;
        int sHeight = 0;
        int width;
        int height;
        int absValue;

        // Example: target 1280x720 with sizes 1920x1080 and 960x540, both ratio 177. 960x540 is
        // rejected for its width, and 1920x1080 wins with a difference of 640+360 = 1000.
        if (!supportedSizesNew.isEmpty()) {
            Log.e("qyg", "supportedSizesNew size > 0");
            for (Camera.Size size :
                    supportedSizesNew) {
                width = size.width;
                height = size.height;
                Log.e("qyg", "supportedSizesNew --> width: " + width + ", height: " + height);
                absValue = Math.abs(mWidthDst - width) + Math.abs(mHeightDst - height);
                if (absValue == 0) {
                    Log.e("qyg", "supportedSizesNew --> absValue = 0 --> width: " + width + ", height: " + height);
                }
                if (absValue < absResult && mWidthDst <= width) {
                    absResult = absValue;
                    sWidth = width;
                    sHeight = height;
                }
            }
        } else {
            // 比例相同的size为空，返回差异最小的size
            for (Camera.Size size :
                    supportedSizes) {
                width = size.width;
                height = size.height;
                Log.e("qyg", "supportedSizes --> width: " + width + ", height: " + height);
                absValue = Math.abs(mWidthDst - width) + Math.abs(mHeightDst - height);
                if (absValue == 0) {
                    Log.e("qyg", "supportedSizes --> absValue = 0 --> width: " + width + ", height: " + height);
                }
                if (absValue < absResult) {
                    absResult = absValue;
                    sWidth = width;
                    sHeight = height;
                }
            }
        }

        // Fallback when no same-ratio size is at least as wide as the target: the closest
        // same-ratio size of any width. absResult is still 10000 here because nothing was picked.
        if (sWidth == 0 || sHeight == 0) {
            Log.e("qyg", "not found 比例相同 & 大于等于指定size");
            // 比例相同 + 指定宽高获取
            for (Camera.Size size :
                    supportedSizesNew) {
                width = size.width;
                height = size.height;
                Log.e("qyg", "supportedSizesNew --> width: " + width + ", height: " + height);
                absValue = Math.abs(mWidthDst - width) + Math.abs(mHeightDst - height);
                if (absValue == 0) {
                    Log.e("qyg", "supportedSizesNew --> absValue = 0 --> width: " + width + ", height: " + height);
                }
                if (absValue < absResult) {
                    absResult = absValue;
                    sWidth = width;
                    sHeight = height;
                }
            }
        }

        // Last fallback: the closest size of any ratio.
        if (sWidth == 0 || sHeight == 0) {
            Log.e("qyg", "not found 比例相同的");
            // 返回差异最小的size
            for (Camera.Size size :
                    supportedSizes) {
                width = size.width;
                height = size.height;
                Log.e("qyg", "supportedSizes --> width: " + width + ", height: " + height);
                absValue = Math.abs(mWidthDst - width) + Math.abs(mHeightDst - height);
                if (absValue == 0) {
                    Log.e("qyg", "supportedSizes --> absValue = 0 --> width: " + width + ", height: " + height);
                }
                if (absValue < absResult) {
                    absResult = absValue;
                    sWidth = width;
                    sHeight = height;
                }
            }
        }

        // These replace the preview size used by startPreview, onPreviewFrame and
        // getRealPreviewSize.
        mWidth = sWidth;
        mHeight = sHeight;

        Log.e("qyg", "getSupportedResolutions result width: " + mWidth + ", height: " + mHeight);
    }
}
