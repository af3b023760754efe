// Stand-in for the outside short-video SDK's recorder (the camera is a device and the encoder a codec engine, not
// rebuilt): one recorder for the process. A preview starts on the view it is given but no frame comes, so a
// recording that is stopped ends failed, with no video, and no snapshot is taken.
package com.tencent.ugc;

import android.content.Context;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXUGCRecord {
    public interface VideoCustomProcessListener {
        int onTextureCustomProcess(int textureId, int width, int height);

        void onDetectFacePoints(float[] points);

        void onTextureDestroyed();
    }

    private static volatile TXUGCRecord instance;
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener recordListener;
    private TXCloudVideoView previewView;
    private String videoPath;
    private String coverPath;

    private TXUGCRecord() {
    }

    public static TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            synchronized (TXUGCRecord.class) {
                if (instance == null) {
                    instance = new TXUGCRecord();
                }
            }
        }
        return instance;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    /** 0: the preview is on the view (no camera frame comes); -1 without settings or a view. */
    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        if (config == null || view == null) {
            return -1;
        }
        previewView = view;
        return 0;
    }

    public boolean switchCamera(boolean isFront) {
        return previewView != null;
    }

    public void stopCameraPreview() {
        previewView = null;
    }

    /** 0 when a preview is on, -1 otherwise (no frames to record without one). */
    public int startRecord(String videoPath, String coverPath) {
        if (previewView == null) {
            return -1;
        }
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        return 0;
    }

    public int pauseRecord() {
        return videoPath == null ? -1 : 0;
    }

    /** Ends the recording: no frame was encoded, so the result is a failure (-1) without a video. */
    public int stopRecord() {
        if (videoPath == null) {
            return -1;
        }
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.retCode = -1;
        result.descMsg = "no camera frames";
        result.coverPath = coverPath;
        videoPath = null;
        coverPath = null;
        if (recordListener != null) {
            recordListener.onRecordComplete(result);
        }
        return 0;
    }

    public void snapshot(TXRecordCommon.ITXSnapshotListener listener) {
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        recordListener = listener;
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
    }

    public void release() {
        previewView = null;
        videoPath = null;
        coverPath = null;
        recordListener = null;
    }
}
