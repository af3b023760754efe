package com.sankuai.meituan.mapsdk.maps.model;

/**
 * How an indoor building is shown: not known yet, with its floors, or picked in the overview.
 */
public enum IndoorBuildingStatus {
    INDOOR_STATUS_UNKNOWN,
    INDOOR_STATUS_NORMAL,
    INDOOR_STATUS_OVERVIEW_SELECTED
}
