/*
 * Runs the capture screen for a subclass, which supplies onAutoFocus and onIDCardCaptured. The
 * camera is opened in onResume and released in onPause, and it is opened only once the camera
 * permission is held. It is attached to the layout's surface both when opened and again in
 * surfaceCreated, because either can come first. The orientation listener keeps
 * mScreenExifOrientation current, and create reads it when a picture arrives. A picture then goes
 * through create and createBitmap, is written to outputDir and is passed to onIDCardCaptured.
 */
package com.meituan.android.paybase.idcard;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.idcard.utils.IdCardHelper;
import com.meituan.android.paybase.idcard.widgets.RotateImageView;
import com.meituan.android.paybase.utils.StatisticsLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The camera screen of the ID-card flow. It shows the back camera's preview under a mask, follows
 * the device's orientation (mScreenExifOrientation, 0/90/180/270), and on the capture button takes
 * a picture, turns and crops it (create), saves it as a JPEG in the "outputDir" extra (the flow's
 * cache when absent) and hands the file to onIDCardCaptured.
 */
public abstract class OcrCaptureActivity extends PayBaseActivity implements SurfaceHolder.Callback,
        View.OnClickListener {
    /**
     * Request code for the camera permission request; onRequestPermissionsResult acts only on
     * results carrying this code.
     */
    private static final int REQ_CAMERA_PERMISSION = 21;
    /**
     * JPEG compression quality, 0 to 100, for the saved photo.
     */
    private static final int JPEG_QUALITY = 90;

    protected ImageView img_cancel;
    protected RotateImageView img_mask;
    protected ImageView img_mask_desc;
    protected View bottom_layout;
    /**
     * Null whenever the camera is closed or failed to open; openCamera, releaseCamera, takePicture
     * and the surface callbacks all check it.
     */
    protected Camera mCamera;
    protected int curCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Device orientation rounded to 0, 90, 180 or 270. It changes only on the orientation
     * listener's thread of callbacks.
     */
    protected int mScreenExifOrientation;
    protected final Point mWindowSize = new Point();
    private SurfaceHolder surfaceHolder;
    private OrientationEventListener orientationListener;
    /**
     * Folder the photo is written to: the "outputDir" extra, or the ID-card cache folder when that
     * extra is missing or empty.
     */
    private String outputDir;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.paybase__ocr_activity_capture);
        // Screen size in pixels, read once; it is not updated on later rotation.
        getWindowManager().getDefaultDisplay().getSize(mWindowSize);
        outputDir = getIntent().getStringExtra("outputDir");
        if (TextUtils.isEmpty(outputDir)) {
            outputDir = IdCardHelper.getCacheDir(this).getPath();
        }
        img_cancel = (ImageView) findViewById(R.id.img_cancel);
        img_mask = (RotateImageView) findViewById(R.id.img_mask);
        img_mask_desc = (ImageView) findViewById(R.id.img_mask_desc);
        bottom_layout = findViewById(R.id.bottom_layout);
        img_cancel.setOnClickListener(this);
        findViewById(R.id.btn_capture).setOnClickListener(this);
        surfaceHolder = ((SurfaceView) findViewById(R.id.surface)).getHolder();
        surfaceHolder.addCallback(this);
        // Created here but enabled only between onResume and onPause, so it reports nothing while
        // the screen is in the background.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Rounds to the nearest quarter turn. For example, 44 gives 89/90*90 = 0, 46 gives
                // 91/90*90 = 90, and 320 gives 365/90*90 = 360, which % 360 turns into 0. So
                // angles from 315 up to 359 count as 0.
                int degrees = ((orientation + 45) / 90 * 90) % 360;
                if (degrees != mScreenExifOrientation) {
                    mScreenExifOrientation = degrees;
                    rotateView(degrees);
                }
            }
        };
        // Only asks for the permission here. openCamera in onResume returns early until it is
        // granted, and the grant result then opens the camera itself.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and after each return to the screen, so the camera is reopened on
        // every resume.
        orientationListener.enable();
        openCamera();
    }

    @Override
    protected void onPause() {
        // The camera is released before super.onPause so another app can open it while this screen
        // is in the background.
        orientationListener.disable();
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CAMERA_PERMISSION) {
            // An empty result (a cancelled request) counts as a refusal, and the screen closes.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                finish();
            }
        }
    }

    private void openCamera() {
        // Returns early so a second call, from onResume and from the permission result, neither
        // opens the camera twice nor opens it without permission.
        if (mCamera != null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            mCamera = Camera.open(curCameraId);
            mCamera.setDisplayOrientation(getCameraDisplayOrientation(curCameraId));
            // The surface may not exist yet on the first resume; surfaceCreated attaches the
            // holder again and starts the preview once it does.
            mCamera.setPreviewDisplay(surfaceHolder);
            mCamera.startPreview();
            // The focus result is passed to the subclass's onAutoFocus.
            mCamera.autoFocus((success, camera) -> onAutoFocus(success));
        } catch (IOException | RuntimeException e) {
            StatisticsLogger.logException(e);
            // Any failure leaves mCamera null, so the capture button does nothing until a later
            // resume opens the camera.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_cancel) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_capture) {
            takePicture();
        }
    }

    /**
     * Does nothing while the camera is closed. The JPEG callback is the only one given, so data
     * reaching onPictureTaken is JPEG bytes.
     */
    private void takePicture() {
        if (mCamera != null) {
            mCamera.takePicture(null, null, (data, camera) -> onPictureTaken(data));
        }
    }

    /** Saves the picture as cut by create and hands its file on; the preview then goes on. */
    void onPictureTaken(byte[] data) {
        Bitmap bitmap = create(data);
        // A picture that cannot be decoded is dropped, and nothing is saved or reported.
        if (bitmap == null) {
            return;
        }
        File dir = new File(outputDir);
        // Named by the capture time in milliseconds, so repeated captures in the same folder get
        // separate files.
        File file = new File(dir, "idcard_" + System.currentTimeMillis() + ".jpg");
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            }
        } catch (IOException e) {
            StatisticsLogger.logException(e);
            return;
        }
        // The camera stops its preview once a picture is taken, so it is restarted before the
        // result is handed on.
        if (mCamera != null) {
            mCamera.startPreview();
        }
        onIDCardCaptured(file.getPath());
    }

    /** The whole picture, turned as the screen shows it. */
    public Bitmap create(byte[] data) {
        // The rectangle 0, 0, MAX_VALUE, MAX_VALUE is clamped to the whole picture in
        // createBitmap. For example, a device held at 90 with a display orientation of 90 turns
        // the picture by 180.
        return createBitmap(data, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE,
                curCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT,
                (mScreenExifOrientation + getCameraDisplayOrientation(curCameraId)) % 360);
    }

    /**
     * Decodes the JPEG, turns it by degrees (mirrored first for the front camera) and cuts out the
     * rectangle x, y, w, h of the turned picture, kept inside it.
     */
    protected Bitmap createBitmap(byte[] data, int x, int y, int w, int h, boolean mirror, int degrees) {
        Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (source == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        if (mirror) {
            // The scale is applied before the rotation, so the mirror flips the picture as the
            // sensor took it, not after it has been turned.
            matrix.postScale(-1, 1);
        }
        matrix.postRotate(degrees);
        Bitmap turned = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // The origin is kept inside the turned picture, and the width and height are cut to what
        // remains past it. For example, for a 1200x1600 picture with x = 0 and w = MAX_VALUE, the
        // result is 1200 wide, and x = 5000 gives left = 1199 and width 1. The long cast keeps the
        // comparison in long.
        int left = Math.max(0, Math.min(x, turned.getWidth() - 1));
        int top = Math.max(0, Math.min(y, turned.getHeight() - 1));
        int width = (int) Math.min((long) w, turned.getWidth() - left);
        int height = (int) Math.min((long) h, turned.getHeight() - top);
        return Bitmap.createBitmap(turned, left, top, width, height);
    }

    /** The angle the camera's picture must turn by to stand as the screen shows it. */
    protected int getCameraDisplayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera. For a sensor orientation of 270 on an unrotated screen, (360 - 270 %
            // 360) % 360 gives 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera. For a sensor orientation of 90 on an unrotated screen, (90 - 0 + 360) % 360
        // gives 90. At ROTATION_90 it gives 0.
        return (info.orientation - degrees + 360) % 360;
    }

    /** Turns the screen's controls to the device's orientation. */
    public void rotateView(int degrees) {
        // Turns the cancel button against the device, so it stays upright. At 0 the value is 360,
        // which looks the same as 0.
        img_cancel.setRotation(360 - degrees);
    }

    /**
     * Called with the result of the single autofocus started when the camera opens.
     */
    public abstract void onAutoFocus(boolean success);

    /**
     * Called with the saved JPEG's path once the file has been written.
     */
    public abstract void onIDCardCaptured(String savePath);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera may have been opened before this surface existed, so the preview is attached
        // and started here.
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (IOException e) {
                StatisticsLogger.logException(e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
