/*
 * Wraps an IndoorBuildingInfo and forwards each overridden getter to it, so building and floor
 * data come from the object passed to the one-argument constructor. If that delegate is null,
 * getActiveIndex returns 0 and every other forwarding getter returns null instead of throwing. The
 * deprecated constructors and setters have empty bodies and store nothing. An instance built
 * through them therefore has a null delegate and only ever answers these defaults.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.mapsdk.maps.interfaces.IndoorBuildingInfo;

import java.util.List;

/**
 * 楼块定义类
 */
public class IndoorBuilding implements IndoorBuildingInfo {
    /**
     * Assigned only by the one-argument constructor and never changed afterwards, so the
     * forwarding target stays fixed for the object's lifetime; the deprecated constructors leave
     * it null.
     */
    private IndoorBuildingInfo delegate;

    static {
        b.c(8345997752384521209L);
    }

    /**
     * A null delegate is accepted here without a check; each getter guards against it instead.
     */
    public IndoorBuilding(IndoorBuildingInfo delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getActiveIndex() {
        // The fallback is 0 rather than null because the return type is a primitive int, so
        // callers cannot tell a missing delegate from a real active index of 0.
        return  delegate != null ? delegate.getActiveIndex() : 0;
    }

    @Override
    public String getBuildingId() {
        return  delegate != null ? delegate.getBuildingId() : null;
    }

    @Override
    public String getCustomFloorName() {
        return  delegate != null ? delegate.getCustomFloorName() : null;
    }

    @Override
    public String getDefaultFloorName() {
        return  delegate != null ? delegate.getDefaultFloorName() : null;
    }

    @Override
    public String getDefaultFloorNum() {
        return  delegate != null ? delegate.getDefaultFloorNum() : null;
    }

    @Override
    public String getExtraData() {
        return  delegate != null ? delegate.getExtraData() : null;
    }

    @Override
    public List<String> getIndoorFloorNames() {
        // With no delegate the list getters return null, not an empty list, so callers walking the
        // floor names, numbers or levels must check for null first.
        return  delegate != null ? delegate.getIndoorFloorNames() : null;
    }

    @Override
    public List<String> getIndoorFloorNums() {
        return  delegate != null ? delegate.getIndoorFloorNums() : null;
    }

    @Override
    public List<String> getIndoorLevelList() {
        return  delegate != null ? delegate.getIndoorLevelList() : null;
    }

    @Override
    public LatLng getLatLng() {
        return  delegate != null ? delegate.getLatLng() : null;
    }

    @Override
    public String getName() {
        return  delegate != null ? delegate.getName() : null;
    }

    @Override
    public String getPoiId() {
        return  delegate != null ? delegate.getPoiId() : null;
    }

    @Override
    public String getPoiIdEncrypt() {
        return  delegate != null ? delegate.getPoiIdEncrypt() : null;
    }

    @Override
    public IndoorBuildingStatus getStatus() {
        // A missing delegate yields a null status rather than any IndoorBuildingStatus value.
        return  delegate != null ? delegate.getStatus() : null;
    }

    //no delegate begin

    /**
     * buildingId 楼块Id
     * name 楼块名称
     * latLng 楼块的经纬度
     * indoorLevels 楼块中的楼层列表
     * activeIndoorLevelIndex 进入楼块默认显示的楼层index
     */
    @Deprecated
    public IndoorBuilding(String buildingId,
                          String name,
                          LatLng latLng,
                          List<String> indoorLevels,
                          int activeIndoorLevelIndex) {
    }

    /**
     * buildingId 楼块Id
     * name 楼块名称
     * poiId 楼块代表的MC侧ID
     * latLng 楼块的经纬度
     * indoorLevels 楼块中的楼层列表
     * activeIndoorLevelIndex 进入楼块默认显示的楼层index
     */
    @Deprecated
    public IndoorBuilding(String buildingId,
                          String name,
                          String poiId,
                          LatLng latLng,
                          List<String> indoorLevels,
                          int activeIndoorLevelIndex) {
    }

    /**
     * 室内名称
     *
     * @return 室内名称
     */
    @Deprecated
    public String getIndoorOverviewName() {
        // Always an empty string, whatever the delegate holds, since this method does not forward
        // to it.
        return "";
    }


    /**
     * 设置楼块Id
     *
     * @param buildingId
     */
    @Deprecated
    public void setBuildingId(String buildingId) {
    }

    /**
     * 设置名称
     *
     * @param name 名称
     */
    @Deprecated
    public void setName(String name) {
    }

    /**
     * 设置MC侧的标识ID
     *
     * @param poiId MC侧的标识ID
     */
    @Deprecated
    public void setPoiId(String poiId) {
    }

    /**
     * 设置经纬度
     *
     * @param latLng 地理位置
     */
    @Deprecated
    public void setLatLng(LatLng latLng) {
    }

    /**
     * 设置楼块中的楼层列表
     *
     * @param indoorLevelList 楼层列表
     */
    @Deprecated
    public void setIndoorLevelList(List<String> indoorLevelList) {
    }

    /**
     * 设置进入楼块默认显示的楼层index
     *
     * @param activeIndex 进入楼块默认显示的楼层index
     */
    @Deprecated
    public void setActiveIndex(int activeIndex) {
    }

    // no delegate end
}
