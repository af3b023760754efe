package com.sankuai.waimai.mach.widget.decorations;

import com.sankuai.waimai.mach.utils.UiUtil;

/**
 * A box shadow as written in a style, "x y blur color" ("0 2 4 #33000000"): offsets and blur in
 * pixels, the color (black unless given).
 */
public class ShadowDecoration {
    private final float offsetX, offsetY, blur;
    private final int color;

    public ShadowDecoration(String[] values) {
        offsetX = values.length > 0 ? UiUtil.parseDimensionOrZero(values[0]) : 0;
        offsetY = values.length > 1 ? UiUtil.parseDimensionOrZero(values[1]) : 0;
        blur = values.length > 2 ? UiUtil.parseDimensionOrZero(values[2]) : 0;
        color = values.length > 3 ? UiUtil.parseColor(values[3]) : 0xff000000;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getBlur() {
        return blur;
    }

    public int getColor() {
        return color;
    }
}
