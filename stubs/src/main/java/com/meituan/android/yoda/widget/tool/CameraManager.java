// Stand-in for the Yoda verification SDK's face camera (a device): it shows a plain preview in the page and takes the
// frames the device hands it (onFrame); while previewing with a ready detector, each frame counts as one face
// (FaceLivenessDet holds no model), and three frames make a capture: the page hears of the face, then gets the frames.
package com.meituan.android.yoda.widget.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.facedetection.algo.FaceLivenessDet;
import com.meituan.android.yoda.model.FaceDetectionResult;
import com.meituan.android.yoda.retrofit.Error;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraManager {
    public static final int FRAMES = 3;
    /** The front camera, as the verification service names it (0: none named). */
    public static final int FRONT = 1;
    private static final CameraManager INSTANCE = new CameraManager();

    /** What the last capture measured (frames taken, camera used), for the page's reports. */
    public final Map<String, Object> paraList = new HashMap<>();
    public boolean videoRecord;
    private final List<Bitmap> frames = new ArrayList<>();
    private FaceLivenessDet detector;
    private IDetection detection;
    private View preview;
    private boolean previewing;
    private int which;

    public interface IDetection {
        void onSuccess();

        void onBitmapReady(Bitmap[] bitmaps, FaceDetectionResult[] results);

        void onFileReady(File file);

        void onError(Error error);

        void onCameraReleased();
    }

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    public void setFaceLivenessDet(FaceLivenessDet detector) {
        this.detector = detector;
    }

    public void setIDetection(IDetection detection) {
        this.detection = detection;
    }

    /** The camera the service asked for (FRONT). */
    public void setWhich(int which) {
        this.which = which;
    }

    public void openCamera(Context context, ViewGroup container, int width, int height) {
        preview = new View(context);
        preview.setBackgroundColor(Color.DKGRAY);
        container.addView(preview, 0, new ViewGroup.LayoutParams(width, height));
        startPreview();
    }

    public void closeCamera(ViewGroup container) {
        stopPreview();
        if (preview != null) {
            container.removeView(preview);
            preview = null;
        }
        if (detection != null) {
            detection.onCameraReleased();
        }
    }

    public void startPreview() {
        previewing = preview != null;
        frames.clear();
    }

    public void stopPreview() {
        previewing = false;
        frames.clear();
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /** A frame from the device's camera. */
    public void onFrame(Bitmap frame) {
        if (!previewing || detection == null || detector == null || !detector.isReady()) {
            return;
        }
        frames.add(frame);
        if (frames.size() < FRAMES) {
            return;
        }
        Bitmap[] bitmaps = frames.toArray(new Bitmap[0]);
        FaceDetectionResult[] results = new FaceDetectionResult[bitmaps.length];
        for (int i = 0; i < bitmaps.length; i++) {
            int w = bitmaps[i].getWidth();
            int h = bitmaps[i].getHeight();
            results[i] = new FaceDetectionResult(new Rect(0, 0, w, h), new Point[]{new Point(w / 3, h / 3),
                    new Point(2 * w / 3, h / 3), new Point(w / 2, h / 2), new Point(w / 3, 2 * h / 3), new Point(2 * w / 3, 2 * h / 3)});
        }
        paraList.put("frames", bitmaps.length);
        paraList.put("camera", which);
        stopPreview();
        detection.onSuccess();
        detection.onBitmapReady(bitmaps, results);
    }
}
