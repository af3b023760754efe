package com.sankuai.waimai.mach.model.value;

import com.sankuai.waimai.mach.utils.UiUtil;

/**
 * A border as written in a style, "width style color" ("1 solid #ff0000"): the width already in
 * pixels, the style (solid unless given), the color (black unless given).
 */
public class BorderValue {
    private final float width;
    private final String style;
    private final int color;

    public BorderValue(String[] params) {
        float parsedWidth = 0;
        if (params.length > 0) {
            try {
                parsedWidth = Float.parseFloat(params[0]);
            } catch (NumberFormatException ignored) {
            }
        }
        width = parsedWidth;
        style = params.length > 1 ? params[1] : "solid";
        color = params.length > 2 ? UiUtil.parseColor(params[2]) : 0xff000000;
    }

    public float getWidth() {
        return width;
    }

    public String getStyle() {
        return style;
    }

    public int getColor() {
        return color;
    }
}
