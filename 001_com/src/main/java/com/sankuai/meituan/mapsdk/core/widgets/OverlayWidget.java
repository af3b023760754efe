package com.sankuai.meituan.mapsdk.core.widgets;

import android.view.Gravity;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A widget drawn over the map by the renderer (logo, scale): its screen images, placed in the map
 * view by their layout parameters, and its size.
 */
public abstract class OverlayWidget {
    private static final AtomicInteger IMAGE_NAMES = new AtomicInteger();

    public final ScreenImageManager manager;
    public final MapImpl map;
    public final List<ScreenImage> images = new ArrayList<>();
    public int width;
    public int height;
    private boolean visible = true;

    public OverlayWidget(ScreenImageManager manager) {
        this.manager = manager;
        this.map = manager.getMap();
    }

    /** A name no image has had, so the renderer never takes a new bitmap for an old one. */
    public static String generateImageName() {
        return "mtmapsdk_widget_image_" + IMAGE_NAMES.incrementAndGet();
    }

    /**
     * Takes the size of its images; a widget that sizes itself as it draws (the scale) has none
     * to take.
     */
    public void refreshSize() {
    }

    /**
     * Places each image in the map view (screen positions count from its bottom-left corner): in
     * the widget's frame once it has a position, else in the whole view.
     */
    public void updateOverlay() {
        MapRenderer renderer = manager.getMap().getRenderer();
        if (renderer == null) {
            return;
        }
        int[] frame = margins == null ? new int[] {0, renderer.getHeight(), renderer.getWidth(), 0}
                : frame(margins, gravity, renderer.getWidth(), renderer.getHeight());
        for (ScreenImage image : images) {
            image.updatePosition(frame[0], frame[1], frame[2], frame[3]);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    /** A tap on one of its images; true when the widget took it. */
    public boolean onClick() {
        return false;
    }

    /** Takes its images off the map. */
    public void destroy() {
        for (ScreenImage image : images) {
            if (image.imageId != 0) {
                manager.removeScreenImage(image);
            }
        }
    }

    // where the widget stands: margins LEFT, TOP, RIGHT, BOTTOM in px and a Gravity; none until set
    private int[] margins;
    private int gravity;

    /**
     * The frame {left, top, right, bottom} of a widget of this size at the gravity and margins, in
     * px from the view's bottom-left corner.
     */
    private int[] frame(int[] margins, int gravity, int viewWidth, int viewHeight) {
        int left;
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            left = margins[0];
        } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            left = viewWidth - margins[2] - width;
        } else {
            left = (viewWidth - width) / 2;
        }
        int bottom;
        if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            bottom = margins[3];
        } else if ((gravity & Gravity.TOP) == Gravity.TOP) {
            bottom = viewHeight - margins[1] - height;
        } else {
            bottom = (viewHeight - height) / 2;
        }
        return new int[] {left, bottom + height, left + width, bottom};
    }

    /** Whether the widget fits in the view at the gravity and margins. */
    public boolean checkPosition(int[] margins, int gravity) {
        MapRenderer renderer = map.getRenderer();
        if (renderer == null || margins == null || margins.length < 4) {
            return false;
        }
        int[] frame = frame(margins, gravity, renderer.getWidth(), renderer.getHeight());
        return frame[0] >= 0 && frame[2] <= renderer.getWidth() && frame[3] >= 0 && frame[1] <= renderer.getHeight();
    }

    /** Moves the widget to the gravity and margins. */
    public void updatePosition(int[] margins, int gravity) {
        this.margins = margins.clone();
        this.gravity = gravity;
        refresh();
    }

    /**
     * Which point of each image its screen position names: 0 the centre, 1 top-left, 2 top-right,
     * 3 bottom-left, 4 bottom-right.
     */
    public void setAnchor(int anchor) {
        float x = anchor == 2 || anchor == 4 ? 1f : anchor == 0 ? 0.5f : 0f;
        float y = anchor == 1 || anchor == 2 ? 1f : anchor == 0 ? 0.5f : 0f;
        for (ScreenImage image : images) {
            image.offset[0] = x;
            image.offset[1] = y;
        }
    }

    /** Sizes and places the widget again and hands the shown images to the renderer. */
    public void refresh() {
        refreshSize();
        updateOverlay();
        for (ScreenImage image : images) {
            if (image.imageId != 0) {
                manager.updateScreenImage(image);
            }
        }
    }

    /** 0 transparent, 1 opaque. */
    public void setAlpha(float alpha) {
        for (ScreenImage image : images) {
            image.setAlpha(alpha);
            if (image.imageId != 0) {
                manager.updateScreenImage(image);
            }
        }
    }
}
