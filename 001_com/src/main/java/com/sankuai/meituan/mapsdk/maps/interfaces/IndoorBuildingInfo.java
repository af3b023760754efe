package com.sankuai.meituan.mapsdk.maps.interfaces;

import com.sankuai.meituan.mapsdk.maps.model.IndoorBuildingStatus;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.List;

/**
 * An indoor building the map shows: its identity, place, floors and the floor in view.
 */
public interface IndoorBuildingInfo {
    int getActiveIndex();

    String getBuildingId();

    String getCustomFloorName();

    String getDefaultFloorName();

    String getDefaultFloorNum();

    String getExtraData();

    List<String> getIndoorFloorNames();

    List<String> getIndoorFloorNums();

    List<String> getIndoorLevelList();

    LatLng getLatLng();

    String getName();

    String getPoiId();

    String getPoiIdEncrypt();

    IndoorBuildingStatus getStatus();
}
