/*
 * Camera view that supplies its own clip previewer and, whenever a camera opens, sets that
 * previewer's rotation and mirroring from which way the camera faces.
 */
package com.meituan.android.elsa.clipper.render;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.edfu.edfucamera.cameraview.EdfuCameraView;
import com.meituan.android.edfu.edfupreviewer.api.Previewer;
import com.meituan.android.paladin.Paladin;

public class CustomCameraView extends EdfuCameraView {
    public Previewer previewer;

    static {
        Paladin.record(396255387281835220L);
    }

    public CustomCameraView(Context context) {
        super(context);
    }

    public CustomCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Previewer createPreviewer(Context context) {
        // The previewer is created on the first call and reused after that, so repeated calls
        // return the same instance.
        if (previewer == null) {
            previewer = new ClipperPreviewer(context);
        }
        return previewer;
    }

    @Override
    public void onCameraOpened(Object obj, com.meituan.android.edfu.camerainterface.camera.CameraInfo cameraInfo) {
        // The base handling runs first. A front camera then gets rotation 90 with flipping on, and
        // any other facing gets 270 with flipping off.
        super.onCameraOpened(obj, cameraInfo);
        ((ClipperPreviewer)getPreviewer()).setCameraRotation(getCameraController().getCameraFacing() == FACING_FRONT ? 90 : 270);
        ((ClipperPreviewer)getPreviewer()).setFlip(getCameraController().getCameraFacing() == FACING_FRONT ? true : false);
    }
}
