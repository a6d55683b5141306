/*
 * Binds a CameraView's camera to the life of its drawing surface. When the surface is created it
 * opens the back camera if the view's current camera index is 0 and the front camera otherwise,
 * stores it on the view, then signals the view's encode listener. When the surface is destroyed it
 * releases the stored camera and stops the view's encoder; size changes are ignored.
 */
package com.syrano.encoder;

import android.view.SurfaceHolder;

public final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    public final CameraView cameraView;

    public CameraSurfaceCallback(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (CameraView.getCurrentCamera(this.cameraView) == 0) {
            CameraView.setCamera(this.cameraView, CameraView.openBackCamera(this.cameraView));
        } else {
            CameraView.setCamera(this.cameraView, CameraView.openFrontCamera(this.cameraView));
        }
        IEncodedDataListener encodeListener = cameraView.encodeDataListener;
        if (encodeListener != null) {
            encodeListener.onPrePared();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (CameraView.getCamera(this.cameraView) != null) {
            // Clearing the preview callback before stopping and releasing means no further frames
            // are delivered once the camera is gone.
            CameraView.getCamera(this.cameraView).setPreviewCallback(null);
            CameraView.getCamera(this.cameraView).stopPreview();
            CameraView.getCamera(this.cameraView).release();
            CameraView.setCamera(this.cameraView, null);
        }
        this.cameraView.stopEncoder();
    }
}
