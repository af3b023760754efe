// Stand-in for the MMP mini-program SDK's camera (outside code, not served; a device): what a camera view tells of its camera; each event does nothing unless overridden.
package com.meituan.mmp.lib.api.camera.view;

import java.io.File;

public abstract class CameraListener {
    public void onCameraError(CameraException exception) {
    }

    public void onVideoTaken(File video) {
    }

    public void onCameraClosed() {
    }

    public void onPictureTaken(byte[] image) {
    }
}
