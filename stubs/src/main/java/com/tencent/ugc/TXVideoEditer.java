// Stand-in for the outside short-video SDK's editor (a codec engine, not rebuilt): it keeps the source and the
// settings it is given, but no codec runs, so a preview ends at once, no thumbnail comes, and generating a video ends failed.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Keeps the path from setVideoPath and the preview and generate listeners; starting playback
 * answers onPreviewFinished at once, and generateVideo always reports failure.
 */
public class TXVideoEditer {
    public interface TXVideoPreviewListener {
        void onPreviewProgress(int time);

        void onPreviewFinished();
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoProcessListener {
        void onProcessProgress(float progress);

        void onProcessComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    private String videoPath;
    private TXVideoPreviewListener previewListener;
    private TXVideoGenerateListener generateListener;

    public TXVideoEditer(Context context) {
    }

    /** 0 for a file that exists, -1 otherwise. */
    public int setVideoPath(String path) {
        if (path == null || !new File(path).isFile()) {
            return -1;
        }
        videoPath = path;
        return 0;
    }

    public void setFilter(Bitmap bmp) {
    }

    public void setSpecialRatio(float ratio) {
    }

    public void pausePlay() {
    }

    public void startPlayFromTime(long startTimeMs, long endTimeMs) {
        if (previewListener != null) {
            previewListener.onPreviewFinished();
        }
    }

    public void release() {
        videoPath = null;
    }

    public void setCutFromTime(long startTimeMs, long endTimeMs) {
    }

    public void cancel() {
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        previewListener = listener;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        generateListener = listener;
    }

    public void setVideoProcessListener(TXVideoProcessListener listener) {
    }

    public void setThumbnailListener(TXThumbnailListener listener) {
    }

    public void getThumbnail(int count, int width, int height, boolean fast, TXThumbnailListener listener) {
    }

    /**
     * Unlike the SDK, which encodes the output and reports progress, this stub only sends a failed
     * result and never writes outputPath.
     */
    public void generateVideo(int videoCompressedResolution, String outputPath) {
        if (generateListener != null) {
            generateListener.onGenerateComplete(failed());
        }
    }

    private TXVideoEditConstants.TXGenerateResult failed() {
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        result.retCode = TXVideoEditConstants.GENERATE_RESULT_FAILED;
        result.descMsg = videoPath == null ? "no video" : "no codec";
        return result;
    }
}
