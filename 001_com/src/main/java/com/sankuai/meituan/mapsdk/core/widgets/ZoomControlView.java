package com.sankuai.meituan.mapsdk.core.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.priratia.xgfe.android.kmall.R;

/**
 * Zoom buttons from an inflated layout, with each tap forwarded to one listener. Disabling the
 * view also hides it.
 */
public class ZoomControlView extends FrameLayout implements View.OnClickListener {
    public ImageView zoomInButton;
    public ImageView zoomOutButton;

    public ZoomListener zoomListener;

    static {
        com.meituan.android.paladin.b.c(-2851900234052321147L);
    }

    public ZoomControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation and listener wiring happen in the constructor, so both buttons exist before
        // any click can arrive.
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.d(R.layout.mtmapsdk_zoom_control), this, true);
        zoomInButton = (ImageView) findViewById(R.id.img_zoom_in);
        zoomOutButton = (ImageView) findViewById(R.id.img_zoom_out);

        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until setOnZoomListener has been called with a listener.
        if (zoomListener == null) {
            return;
        }

        // The clicked view is matched by identity against the two buttons.
        if (v == zoomInButton) {
            zoomListener.zoomIn();
        } else if (v == zoomOutButton) {
            zoomListener.zoomOut();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled control is set to GONE, so it takes no layout space, not just hidden.
        // Enabling makes it visible again.
        setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setOnZoomListener(ZoomListener listener) {
        // Replaces any earlier listener. Passing null stops forwarding.
        zoomListener = listener;
    }

    public interface ZoomListener {
        void zoomIn();
        void zoomOut();
    }
}
