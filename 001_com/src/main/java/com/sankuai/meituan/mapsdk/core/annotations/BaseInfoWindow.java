/*
 * Builds the view that appears above a map marker as its info window, and holds it inside a
 * wrap-content FrameLayout that subclasses add to the map's container view. refreshInfoWindow
 * chooses the view in this order: the adapter's getInfoWindow, then getInfoContents wrapped in a
 * box layout, then the default layout from createContentView. attachView then fills the default
 * layout's texts, measures the view and places it in the wrapper. The wrapper's touch listener
 * records the last ACTION_DOWN point in touchX/touchY, and its click listener reads that point
 * when it reports the click.
 */
package com.sankuai.meituan.mapsdk.core.annotations;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.priratia.xgfe.android.kmall.R;

import java.lang.ref.WeakReference;

public abstract class BaseInfoWindow implements Overlay {
    /**
     * Wrapper that subclasses add to the map container and position; the info window view is its
     * only child.
     */
    public FrameLayout containerLayout;
    /**
     * The map container is held weakly, but the constructor dereferences it at once, so the
     * container must exist when a window is created.
     */
    public WeakReference<ViewGroup> containerRef;
    public View infoWindowView;
    public final InfoWindowManager mapDelegate;
    public final MarkerData marker;
    /**
     * True only while the current view came from the default layout; it is the only case in which
     * updateTexts writes to the view.
     */
    public boolean contentInflated;
    public boolean shown;
    /**
     * Position of the last ACTION_DOWN, relative to the wrapper; it is set back to 0 after each
     * click is reported.
     */
    public int touchX;
    public int touchY;

    public BaseInfoWindow(MarkerData markerData, InfoWindowManager delegate) {
        marker = markerData;
        mapDelegate = delegate;
        containerRef = new WeakReference<>(delegate.getMap().getMapContainer());
        containerLayout = new FrameLayout(containerRef.get().getContext());
        containerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The wrapper is passed as parent only to supply layout params (attachToRoot is false), so the
     * inflated view is not yet added; returns null when the container or wrapper is gone.
     */
    private View createContentView() {
        if (containerRef.get() == null || containerLayout == null) {
            return null;
        }
        contentInflated = true;
        return LayoutInflater.from(containerRef.get().getContext())
                .inflate(PaladinLoader.resolveResource(R.layout.mtmapsdk_infowindow_content), containerLayout, false);
    }

    /**
     * Fills the default layout from the marker's title and snippet. Example: title "A" with an
     * empty snippet leaves the view visible, shows the title and sets the description to GONE; if
     * both are empty, the whole view is GONE.
     */
    private void updateTexts() {
        if (!contentInflated || infoWindowView == null) {
            return;
        }
        TextView titleView = infoWindowView.findViewById(R.id.infowindow_title);
        TextView descriptionView = infoWindowView.findViewById(R.id.infowindow_description);
        String title = marker.getTitle();
        String description = marker.getSnippet();
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description)) {
            infoWindowView.setVisibility(View.GONE);
            return;
        } else {
            infoWindowView.setVisibility(View.VISIBLE);
        }
        if (titleView != null) {
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(marker.getTitle());
                titleView.setVisibility(View.VISIBLE);
            }
        }
        if (descriptionView != null) {
            if (TextUtils.isEmpty(description)) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setText(marker.getSnippet());
                descriptionView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void attachView() {
        // Order matters: the view is chosen first, then its texts are set, then it is measured, so
        // the measured size fits the final text.
        refreshInfoWindow();
        updateTexts();
        if (containerLayout != null && infoWindowView != null) {
            // UNSPECIFIED specs let the view take its natural size, which then becomes the fixed
            // width and height of its layout params.
            int measuredWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int measuredHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            infoWindowView.measure(measuredWidthSpec, measuredHeightSpec);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(infoWindowView.getMeasuredWidth(), infoWindowView.getMeasuredHeight());
            // A view can have only one parent, and an adapter may hand back the same view still
            // attached elsewhere; addView would throw without this removal.
            if (infoWindowView.getParent() != null) {
                ((ViewGroup) infoWindowView.getParent()).removeView(infoWindowView);
            }
            containerLayout.addView(infoWindowView, layoutParams);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void refreshInfoWindow() {
        MTMap.InfoWindowAdapter infoWindowAdapter = mapDelegate.getInfoWindowAdapter();
        View infoWindow = null;
        if (infoWindowAdapter != null) {
            // An adapter view replaces the default one; the flag becomes true again only if the
            // code falls back to createContentView below.
            contentInflated = false;
            infoWindow = infoWindowAdapter.getInfoWindow(new Marker(marker));
            if (infoWindow == null) {
                View infoContents = infoWindowAdapter.getInfoContents(new Marker(marker));
                // The adapter's contents view is placed inside the inflated box layout, whose root
                // must therefore be a ViewGroup.
                if (infoContents != null && containerRef.get().getContext() != null) {
                    infoWindow = LayoutInflater.from(containerRef.get().getContext())
                            .inflate(PaladinLoader.resolveResource(R.layout.mtmapsdk_info_window_box), null);
                    if (infoContents.getParent() != null) {
                        ((ViewGroup) infoContents.getParent()).removeView(infoContents);
                    }
                    ((ViewGroup) infoWindow).addView(infoContents);
                }
            }
            // The old view and the wrapper are detached from the container before infoWindowView
            // is replaced.
            if (infoWindowView != null && containerLayout != null && containerRef.get() != null) {
                containerLayout.removeView(infoWindowView);
                containerRef.get().removeView(containerLayout);
            }
            infoWindowView = infoWindow;
        }
        // With no adapter, a view from an earlier call is kept; a new default view is inflated
        // only when none exists.
        if (infoWindowView == null) {
            infoWindowView = createContentView();
        }
        // While the default layout is in use, the wrapper is detached from the map container here
        // so a subclass can add it again.
        if (contentInflated) {
            containerRef.get().removeView(containerLayout);
        }
        // Listeners are installed only if a click listener exists at refresh time; the click
        // handler fetches the listener again, so a listener cleared later is not called.
        if (containerLayout != null && mapDelegate.getOnInfoWindowClickListener() != null) {
            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MTMap.OnInfoWindowClickListener onInfoWindowClickListener = mapDelegate.getOnInfoWindowClickListener();
                    if (onInfoWindowClickListener != null) {
                        onInfoWindowClickListener.onInfoWindowClick(new Marker(marker));
                        // Reports the wrapper's size and the recorded down point; the reset means
                        // a click with no recorded down reports (0, 0).
                        onInfoWindowClickListener.onInfoWindowClickLocation(v.getWidth(),
                                v.getHeight(), touchX, touchY);
                        touchX = 0;
                        touchY = 0;
                    }
                }
            });

            containerLayout.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the down position is kept; returning false lets the event go on to
                    // produce the click.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        touchX = (int) event.getX();
                        touchY = (int) event.getY();
                    }
                    return false;
                }
            });
        }
    }
}
