/*
 * Keeps one ScreenImage so a single bitmap can be shown on screen and swapped later. updateBitmap
 * gives it a new name, resizes the widget, and then has ScreenImageManager update the existing
 * native image or add a new one.
 */
package com.sankuai.meituan.mapsdk.core.widgets;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapValidator;

public class BitmapOverlay extends OverlayWidget {
    static {
        PaladinLoader.register(9100783152037550975L);
    }

    public BitmapOverlay(ScreenImageManager manager) {
        super(manager);
        ScreenImage image = new ScreenImage(this);
        images.add(image);
    }

    /**
     * The new name together with previousImageName lets updateScreenImage load the new bitmap
     * before it releases the old one. An id of zero, as after removeScreenImage, sends the image
     * through addScreenImage instead.
     */
    public void updateBitmap(@NonNull Bitmap bitmap/*new bitmap*/) {
        ScreenImage image = images.get(0);
        if (image == null) return;

        image.previousImageName = image.imageName;
        image.bitmap = bitmap;
        image.imageName = OverlayWidget.generateImageName(); //需要设置新的 name，防止 name 还是重复的

        refreshSize();
        updateOverlay();
        // id 可以复用的, 调用一次渲染就行
        if (MapValidator.isNonZeroLong(image.imageId)) {
            manager.updateScreenImage(image);
        } else {
            manager.addScreenImage(image);
        }
    }

    @Override
    public void refreshSize() {
        ScreenImage image = images.get(0);
        if (image == null) return;
        image.updateSize();
        width = image.getWidth();
        height = image.getHeight();
    }
}
