/*
 * Opens a CustomCameraView with a front, then a back, CameraInfo and checks the rotation and
 * mirroring of its ClipperPreviewer. null is passed as the first argument of onCameraOpened, so
 * only the facing reaches this path.
 */
package com.meituan.android.elsa.clipper.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.meituan.android.edfu.camerainterface.camera.CameraInfo;
import com.meituan.android.edfu.edfucamera.cameraview.EdfuCameraView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomCameraViewTest {

    /** An opened front camera is drawn turned 90 degrees and mirrored, a back camera 270 unmirrored, by one previewer. */
    @Test
    public void openedCameraSetsItsPreviewersTurn() {
        CustomCameraView view = new CustomCameraView(RuntimeEnvironment.getApplication());

        view.onCameraOpened(null, new CameraInfo(EdfuCameraView.FACING_FRONT));
        ClipperPreviewer previewer = (ClipperPreviewer) view.getPreviewer();
        assertEquals(90, previewer.getCameraRotation());
        assertTrue(previewer.isFlip());

        view.onCameraOpened(null, new CameraInfo(EdfuCameraView.FACING_BACK));
        // assertSame shows that reopening with another facing reconfigures the same previewer
        // instead of creating a new one.
        assertSame(previewer, view.getPreviewer());
        assertEquals(270, previewer.getCameraRotation());
        assertFalse(previewer.isFlip());
    }
}
