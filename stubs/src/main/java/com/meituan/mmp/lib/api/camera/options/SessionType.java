// Stand-in for the MMP mini-program SDK's camera (outside code, not served; a device): what a camera view's session takes: pictures, or pictures and video.
package com.meituan.mmp.lib.api.camera.options;

public enum SessionType {
    PICTURE, VIDEO
}
