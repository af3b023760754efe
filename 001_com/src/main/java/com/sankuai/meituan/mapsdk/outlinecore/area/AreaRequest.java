/*
 * Carries the inputs for an area lookup: a coordinate, an Android context and a business tag, plus
 * optional platform, label, coordinate type and enabled flag. The constructor fills the required
 * values, and the two setters return the same object so calls can be chained.
 */
package com.sankuai.meituan.mapsdk.outlinecore.area;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.outlinecore.util.CoordinateType2;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

public final class AreaRequest {
    static {
        PaladinLoader.record(-507495366780983413L);
    }

    public double latitude;

    public double longitude;

    /**
     * The constructor does not set this, so it stays null unless assigned directly; label behaves
     * the same way.
     */
    public Platform platform;

    /**
     * Stays at this default unless setCoordinateType replaces it.
     */
    public CoordinateType2 coordinateType = CoordinateType2.COORDINATE_TYPE_GCJ02;

    public String biz;

    public String label;

    public Context context;

    public boolean enabled = true;

    public AreaRequest(double latitude, double longitude, @NonNull Context context, @NonNull String biz) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.context = context;
        this.biz = biz;
    }

    public AreaRequest setCoordinateType(CoordinateType2 coordinateType) {
        this.coordinateType = coordinateType;
        return this;
    }

    public AreaRequest setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
