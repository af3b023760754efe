package com.sankuai.meituan.mapsdk.core.widgets;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.maps.MapView;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapDefaults;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map's scale bar: as long, in pixels, as the round length its label names. */
@RunWith(RobolectricTestRunner.class)
public class ScaleWidgetTest {

    @Test
    public void theBarIsAsLongAsTheLengthOfItsZoomLevel() {
        MapRenderer renderer = new MapRenderer(1000, 800, new CameraPosition(MapDefaults.DEFAULT_TARGET, 12.5f, 0, 0));
        MapImpl map = new MapImpl(renderer);
        map.setMapView(new MapView(RuntimeEnvironment.getApplication(), 0));
        ScaleWidget.ScaleStyle style = new ScaleWidget.ScaleStyle(24, false, Color.BLACK, Color.WHITE, Color.BLACK,
                Color.WHITE, 24, true, Color.BLACK, Color.WHITE, Color.BLACK, Color.WHITE);
        ScaleWidget scale = new ScaleWidget(map.getScreenUiManager(), style);

        // zoom 12.5 is level 10 (zoom less 2 in the renderer's zoom mode): 1 km
        assertEquals(1000 / renderer.getMetersPerPixelAtLatitude(MapDefaults.DEFAULT_TARGET, 12.5), scale.width, 1.5);
        // zoom 16 is level 14: 50 m
        scale.setZoom(16f);
        assertEquals(50 / renderer.getMetersPerPixelAtLatitude(MapDefaults.DEFAULT_TARGET, 16), scale.width, 1.5);
        // past zoom 20 the bar keeps the last level's length, 2 m at zoom 20
        scale.setZoom(25f);
        assertEquals(2 / renderer.getMetersPerPixelAtLatitude(MapDefaults.DEFAULT_TARGET, 20), scale.width, 1.5);
    }
}
