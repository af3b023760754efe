/*
 * Forwards weather layer settings to the map's render engine, skipping each call when
 * map.isUnavailable reports the map cannot take it. Level and zIndex are kept in fields, and
 * applyWeatherOrder combines them into one setWeatherOrder call whenever the level, the z-index or
 * the weather type changes. The values set last are therefore sent again after each type change.
 * The level starts at 2, and the z-index starts at Float.MAX_VALUE, which stands for not set.
 */
package com.sankuai.meituan.mapsdk.core.annotations;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.render.model.SymbolPlacement;
import com.sankuai.meituan.mapsdk.core.utils.MapUtils2;
import com.sankuai.meituan.mapsdk.maps.interfaces.WeatherLayer;

public class WeatherController implements WeatherLayer {
    public final int defaultOrder = 2;
    public final float unsetZIndex = Float.MAX_VALUE;
    public int level = defaultOrder;
    public float zIndex = unsetZIndex;
    public final MapImpl map;

    static {
        PaladinLoader.register(8960892341462535646L);
    }

    public WeatherController(@NonNull MapImpl map) {
        this.map = map;
    }

    private void applyWeatherOrder() {
        if (map.isUnavailable("setWeatherOrder")) {
            return;
        }
        // The level selects the symbol placement, and the z-index gives the order within it.
        SymbolPlacement symbolPlacement = MapUtils2.getSymbolPlacement(level);
        float order = MapUtils2.negativeToPositive(zIndex);
        map.getRenderEngine().setWeatherOrder(order, symbolPlacement.getValue());
    }

    @Override
    public void disableWeather() {
        if (map.isUnavailable("disableWeather")) {
            return;
        }
        map.getRenderEngine().disableWeather();
    }

    @Override
    public void setLevel(int level) {
        // The level is normalized before it is stored; it is stored even when the map is
        // unavailable and sent on a later apply.
        this.level = MapUtils2.normalizeConvenient(level);
        applyWeatherOrder();
    }

    @Override
    public void setWeatherAutoUpdate(boolean autoUpdate) {
        if (map.isUnavailable("setWeatherAutoUpdate")) {
            return;
        }
        map.getRenderEngine().setWeatherAutoUpdate(autoUpdate);
    }

    @Override
    public void setWeatherIntensity(float ratio) {
        if (map.isUnavailable("setWeatherIntensity")) {
            return;
        }
        map.getRenderEngine().setWeatherIntensity(ratio);
    }

    @Override
    public void setWeatherType(int weatherType) {
        if (map.isUnavailable("setWeatherType")) {
            return;
        }
        map.getRenderEngine().setWeatherType(weatherType);
        // The order is sent again after each type change, using the stored level and z-index.
        applyWeatherOrder();
    }

    @Override
    public void setZIndex(float zIndex) {
        // Stored even when the map is unavailable, so a later apply still uses it.
        this.zIndex = zIndex;
        applyWeatherOrder();
    }
}
