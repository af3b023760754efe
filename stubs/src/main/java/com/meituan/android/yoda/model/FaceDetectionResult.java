// Stand-in for the Yoda verification SDK's face found in a frame (outside code, not served): where it is and its key points.
package com.meituan.android.yoda.model;

import android.graphics.Point;
import android.graphics.Rect;

public class FaceDetectionResult {
    public Rect faceRect;
    public Point[] keyPoints;

    public FaceDetectionResult(Rect faceRect, Point[] keyPoints) {
        this.faceRect = faceRect;
        this.keyPoints = keyPoints;
    }
}
