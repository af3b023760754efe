/*
 * The standard map view: its constructors forward to AbstractMapView and getMapRenderType reports
 * 0. Touch listeners are set through a single BaseMapTouchListener path. The deprecated
 * OnMapTouchListener interface extends BaseMapTouchListener, so listeners written against it reach
 * the same base-class setter through a deprecated overload that only upcasts.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.maps.interfaces.BaseMapTouchListener;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

public class MapView extends AbstractMapView {
    static {
        PaladinLoader.register(-3787312774695105064L);
    }

    /**
     * Only the context-only constructor is deprecated; the others also take an app key index or
     * XML attributes.
     */
    @Deprecated
    public MapView(@NonNull Context context) {
        super(context);
    }

    public MapView(@NonNull Context context, int appKeyIndex) {
        super(context, appKeyIndex);
    }

    public MapView(@NonNull Context context, int appKeyIndex, Platform platform) {
        super(context, appKeyIndex, platform);
    }

    public MapView(@NonNull Context context, int appKeyIndex, Platform platform, String host) {
        super(context, appKeyIndex, platform, host);
    }

    public MapView(@NonNull Context context, int appKeyIndex, Platform platform, String host, String apiLevel) {
        super(context, appKeyIndex, platform, host, apiLevel);
    }

    public MapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getMapRenderType() {
        return 0;
    }

    @Override
    public void setOnMapTouchListener(BaseMapTouchListener listener) {
        // Overrides only to delegate unchanged to the base class.
        super.setOnMapTouchListener(listener);
    }

    @Deprecated
    public void setOnMapTouchListener(OnMapTouchListener listener) {
        // The upcast cannot fail, and it makes the call resolve to the BaseMapTouchListener
        // overload; without it this method would call itself forever.
        setOnMapTouchListener((BaseMapTouchListener)listener);
    }

    @Deprecated
    public interface OnMapTouchListener extends BaseMapTouchListener {
        /**
         * Redeclares onTouch with the same signature and adds no method, so every
         * OnMapTouchListener is accepted as a BaseMapTouchListener.
         */
        @Override
        void onTouch(MotionEvent event);
    }
}
