// Stand-in for the live SDK's short-video recorder interface (outside code, not served): camera preview and recording.
package com.sankuai.meituan.mtlive.ugc.library.interfaces;

import com.sankuai.meituan.mtlive.ugc.library.PreviewContainer;
import com.sankuai.meituan.mtlive.ugc.library.RecordConfig;
import com.sankuai.meituan.mtlive.ugc.library.SnapshotListener;
import com.sankuai.meituan.mtlive.ugc.library.VideoRecordListener;

/**
 * Covers preview, recording in parts and snapshots, with listeners for record events and per-frame
 * texture processing; it declares calls only.
 */
public interface UgcRecorder {
    interface VideoProcessListener {
        int onTextureCustomProcess(int textureId, int width, int height);

        void onDetectFacePoints(float[] points);

        void onTextureDestroyed();
    }

    PartsManager getPartsManager();

    int startCameraPreview(RecordConfig config, PreviewContainer previewContainer);

    boolean switchCamera(boolean isFront);

    void release();

    void stopCameraPreview();

    int startRecord(String videoPath, String coverPath);

    int stopRecord();

    int pauseRecord();

    void takeSnapshot(SnapshotListener listener);

    void setRecordListener(VideoRecordListener listener);

    void setProcessListener(VideoProcessListener listener);
}
