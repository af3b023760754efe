/*
 * A map view subclass whose constructors each pass their arguments unchanged to the matching
 * AbstractMapView constructor. They cover creation in code with an app key index, platform, host
 * and API level, and inflation from XML attributes. Its only own behaviour is the render type it
 * reports, which is what sets it apart from MapView.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

public class MapRenderLayer extends AbstractMapView {
    static {
        PaladinLoader.register(-6063987161665278995L);
    }

    public MapRenderLayer(@NonNull Context context) {
        super(context);
    }

    public MapRenderLayer(@NonNull Context context, int appKeyIndex) {
        super(context, appKeyIndex);
    }

    public MapRenderLayer(@NonNull Context context, int appKeyIndex, Platform platform) {
        super(context, appKeyIndex, platform);
    }

    public MapRenderLayer(@NonNull Context context, int appKeyIndex, Platform platform, String host) {
        super(context, appKeyIndex, platform, host);
    }

    public MapRenderLayer(@NonNull Context context, int appKeyIndex, Platform platform, String host, String apiLevel) {
        super(context, appKeyIndex, platform, host, apiLevel);
    }

    /**
     * This two-argument form is the constructor a layout inflater calls when the view is declared
     * in XML.
     */
    public MapRenderLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MapRenderLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getMapRenderType() {
        // Returns the constant 2, where MapView returns 0 for the same hook.
        return 2;
    }
}
