/*
 * Checks that weather settings given to a WeatherController are stored on the controller and
 * passed to the MapRenderer when the map has one. The level decides whether the layer draws above
 * or below the labels, and the z-index decides the draw order.
 */
package com.sankuai.meituan.mapsdk.core.annotations;

import static org.junit.Assert.assertEquals;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The weather layer's type, intensity and order reaching the renderer. */
@RunWith(RobolectricTestRunner.class)
public class WeatherControllerTest {

    @Test
    public void aNewWeatherTypeIsDrawnWithTheStoredLevelAndZIndex() {
        MapRenderer renderer = new MapRenderer(1000, 800, null);
        WeatherController weather = new WeatherController(new MapImpl(renderer));
        // Level, z-index and intensity are set before the type, and the assertions after
        // setWeatherType check that the renderer holds all of them.
        weather.setLevel(5);
        weather.setZIndex(-3f);
        weather.setWeatherIntensity(0.5f);
        weather.setWeatherType(2);
        assertEquals(2, renderer.weatherType);
        assertEquals(0.5f, renderer.weatherIntensity, 0f);
        // a negative z-index is mirrored and offset by 1000; level 5 draws above the labels
        assertEquals(1003f, renderer.weatherOrder, 0f);
        assertEquals(0, renderer.weatherPlacement);

        // levels 0 and 1 both draw under the labels
        weather.setLevel(0);
        // A level of 0 is stored as 1, so both levels give the same placement.
        assertEquals(1, weather.level);
        assertEquals(1, renderer.weatherPlacement);

        // Disabling the weather sets the renderer's weather type back to 0.
        weather.disableWeather();
        assertEquals(0, renderer.weatherType);
    }

    @Test
    public void anUnavailableMapKeepsTheValuesWithoutDrawing() {
        // A MapImpl built with no renderer. The setters must still keep their values and must not
        // throw.
        WeatherController weather = new WeatherController(new MapImpl(null));
        weather.setZIndex(4f);
        weather.setLevel(7);
        weather.setWeatherType(3);
        assertEquals(4f, weather.zIndex, 0f);
        assertEquals(7, weather.level);
    }
}
