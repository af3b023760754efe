/*
 * Gives each kind of weather its own Java type over one IMTWeatherEffect handle. The handle sits
 * in a protected field that subclasses read, and the nested kinds add nothing but their type.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.mt.overlay.IMTWeatherEffect;

/** A weather effect drawn over the map (rain, snow ...); each kind is a subclass over the engine's one weather instance. */
public class WeatherEffect {
    protected final IMTWeatherEffect weather;

    /**
     * This constructor is package-private, so outside this package the base class can be neither
     * created nor subclassed directly; callers there go through the nested kinds.
     */
    WeatherEffect(IMTWeatherEffect weather) {
        this.weather = weather;
    }

    public static class HotEffect extends WeatherEffect {
        public HotEffect(IMTWeatherEffect weather) {
            super(weather);
        }
    }

    public static class RainEffect extends WeatherEffect {
        public RainEffect(IMTWeatherEffect weather) {
            super(weather);
        }
    }

    public static class SnowEffect extends WeatherEffect {
        public SnowEffect(IMTWeatherEffect weather) {
            super(weather);
        }
    }

    public static class DustEffect extends WeatherEffect {
        public DustEffect(IMTWeatherEffect weather) {
            super(weather);
        }
    }

    public static class SpringBloomEffect extends WeatherEffect {
        public SpringBloomEffect(IMTWeatherEffect weather) {
            super(weather);
        }
    }
}
