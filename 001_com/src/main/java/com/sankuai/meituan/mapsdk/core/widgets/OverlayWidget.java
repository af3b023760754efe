package com.sankuai.meituan.mapsdk.core.widgets;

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

    /** Places each image in the map view (screen positions count from its bottom-left corner). */
    public void updateOverlay() {
        MapRenderer renderer = manager.getMap().getRenderer();
        if (renderer == null) {
            return;
        }
        for (ScreenImage image : images) {
            image.updatePosition(0, renderer.getHeight(), renderer.getWidth(), 0);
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
}
