package com.sankuai.meituan.mapsdk.maps.interfaces;

/** The map's weather layer: which weather is drawn, how strongly, and where among the layers. */
public interface WeatherLayer {
    void disableWeather();

    void setLevel(int level);

    void setWeatherAutoUpdate(boolean autoUpdate);

    void setWeatherIntensity(float ratio);

    void setWeatherType(int weatherType);

    void setZIndex(float zIndex);
}
