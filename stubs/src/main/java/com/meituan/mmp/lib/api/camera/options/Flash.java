// Stand-in for the MMP mini-program SDK's camera (outside code, not served; a device): a camera view's flash mode.
package com.meituan.mmp.lib.api.camera.options;

public enum Flash {
    OFF, ON, AUTO
}
