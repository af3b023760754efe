/*
 * Wraps a single SurfaceView that the constructor creates and stretches to fill the layout. The
 * one-argument constructor delegates with no attributes, and players reach the surface through
 * getSurfaceView.
 */
package com.sankuai.meituan.player.vodlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/** The view a player draws its video in: one surface. */
public class PlayerView extends FrameLayout {
    private final SurfaceView surfaceView;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
