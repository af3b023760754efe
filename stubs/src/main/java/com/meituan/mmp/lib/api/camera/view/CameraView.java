// Stand-in for the MMP mini-program SDK's camera (outside code, not served; a device): a camera view on a mini-program page. No camera device
// runs here: a picture is the view's blank frame, encoded as JPEG at the set quality; a recording is an
// empty file; the camera closes when the view leaves its window.
package com.meituan.mmp.lib.api.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.meituan.mmp.lib.api.camera.options.Facing;
import com.meituan.mmp.lib.api.camera.options.Flash;
import com.meituan.mmp.lib.api.camera.options.SessionType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class CameraView extends FrameLayout {
    private String token;
    private int pageId;
    private boolean cropOutput;
    private CameraListener cameraListener;
    private CameraListener operateListener;
    private int jpegQuality = 90;
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;
    private Size scanArea;
    private SessionType sessionType = SessionType.PICTURE;
    private boolean started;
    private File recording;

    /** A camera view for the call that holds the privacy token. */
    public CameraView(Context context, String token) {
        super(context);
        this.token = token;
        setBackgroundColor(Color.BLACK);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setCropOutput(boolean cropOutput) {
        this.cropOutput = cropOutput;
    }

    public void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    /** The listener of the current operation (a picture, a recording's end). */
    public void setOperateListener(CameraListener listener) {
        this.operateListener = listener;
    }

    public void setJpegQuality(int quality) {
        this.jpegQuality = quality;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    public Facing getFacing() {
        return facing;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public Size getScanArea() {
        return scanArea;
    }

    public void setScanArea(Size scanArea) {
        this.scanArea = scanArea;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    /** Takes a picture of the view's frame (blank: no camera) and hands the JPEG to the operation's listener. */
    public void takePicture() {
        Bitmap frame = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, jpegQuality, jpeg);
        frame.recycle();
        if (operateListener != null) {
            operateListener.onPictureTaken(jpeg.toByteArray());
        }
    }

    public boolean isRecording() {
        return recording != null;
    }

    /** Records into the file; a picture-only session can't record. */
    public void startRecording(File file) {
        if (sessionType != SessionType.VIDEO) {
            notifyError(new CameraException(-1, "session takes no video"));
            return;
        }
        recording = file;
    }

    /** Ends the recording: its file (empty: no camera) goes to the operation's listener, else the camera's. */
    public void stopRecording() {
        File video = recording;
        recording = null;
        if (video == null) {
            return;
        }
        try {
            video.getParentFile().mkdirs();
            video.createNewFile();
        } catch (IOException e) {
            notifyError(new CameraException(-1, e.getMessage()));
            return;
        }
        CameraListener listener = operateListener != null ? operateListener : cameraListener;
        if (listener != null) {
            listener.onVideoTaken(video);
        }
    }

    private void notifyError(CameraException error) {
        CameraListener listener = operateListener != null ? operateListener : cameraListener;
        if (listener != null) {
            listener.onCameraError(error);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (started) {
            started = false;
            recording = null;
            if (cameraListener != null) {
                cameraListener.onCameraClosed();
            }
        }
    }
}
