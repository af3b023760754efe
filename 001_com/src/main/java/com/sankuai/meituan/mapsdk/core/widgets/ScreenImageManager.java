/*
 * Connects screen images to the map renderer. It uploads bitmaps by name, creates or updates
 * native screen images from each image's transform, and maps native ids back to images so that
 * clicks reach the owning widget. Once the map reports itself destroyed, every renderer call is
 * skipped. An image must be added before it can be updated, and removing it sends the next change
 * back through addScreenImage.
 */
package com.sankuai.meituan.mapsdk.core.widgets;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.mtmap.rendersdk.NativeMap;
import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapValidator;

public class ScreenImageManager {
    /**
     * ScreenImage copies these templates. Color is RGBA with alpha at index 3, and the two pairs
     * go unchanged into every createOrSetScreenImage call.
     */
    public final static float[] zeroOffset = new float[] { 0f, 0f, 0f };
    public final static float[] unitScale = new float[] { 1f, 1f, 1f };
    public final static float[] zeroRotation = new float[] { 0f, 0f, 0f };
    public final static float[] zeroPivot = new float[] { 0f, 0f, 0f };
    public final static float[] whiteColor = new float[] { 1f, 1f, 1f, 1f };
    public final static float[] zeroPair = new float[] { 0f, 0f };
    public final static float[] unitPair = new float[] { 1f, 1f };

    public MapImpl map; // 父地图
    /**
     * Only ids accepted after creation are stored here, so a lookup miss means the image was never
     * created or has been removed.
     */
    public SparseArray<ScreenImage> screenImages; // 以 imageId 为 key
    public SparseArray<OverlayWidget> widgets;

    static {
        PaladinLoader.register(-9089353671438968733L);
    }

    public ScreenImageManager(MapImpl map) {
        this.map = map;
        widgets = new SparseArray<>();
        screenImages = new SparseArray<>();
    }

    public void addScreenImage(@NonNull ScreenImage image) {
        // 有效 image 才需要渲染，渲染前需要加载图片
        if (map.isDestroyed("addScreenUIImage")) return;

        if (image.bitmap == null || image.imageName == null) return;

        MapRenderer renderer = map.getRenderer();
        renderer.addImage(image.imageName, image.bitmap);
        // The bitmap is added first because the screen image refers to it by name. Id 0 here,
        // unlike the stored id used in updateScreenImage, returns a new id that is written back to
        // the image.
        image.imageId = renderer.createOrSetScreenImage(0, NativeMap.getMatrix(image.offset, image.rotation, image.size, image.screenPosition), image.imageName, zeroPair, unitPair, image.color);

        // 只保存有效 id
        if (MapValidator.isNonZeroLong(image.imageId)) {
            screenImages.put(image.imageId, image);
        }
    }

    public boolean isImageVisible(int imageId) {
        ScreenImage screenImage = screenImages.get(imageId);
        if (screenImage != null) {
            return screenImage.getParent().isVisible();
        } else {
            return false;
        }
    }

    /**
     * Destroys each non-null widget and then clears the array; screenImages is left untouched.
     */
    public void clearWidgets() {
        for (int i = 0; i < widgets.size(); ++i) {
            OverlayWidget widget = widgets.valueAt(i);
            if (widget != null) {
                widget.destroy();
            }
        }
        widgets.clear();
    }

    public void removeScreenImage(@NonNull ScreenImage image) {
        if (map.isDestroyed("removeScreenUIImage")) return;

        MapRenderer renderer = map.getRenderer();
        renderer.removeScreenImage(image.imageId);
        screenImages.remove(image.imageId);
        if (image.imageName != null) {
            renderer.removeImage(image.imageName);
        }
        // With the id reset, updateScreenImage rejects this image until it is added again.
        image.imageId = 0;
        image.imageName = null;
        image.bitmap = null;
    }

    public void updateScreenImage(@NonNull ScreenImage image) {
        // 有效 image 才需要渲染，渲染前需要加载图片
        if (map.isDestroyed("addScreenUIImage")) return;

        if (image.bitmap == null || image.imageName == null || !MapValidator.isNonZeroLong(image.imageId)) return;

        MapRenderer renderer = map.getRenderer();
        // A non-null previousImageName marks a bitmap change. The new bitmap is loaded before the
        // image is pointed at it, and the old one is removed only afterwards, so the image never
        // refers to a missing resource. Without such a change, only the matrix and color are
        // refreshed.
        if (image.previousImageName != null) {
            renderer.addImage(image.imageName, image.bitmap);
        }
        renderer.createOrSetScreenImage(image.imageId, NativeMap.getMatrix(image.offset, image.rotation, image.size, image.screenPosition), image.imageName, zeroPair, unitPair, image.color);
        if (image.previousImageName != null) {
            renderer.removeImage(image.previousImageName);
            image.previousImageName = null;
        }
    }

    public MapImpl getMap() {
        return map;
    }

    /** A tap on a screen image the renderer found: its widget takes it, while it shows. */
    public boolean onScreenUiClick(int imageId) {
        // The && stops before screenImages.get when the id is unknown, so the lookup here never
        // returns null.
        return isImageVisible(imageId) && screenImages.get(imageId).getParent().onClick();
    }

    public interface WidgetPredicate {
        boolean test(OverlayWidget widget);
    }
}
