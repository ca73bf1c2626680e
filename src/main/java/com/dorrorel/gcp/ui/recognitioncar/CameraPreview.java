package com.dorrorel.gcp.ui.recognitioncar;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The camera's live picture: a surface the camera draws its preview on. The screen that holds it
 * opens and releases the camera; this view only hands its surface to the camera and restarts the
 * preview when the surface changes.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera mCamera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        // Registers this view for its own surface's life cycle; without it the camera never
        // receives the surface and no preview is drawn.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The camera must hold the surface before startPreview is called, so these two steps
            // keep this order.
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // The camera was released already (the screen is going) or could not take the surface.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A change can arrive with no surface behind the holder; the camera is then left
        // untouched.
        if (holder.getSurface() == null) {
            return;
        }
        try {
            // The preview must stop before the camera takes the changed surface.
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Nothing to do: the screen stops the preview and releases the camera itself.
    }
}
