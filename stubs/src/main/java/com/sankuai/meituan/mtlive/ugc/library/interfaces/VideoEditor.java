// Stand-in for the live SDK's short-video editing interface (outside code, not served): preview, cut, filter and generate a video.
package com.sankuai.meituan.mtlive.ugc.library.interfaces;

import android.graphics.Bitmap;

import com.sankuai.meituan.mtlive.ugc.library.GenerateResult;
import com.sankuai.meituan.mtlive.ugc.library.PreviewParam;

/**
 * Loads a video by path, previews it into the PreviewParam's view, then cuts, filters, thumbnails
 * and generates it, and reports each stage through its own listener interface.
 */
public interface VideoEditor {
    interface PreviewListener {
        void onPreviewProgress(int time);

        void onPreviewFinished();
    }

    interface GenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(GenerateResult result);
    }

    interface ProcessListener {
        void onProcessProgress(float progress);

        void onProcessComplete(GenerateResult result);
    }

    interface ThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    int setVideoPath(String videoAbsolutePath);

    void setFilter(Bitmap bmp);

    void setSpecialRatio(float ratio);

    void pausePlay();

    void startPlayFromTime(long startTimeMs, long endTimeMs);

    void release();

    void setCutFromTime(long startTimeMs, long endTimeMs);

    void cancel();

    void initWithPreview(PreviewParam cfg);

    void setPreviewListener(PreviewListener listener);

    void setGenerateListener(GenerateListener listener);

    void setProcessListener(ProcessListener listener);

    void setThumbnailListener(ThumbnailListener listener);

    void requestThumbnails(int count, int width, int height, boolean isVertical, ThumbnailListener listener);

    void generateVideo(int videoCompressedResolution, String videoPath);
}
