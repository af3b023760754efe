// Stand-in for the MMP mini-program SDK's camera (outside code, not served; a device): which camera a camera view uses.
package com.meituan.mmp.lib.api.camera.options;

public enum Facing {
    BACK, FRONT
}
