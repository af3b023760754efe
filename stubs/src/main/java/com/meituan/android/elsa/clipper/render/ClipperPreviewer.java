// Stand-in for the clipping SDK's ClipperPreviewer (com.meituan.android.elsa.clipper.render, outside code): its
// renderer draws the camera's frames turned and mirrored as set; rendering is not part of this app, so it keeps
// the rotation and mirroring it is given.
package com.meituan.android.elsa.clipper.render;

import android.content.Context;

import com.meituan.android.edfu.edfupreviewer.api.Previewer;

public class ClipperPreviewer implements Previewer {
    private int cameraRotation;
    private boolean flip;

    public ClipperPreviewer(Context context) {
    }

    public void setCameraRotation(int cameraRotation) {
        this.cameraRotation = cameraRotation;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    public int getCameraRotation() {
        return cameraRotation;
    }

    public boolean isFlip() {
        return flip;
    }
}
