/*
 * Stand-in for the TUTK/Kalay SDK's VideoMonitor view, not the real SDK: draws the pictures that
 * the stand-in Camera decodes for the attached channel and reports the first one as ready.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tutk.IOTC.camera.InterfaceCtrl;

public class VideoMonitor extends View {

    public enum ScaleType {SCALE_ASPECT, SCALE_ASPECT_FILL, SCALE_TO_FIT}

    private volatile Camera camera;
    private volatile int avChannel = -1;
    private volatile boolean ready;
    private volatile Bitmap picture;
    private volatile InterfaceCtrl.MonitorListener monitorListener;
    private ScaleType scaleType = ScaleType.SCALE_ASPECT;

    public VideoMonitor(Context context) {
        super(context);
    }

    public VideoMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void TK_attachCamera(Camera camera, int avChannel) {
        TK_deattachCamera();
        this.camera = camera;
        this.avChannel = avChannel;
        ready = false;
        if (camera != null) camera.attach(this);
    }

    public void TK_deattachCamera() {
        Camera old = camera;
        if (old != null) old.detach(this);
        camera = null;
        avChannel = -1;
        ready = false;
    }

    public void TK_setMonitorListener(InterfaceCtrl.MonitorListener listener) {
        monitorListener = listener;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        postInvalidate();
    }

    /** The last picture drawn, or null. */
    public Bitmap getPicture() {
        return picture;
    }

    boolean isAttachedTo(Camera camera, int avChannel) {
        return this.camera == camera && this.avChannel == avChannel;
    }

    void render(Bitmap bitmap, boolean soft) {
        picture = bitmap;
        postInvalidate();
        if (!ready) {
            ready = true;
            InterfaceCtrl.MonitorListener listener = monitorListener;
            if (listener != null) listener.monitorIsReady(avChannel, soft);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = picture;
        if (bitmap == null) return;
        int w = getWidth();
        int h = getHeight();
        if (scaleType == ScaleType.SCALE_TO_FIT || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, w, h), null);
            return;
        }
        float sx = (float) w / bitmap.getWidth();
        float sy = (float) h / bitmap.getHeight();
        float s = scaleType == ScaleType.SCALE_ASPECT_FILL ? Math.max(sx, sy) : Math.min(sx, sy);
        int dw = Math.round(bitmap.getWidth() * s);
        int dh = Math.round(bitmap.getHeight() * s);
        int left = (w - dw) / 2;
        int top = (h - dh) / 2;
        canvas.drawBitmap(bitmap, null, new Rect(left, top, left + dw, top + dh), null);
    }
}
