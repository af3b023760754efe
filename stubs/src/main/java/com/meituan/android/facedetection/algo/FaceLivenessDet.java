// Stand-in for the face-detection SDK's liveness detector (a device algorithm that is not served): holds no model;
// the camera stand-in takes each frame it is given as one face, whole-frame.
package com.meituan.android.facedetection.algo;

import android.content.Context;

public class FaceLivenessDet {
    private boolean ready;

    public void init(Context context) {
        ready = true;
    }

    public void release() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }
}
