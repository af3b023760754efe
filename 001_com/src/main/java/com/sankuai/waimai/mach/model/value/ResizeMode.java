/*
 * Maps image resize-mode strings to ImageView scale types: fromValue parses the style text and
 * getValue gives the ScaleType to apply to the view.
 */
package com.sankuai.waimai.mach.model.value;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public enum  ResizeMode {
    cover("cover", ImageView.ScaleType.CENTER_CROP),
    contain("contain", ImageView.ScaleType.FIT_CENTER),
    stretch("stretch", ImageView.ScaleType.FIT_XY),
    center("center", ImageView.ScaleType.CENTER_INSIDE),
    /**
     * "repeat" maps to MATRIX, so the scale type alone does not tile the image.
     */
    repeat("repeat", ImageView.ScaleType.MATRIX),
    left("left", ImageView.ScaleType.FIT_START),
    right("right", ImageView.ScaleType.FIT_END);

    String name;
    ImageView.ScaleType value;

    ResizeMode(String name, ImageView.ScaleType value) {
        this.name = name;
        this.value = value;
    }

    public ImageView.ScaleType getValue() {
        return value;
    }

    /**
     * Matching is exact: "cover" gives cover, whose value is CENTER_CROP, while unknown text
     * throws IllegalArgumentException and null throws NullPointerException from the switch.
     */
    public static ResizeMode fromValue(String value) {
        BitmapDrawable drawable = new BitmapDrawable();
        drawable.setTileModeX(Shader.TileMode.REPEAT);
        switch (value) {
            case "cover":
                return ResizeMode.cover;
            case "contain":
                return ResizeMode.contain;
            case "stretch":
                return stretch;
            case "center":
                return center;
            case "repeat":
                return repeat;
            case "left":
                return left;
            case "right":
                return right;
        }
        throw new IllegalArgumentException("Unknown enum value: " + value);
    }
}
