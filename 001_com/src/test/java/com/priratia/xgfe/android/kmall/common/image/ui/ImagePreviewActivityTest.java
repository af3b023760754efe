/*
 * Starts ImagePreviewActivity with the extras its route supplies. The activity should read the
 * title and position, finish at once and hand the images on. Whether a viewer activity is actually
 * started depends on the route table being in the build. So the test checks either the viewer
 * intent's target path and JSON image array, or the router's log line reporting that no page
 * exists for the mini-program route.
 */
package com.priratia.xgfe.android.kmall.common.image.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    @Test
    public void thePreviewHandsItsImagesToTheMiniProgramViewerAndCloses() {
        // the extras the route /mall/page/imagePreview puts on its intent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putExtra("imgUrls", "http://img/a.jpg,http://img/b.jpg")
                .putExtra("title", "goods")
                .putExtra("position", 2);
        // setup runs the activity through resume, and by then it has already called finish.
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();

        // The fields come from the title and position extras.
        assertEquals("goods", activity.title);
        assertEquals(2, activity.position);
        assertTrue(activity.isFinishing());
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        if (viewer != null) {
            // the route table is in the build: the viewer page opens with both images
            Uri target = Uri.parse(viewer.getStringExtra("targetPath"));
            assertEquals("/packages/image-view/index", target.getPath());
            assertEquals("[\"http://img/a.jpg\",\"http://img/b.jpg\"]", target.getQueryParameter("imgUrls"));
        } else {
            // without it the router is still asked for the mini-program page
            assertTrue(ShadowLog.getLogsForTag("XGRouter").stream()
                    .anyMatch(log -> "no page for route /msc".equals(log.msg)));
        }
    }
}
