// Stand-in for the outside short-video SDK's recording types: the simple recording settings, the result and the callbacks.
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Holds the recording settings, result and listener types as plain fields and interfaces, with no
 * behaviour.
 */
public class TXRecordCommon {
    public static class TXUGCSimpleConfig {
        public int videoQuality;
        public Bitmap watermark;
        public float watermarkX;
        public float watermarkY;
        public boolean isFront;
        public boolean touchFocus;
        public int minDuration;
        public int maxDuration;
        public boolean needEdit;
    }

    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle bundle);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }
}
