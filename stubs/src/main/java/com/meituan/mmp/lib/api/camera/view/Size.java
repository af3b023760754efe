// Stand-in for the MMP mini-program SDK's camera (outside code, not served; a device): a size in pixels.
package com.meituan.mmp.lib.api.camera.view;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
