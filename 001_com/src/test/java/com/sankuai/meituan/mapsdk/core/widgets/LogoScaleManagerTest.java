/*
 * Builds a map on a 1000×800 renderer attached to a map view. It checks the logo image against the
 * default margins as the scale bar's position changes, and that the scale image is transparent at
 * rest. Finally, destroying the map must remove every screen image.
 */
package com.sankuai.meituan.mapsdk.core.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.util.SparseArray;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.core.utils.DpUtils;
import com.sankuai.meituan.mapsdk.maps.MapView;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The logo and scale bar of a map in a view: one corner, the logo shown at rest, moved as a pair. */
@RunWith(RobolectricTestRunner.class)
public class LogoScaleManagerTest {

    /**
     * Returns the first screen image whose parent is a bitmap overlay, taken here as the logo, or
     * null if there is none.
     */
    private static ScreenImage logo(MapImpl map) {
        SparseArray<ScreenImage> images = map.getScreenUiManager().screenImages;
        for (int i = 0; i < images.size(); i++) {
            if (images.valueAt(i).getParent() instanceof BitmapOverlay) {
                return images.valueAt(i);
            }
        }
        return null;
    }

    @Test
    public void theLogoShowsInItsCornerAndMovesWithTheScaleWhereItFits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView view = new MapView(activity, 1);
        view.setMapViewOptions(new MapViewOptions());
        MapRenderer renderer = new MapRenderer(1000, 800, null);
        MapImpl map = new MapImpl(renderer, view.getMapKey(), null);
        map.setMapView(view);

        MapWidgetCallback widgets = map.getWidgets();
        ScreenImage logo = logo(map);
        assertNotNull("the bundled logo is drawn once the map is ready", logo);
        int[] margins = LogoScaleManager.DEFAULT_MARGINS;
        assertEquals(90, logo.getWidth());
        assertEquals(1f, logo.getAlpha(), 0f);
        // The default spot is bottom-left: x comes from margins[0] and y from margins[3], both
        // converted from px to dp.
        assertEquals(DpUtils.pxToDp(margins[0]), logo.screenPosition[0], 1e-3);
        assertEquals(DpUtils.pxToDp(margins[3]), logo.screenPosition[1], 1e-3);

        widgets.setScaleViewPosition(2);
        // Position 2 puts the pair bottom right, so x = 1000 − margins[2] − 90, where 90 is the
        // logo's width in px.
        assertEquals("bottom right", DpUtils.pxToDp(1000 - margins[2] - 90), logo.screenPosition[0], 1e-3);

        // a left margin as wide as the map leaves no room: the pair stays where it was
        widgets.setScaleViewPositionWithMargin(0, 0, 0, 1000, 0);
        assertEquals(DpUtils.pxToDp(1000 - margins[2] - 90), logo.screenPosition[0], 1e-3);
        // A left margin of 30 leaves room, so the logo moves to 30 px from the left and y becomes
        // 0.
        widgets.setScaleViewPositionWithMargin(0, 0, 0, 30, 0);
        assertEquals(DpUtils.pxToDp(30), logo.screenPosition[0], 1e-3);
        assertEquals(0f, logo.screenPosition[1], 1e-3);

        // the scale bar is hidden while the camera rests (animation off)
        SparseArray<ScreenImage> images = map.getScreenUiManager().screenImages;
        for (int i = 0; i < images.size(); i++) {
            if (images.valueAt(i).getParent() instanceof ScaleWidget) {
                assertEquals(0f, images.valueAt(i).getAlpha(), 0f);
            }
        }
        // Destroying the map removes every screen image, the logo's and the scale bar's included.
        map.destroy();
        assertEquals(0, map.getScreenUiManager().screenImages.size());
    }
}
