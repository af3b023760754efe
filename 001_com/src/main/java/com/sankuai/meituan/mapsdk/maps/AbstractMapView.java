package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.sankuai.meituan.mapsdk.maps.interfaces.BaseMapTouchListener;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

/**
 * The view that holds a map: it tells the touch listener of each touch that reaches it, and says
 * which render type it draws with. The key index, platform, host and API level are for the map
 * that the view starts, which is not in the build yet.
 */
public abstract class AbstractMapView extends FrameLayout {
    private BaseMapTouchListener touchListener;
    private int appKeyIndex;
    /** When the view was made, went idle and started loading its style (0: not yet). */
    private final long[] timestamps = new long[]{SystemClock.elapsedRealtime(), 0, 0};

    @Deprecated
    public AbstractMapView(@NonNull Context context) {
        this(context, 0);
    }

    public AbstractMapView(@NonNull Context context, int appKeyIndex) {
        this(context, appKeyIndex, Platform.NATIVE);
    }

    public AbstractMapView(@NonNull Context context, int appKeyIndex, Platform platform) {
        this(context, appKeyIndex, platform, null);
    }

    public AbstractMapView(@NonNull Context context, int appKeyIndex, Platform platform, String host) {
        this(context, appKeyIndex, platform, host, null);
    }

    public AbstractMapView(@NonNull Context context, int appKeyIndex, Platform platform, String host, String apiLevel) {
        super(context);
        this.appKeyIndex = appKeyIndex;
    }

    public AbstractMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 0 for a map view, 2 for a render layer. */
    protected abstract int getMapRenderType();

    /** The app's map key: the keys are chosen by the view's key index, which stands for it. */
    public String getMapKey() {
        return String.valueOf(appKeyIndex);
    }

    public int getMapType() {
        return MapsInitializer.getMapType();
    }

    public long[] getTimestamps() {
        return timestamps;
    }

    public int getRenderType() {
        return getMapRenderType();
    }

    public void setOnMapTouchListener(BaseMapTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
