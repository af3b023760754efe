// Stand-in for the face-detection SDK's liveness detector (a device algorithm that is not served): holds no model and detects nothing.
package com.meituan.android.facedetection.algo;

public class FaceLivenessDet {
}
