// Stand-in for the camera SDK's CameraInfo (com.meituan.android.edfu.camerainterface.camera, outside code): the
// opened camera's facing.
package com.meituan.android.edfu.camerainterface.camera;

public class CameraInfo {
    public final int facing;

    public CameraInfo(int facing) {
        this.facing = facing;
    }
}
