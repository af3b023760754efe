// Stand-in for the camera SDK's EdfuCameraView (com.meituan.android.edfu.edfucamera.cameraview, outside code): a
// view showing a camera's frames through its previewer. The camera is a device: no frames come; when a camera
// is reported opened, its facing is kept by the view's controller.
package com.meituan.android.edfu.edfucamera.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.edfu.camerainterface.camera.CameraController;
import com.meituan.android.edfu.camerainterface.camera.CameraInfo;
import com.meituan.android.edfu.edfupreviewer.api.Previewer;

public class EdfuCameraView extends FrameLayout {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    private final CameraController cameraController = new CameraController();

    public EdfuCameraView(Context context) {
        super(context);
    }

    public EdfuCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Previewer createPreviewer(Context context) {
        return null;
    }

    public Previewer getPreviewer() {
        return createPreviewer(getContext());
    }

    public CameraController getCameraController() {
        return cameraController;
    }

    public void onCameraOpened(Object camera, CameraInfo cameraInfo) {
        cameraController.onOpened(cameraInfo);
    }
}
