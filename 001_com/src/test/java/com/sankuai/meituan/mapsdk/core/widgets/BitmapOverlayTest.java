/*
 * Checks a bitmap overlay widget on a 1000×800 renderer. It registers its bitmap with the renderer
 * under an image id and places it from its layout margins in dp. A second bitmap keeps that id but
 * swaps the image name. Destroying the overlay clears the id and the renderer's entry.
 */
package com.sankuai.meituan.mapsdk.core.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.maps.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A widget's bitmap drawn over the map by the renderer, placed by its layout, and replaced. */
@RunWith(RobolectricTestRunner.class)
public class BitmapOverlayTest {

    @Test
    public void aBitmapIsDrawnAtItsCornerAndANewOneTakesItsPlaceUnderTheSameId() {
        // At density 2 each px value is half as many dp: margins 20 and 10 become 10 and 5, and
        // the 60×40 bitmap becomes 30×20.
        DensityUtils.setDensity(2f);
        try {
            drawAndReplace();
        } finally {
            // Reset in finally so that a failing assertion does not leave density 2 set for later
            // tests.
            DensityUtils.setDensity(0f);
        }
    }

    private void drawAndReplace() {
        MapRenderer renderer = new MapRenderer(1000, 800, null);
        MapImpl map = new MapImpl(renderer);
        ScreenImageManager manager = map.getScreenUiManager();
        BitmapOverlay overlay = new BitmapOverlay(manager);
        // The margins are set before the first update, and the position checked after it is
        // derived from them.
        ScreenImage image = overlay.images.get(0);
        image.getLayoutParams().leftMargin = 20;
        image.getLayoutParams().bottomMargin = 10;

        overlay.updateBitmap(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        int id = image.imageId;
        String firstName = image.imageName;
        assertNotEquals(0, id);
        assertEquals(firstName, renderer.getScreenImageName(id));
        // Bottom-left by default: margins from the view's bottom-left corner, sizes in dp.
        assertEquals(10f, image.screenPosition[0], 1e-6);
        assertEquals(5f, image.screenPosition[1], 1e-6);
        assertEquals(30f, image.size[0], 1e-6);
        assertEquals(20f, image.size[1], 1e-6);
        assertTrue(manager.isImageVisible(id));
        // The widget does not take taps on its image.
        assertFalse(manager.onScreenUiClick(id));

        // An 80 px wide bitmap at density 2 is 40 dp wide. The id stays, the name changes and no
        // previous name is kept.
        overlay.updateBitmap(Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888));
        assertEquals(id, image.imageId);
        assertNotEquals(firstName, image.imageName);
        assertEquals(image.imageName, renderer.getScreenImageName(id));
        assertNull(image.previousImageName);
        assertEquals(40f, image.size[0], 1e-6);

        overlay.destroy();
        // After destroy the id is 0, the value the first check ruled out for a live image.
        assertEquals(0, image.imageId);
        assertNull(renderer.getScreenImageName(id));
        assertFalse(manager.isImageVisible(id));
    }
}
