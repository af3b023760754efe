/*
 * Holds one indoor building's data, filled through public fields and setters and read back through
 * the IndoorBuildingInfo getters. setDefaultFloorName ties the floor lists together: it finds the
 * name's position in indoorFloorNames, makes that the active index, and takes the floor number at
 * the same position from indoorFloorNums, so both lists must be set before it is called. The
 * setters for the default floor and the active index ignore empty or negative input, and status
 * drives the normal and overview-selected checks.
 */
package com.sankuai.meituan.mapsdk.core;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.maps.interfaces.IndoorBuildingInfo;
import com.sankuai.meituan.mapsdk.maps.model.IndoorBuildingStatus;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 室内建筑物信息的实现类
 */
public final class IndoorBuildingImpl implements IndoorBuildingInfo {
    public String poiId;
    public String name;
    public LatLng latLng;
    public List<String> indoorLevelList;
    /**
     * Starts at 0; among the methods here, only resetActiveIndex(true) sets it to -1.
     */
    public int activeIndex;
    public List<String> indoorFloorNames;
    public List<String> indoorFloorNums;
    public String buildingId;
    public String customFloorName;
    public String defaultFloorNum;
    public String defaultFloorName;
    public String extraData;
    public String poiIdEncrypt;
    /**
     * Stays unknown until setStatus is called; isNormalStatus and isOverviewSelected compare
     * against it.
     */
    public IndoorBuildingStatus status = IndoorBuildingStatus.INDOOR_STATUS_UNKNOWN;

    static {
        PaladinLoader.record(6449047403968277207L);
    }

    @Override
    public String getPoiId() {
        return poiId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public LatLng getLatLng() {
        return latLng;
    }

    public void setIndoorLevelList(List<String> floorsList) {
        indoorLevelList = floorsList;
    }

    @Override
    public List<String> getIndoorLevelList() {
        // Returns a new copy, so callers cannot alter the stored list; a null list stays null.
        return indoorLevelList == null ? null : new ArrayList<String>(indoorLevelList);
    }

    @Override
    public int getActiveIndex() {
        return activeIndex;
    }

    public void setStatus(IndoorBuildingStatus status) {
        this.status = status;
    }

    @Override
    public IndoorBuildingStatus getStatus() {
        return status;
    }

    @Override
    public String getBuildingId() {
        return buildingId;
    }

    @Override
    public List<String> getIndoorFloorNames() {
        // Unlike getIndoorLevelList, this hands back the stored list itself, as getIndoorFloorNums
        // does.
        return indoorFloorNames;
    }

    @Override
    public List<String> getIndoorFloorNums() {
        return indoorFloorNums;
    }

    @Override
    public String getDefaultFloorName() {
        return defaultFloorName;
    }

    @Override
    public String getCustomFloorName() {
        return customFloorName;
    }

    @Override
    public String getDefaultFloorNum() {
        return defaultFloorNum;
    }

    @Override
    public String getExtraData() {
        return extraData;
    }

    @Override
    public String getPoiIdEncrypt() {
        return poiIdEncrypt;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    /**
     * Stores the caller's list reference; setDefaultFloorName indexes into it at the position
     * found in indoorFloorNames.
     */
    public void setIndoorFloorNums(List<String> indoorFloorNums) {
        this.indoorFloorNums = indoorFloorNums;
    }

    public void setIndoorFloorNames(List<String> indoorFloorNames) {
        this.indoorFloorNames = indoorFloorNames;
    }

    public void setCustomFloorName(String customFloorName) {
        this.customFloorName = customFloorName;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setPoiIdEncrypt(String poiIdEncrypt) {
        this.poiIdEncrypt = poiIdEncrypt;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNormalStatus() {
        return status == IndoorBuildingStatus.INDOOR_STATUS_NORMAL;
    }

    /**
     * Empty or null names are ignored. With names [B1, F1, F2] and nums [-1, 1, 2], passing F1
     * finds index 1, so activeIndex becomes 1 and defaultFloorNum becomes 1. A name that is not in
     * the list is still stored, but the index and number stay unchanged.
     */
    public void setDefaultFloorName(String defaultFloorName) {
        if (!TextUtils.isEmpty(defaultFloorName)) {
            this.defaultFloorName = defaultFloorName;
            if (indoorFloorNames != null && indoorFloorNames.size() > 0) {
                // indexOf matches with equals and returns the first position, so a repeated name
                // always selects its earliest floor.
                int index = indoorFloorNames.indexOf(this.defaultFloorName);
                if (index >= 0) {
                    setActiveIndex(index);

                    if (indoorFloorNums != null && indoorFloorNums.size() > 0) {
                        // 假设按照指定的什么顺序传入数据，这里返回对应的楼层数字。
                        String defaultFloorNum2 = indoorFloorNums.get(index);
                        setDefaultFloorNum(defaultFloorNum2);
                    }
                }
            }
        }
    }

    public void setDefaultFloorNum(String defaultFloorNum) {
        // Empty or null values are skipped, so an existing number is kept rather than cleared.
        if (!TextUtils.isEmpty(defaultFloorNum)) {
            this.defaultFloorNum = defaultFloorNum;
        }
    }

    public boolean isOverviewSelected() {
        return status == IndoorBuildingStatus.INDOOR_STATUS_OVERVIEW_SELECTED;
    }

    /*
    forceReset 为 true 时将活跃索引重置为 -1。
     */
    public void resetActiveIndex(boolean forceReset) {
        if (!forceReset) {
            return;
        }
        // This is the only method here that can set a negative index, since setActiveIndex rejects
        // values below 0.
        this.activeIndex = -1;
    }

    public void setActiveIndex(int activeIndex) {
        // Negative values are dropped silently, leaving the previous index in place.
        if (activeIndex >= 0) {
            this.activeIndex = activeIndex;
        }
    }

    @Override
    public String toString() {
        // poiIdEncrypt is left out of the printed fields.
        return "IndoorBuildingImpl{" +
                "status=" + status +
                ", buildingId=" + buildingId +
                ", mPoiId=" + poiId +
                ", name=" + name +
                ", latLng=" + latLng +
                ", indoorLevelList=" + indoorLevelList +
                ", activeIndex=" + activeIndex +
                ", indoorFloorNames=" + indoorFloorNames +
                ", indoorFloorNums=" + indoorFloorNums +
                ", defaultFloorName=" + defaultFloorName +
                ", defaultFloorNum=" + defaultFloorNum +
                ", customFloorName=" + customFloorName +
                ", extraData=" + extraData +
                '}';
    }
}
