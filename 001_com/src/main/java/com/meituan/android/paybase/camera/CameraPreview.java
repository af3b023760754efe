package com.meituan.android.paybase.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meituan.android.paybase.utils.StatisticsLogger;

import java.io.IOException;

/**
 * The camera's live picture, as wide as the space given and as tall as the preview's aspect
 * ratio asks (the preview is turned 90 degrees, so its width runs down the screen).
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera camera;
    private final int previewWidth;

    public CameraPreview(Context context, Camera camera, int previewWidth) {
        super(context);
        this.camera = camera;
        this.previewWidth = previewWidth;
        getHolder().addCallback(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            setMeasuredDimension(previewWidth, previewWidth * size.width / size.height);
        } catch (RuntimeException e) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            StatisticsLogger.logException(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
