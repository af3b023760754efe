// Stand-in for the camera SDK's camera controller (com.meituan.android.edfu.camerainterface.camera, outside code):
// the camera is a device this app's host hasn't, so it only keeps the facing of the camera last opened.
package com.meituan.android.edfu.camerainterface.camera;

public class CameraController {
    private int cameraFacing;

    public int getCameraFacing() {
        return cameraFacing;
    }

    public void onOpened(CameraInfo cameraInfo) {
        cameraFacing = cameraInfo.facing;
    }
}
