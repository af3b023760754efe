// Stand-in for the MMP mini-program SDK's camera (outside code, not served; a device): a camera error with its code (-2: closed for want of permission).
package com.meituan.mmp.lib.api.camera.view;

public class CameraException extends RuntimeException {
    private final int code;

    public CameraException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
