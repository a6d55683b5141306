// Stand-in for Huawei HMS Scan Kit's RemoteView (unserved; only the members the code calls): a
// camera preview (android.hardware.Camera) whose frames are decoded with ZXing. Found codes go to
// the OnResultCallback; the frame brightness drives the OnLightVisibleCallBack.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.huawei.hms.ml.scan.HmsScan;

@SuppressWarnings("deprecation")
public class RemoteView extends FrameLayout implements SurfaceHolder.Callback {

    private static final int DARK_LUMA = 40;

    private final int scanMode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SurfaceView surfaceView;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private Camera camera;
    private boolean surfaceReady;
    private boolean resumed;
    private volatile boolean decoding;
    private Boolean lightVisible;
    private OnResultCallback resultCallback;
    private OnLightVisibleCallBack lightCallback;

    public RemoteView(Context context) {
        this(context, HmsScan.ALL_SCAN_TYPE);
    }

    public RemoteView(Context context, int scanMode) {
        super(context);
        this.scanMode = scanMode;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        resultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        lightCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onStart() {
        decodeThread = new HandlerThread("scan-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    public void onResume() {
        resumed = true;
        openCamera();
    }

    public void onPause() {
        resumed = false;
        closeCamera();
    }

    public void onStop() {
        if (decodeThread != null) {
            decodeThread.quitSafely();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    public void onDestroy() {
        closeCamera();
        removeAllViews();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }

    private void openCamera() {
        if (camera != null || !resumed || !surfaceReady) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setPreviewCallback(this::onFrame);
            camera.startPreview();
        } catch (Exception e) {
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void onFrame(byte[] data, Camera cam) {
        if (decoding || decodeHandler == null || data == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        decoding = true;
        decodeHandler.post(() -> {
            try {
                decodeFrame(data, size.width, size.height);
            } finally {
                decoding = false;
            }
        });
    }

    private void decodeFrame(byte[] nv21, int width, int height) {
        long sum = 0;
        int step = Math.max(1, width * height / 1024);
        int samples = 0;
        for (int i = 0; i < width * height; i += step) {
            sum += nv21[i] & 0xFF;
            samples++;
        }
        boolean dark = samples > 0 && sum / samples < DARK_LUMA;
        HmsScan[] found = ScanUtil.decode(
                new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false), scanMode);
        mainHandler.post(() -> {
            if (lightCallback != null && (lightVisible == null || lightVisible != dark)) {
                lightVisible = dark;
                lightCallback.onVisibleChanged(dark);
            }
            if (found.length > 0 && resultCallback != null) {
                resultCallback.onResult(found);
            }
        });
    }
}
