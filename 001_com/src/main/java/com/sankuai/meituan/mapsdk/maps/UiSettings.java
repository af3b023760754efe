package com.sankuai.meituan.mapsdk.maps;

/** The map's controls and gesture switches as the app sets them. */
public class UiSettings {
}
