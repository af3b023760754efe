/*
 * Holds the state of one screen image: its bitmap and name, scale, pixel and dp size, placement,
 * RGBA color, and its native id once added. updateSize and updatePosition turn the scale, layout
 * params and pixel bounds into the dp size and screenPosition that ScreenImageManager packs into
 * the render matrix. setBitmap stores the old name in previousImageName so the manager can release
 * it after loading the new bitmap.
 */
package com.sankuai.meituan.mapsdk.core.widgets;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.utils.DpUtils;
import com.sankuai.meituan.mapsdk.core.utils.MapUtils2;

import java.util.Arrays;

public final class ScreenImage {
    static {
        PaladinLoader.register(7835548039073837876L);
    }

    public final OverlayWidget parent;
    public int imageId; // 唯一 id
    public String imageName;
    public String previousImageName; // 之前使用的 image name，图片资源 set 时使用
    public float[] offset; // 偏移量, x ~ y
    public float[] rotation; // 旋转
    public float[] screenPosition;// 屏幕位置 x(dp) ~ y(dp)，按照屏幕的左下角为原点
    public float[] size; // 尺寸 width(dp) ~ height(dp)
    public float scaleX = 1f, scaleY = 1f; // 尺寸比例，图片宽高乘以这个比例后才是实际绘制的尺寸
    public int width, height; // 渲染尺寸，已乘以缩放比例
    public FrameLayout.LayoutParams layoutParams; // 用来描述控件位置
    public Bitmap bitmap; // 需要渲染的图片
    public float[] color; // 图片的颜色

    /**
     * Copies the shared template arrays, and clones the color, so that editing one image never
     * changes the templates or any other image. width and height are still 0 at this point, so the
     * layout params start at 0 by 0.
     */
    public ScreenImage(OverlayWidget parent) {
        // 一般都使用 0 偏移
        offset = Arrays.copyOf(ScreenImageManager.zeroOffset, ScreenImageManager.zeroOffset.length);
        rotation = Arrays.copyOf(ScreenImageManager.zeroRotation, ScreenImageManager.zeroRotation.length);
        screenPosition = Arrays.copyOf(ScreenImageManager.zeroPivot, ScreenImageManager.zeroPivot.length);
        size = Arrays.copyOf(ScreenImageManager.unitScale, ScreenImageManager.unitScale.length);
        this.parent = parent;
        layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = 8388691;
        color = ScreenImageManager.whiteColor.clone();
    }

    /**
     * Only the first matching horizontal rule and the first matching vertical rule apply. The
     * CENTER checks come last because their bits are also part of START/END and TOP/BOTTOM. With
     * no match, the old coordinate stays. Example: START gravity, left 10, leftMargin 5, offset[0]
     * 0.5 and width 40 give pxToDp(35).
     */
    public void updatePosition(int left, int top, int right, int bottom) {
        if ((layoutParams.gravity & Gravity.START) == Gravity.START) {
            screenPosition[0] = DpUtils.pxToDp(left + layoutParams.leftMargin + offset[0] * width);
        } else if ((layoutParams.gravity & Gravity.END) == Gravity.END) {
            screenPosition[0] = DpUtils.pxToDp(right - layoutParams.rightMargin - (1f - offset[0]) * width);
        } else if ((layoutParams.gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
            screenPosition[0] = DpUtils.pxToDp(left + 0.5f * (right - left) + (offset[0] - 0.5f) * width);
        }

        if ((layoutParams.gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            screenPosition[1] = DpUtils.pxToDp(bottom + layoutParams.bottomMargin + offset[1] * height);
        } else if ((layoutParams.gravity & Gravity.TOP) == Gravity.TOP) {
            screenPosition[1] = DpUtils.pxToDp(top - layoutParams.topMargin - (1f - offset[1]) * height);
        } else if ((layoutParams.gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
            screenPosition[1] = DpUtils.pxToDp(bottom + 0.5f * (top - bottom) + (offset[1] - 0.5f) * height);
        }
    }

    public void updateSize() {
        // Rounds to the nearest pixel: a width of 101 with scaleX 0.5 gives (int)(50.5 + 0.5) =
        // 51. A null bitmap gives 0 by 0.
        width = bitmap == null ? 0 : (int) (bitmap.getWidth() * scaleX + 0.5f);
        height = bitmap == null ? 0 : (int) (bitmap.getHeight() * scaleY + 0.5f);
        size[0] = DpUtils.pxToDp(width);
        size[1] = DpUtils.pxToDp(height);
    }

    public void setBitmap(Bitmap bitmap) {
        // Passing the same reference keeps the current name, so nothing is reloaded.
        if (this.bitmap == bitmap) return;

        this.bitmap = bitmap;
        previousImageName = imageName;
        imageName = OverlayWidget.generateImageName(); // 需要设置新的 name，防止 name 还是重复的
    }

    /**
     * Does not set previousImageName, so updateScreenImage will neither load nor release any
     * resource for this change.
     */
    public void setNameAndBitmap(String imageName, Bitmap bitmap) {
        this.imageName = imageName;
        this.bitmap = bitmap;
    }

    /**
     * Zero is accepted. The new scale reaches width, height and size only at the next updateSize.
     */
    public void setScale(float scaleX, float scaleY) {
        // 负数使用原值
        if (scaleX >= 0f) this.scaleX = scaleX;
        if (scaleY >= 0f) this.scaleY = scaleY;
    }

    public float getAlpha() {
        return color[3];
    }

    public void setAlpha(float alpha) {
        // 0 全透明、1 不透明
        color[3] = MapUtils2.clampInRange(alpha, 0f, 1f);
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public OverlayWidget getParent() {
        return parent;
    }
}
