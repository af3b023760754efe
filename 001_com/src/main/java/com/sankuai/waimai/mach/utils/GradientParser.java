/*
 * Takes the text between the first "(" and the last ")", splits it at commas, reads a part
 * beginning "to " as the direction and the first word of each other non-empty part as a color. The
 * colors go to the GradientDrawable in the order they were read.
 */
package com.sankuai.waimai.mach.utils;

import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a CSS linear gradient, "linear-gradient(to right, #ff0000, #0000ff)": the direction
 * (to top/right/bottom/left, top to bottom unless given) and two or more colors. Null when fewer
 * than two colors can be read.
 */
public final class GradientParser {
    private GradientParser() {
    }

    public static GradientDrawable parse(String background) {
        int open = background.indexOf('(');
        int close = background.lastIndexOf(')');
        if (open < 0 || close <= open) {
            return null;
        }
        String[] parts = background.substring(open + 1, close).split(",");
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        List<Integer> colors = new ArrayList<>();
        for (String part : parts) {
            String value = part.trim();
            // A later "to" part replaces an earlier one.
            if (value.startsWith("to ")) {
                orientation = orientationOf(value.substring(3).trim());
            } else if (!value.isEmpty()) {
                // A stop position after a color, as in "#ff0000 50%", is dropped.
                colors.add(UiUtil.parseColor(value.split("\\s+")[0]));
            }
        }
        if (colors.size() < 2) {
            return null;
        }
        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colorArray.length; i++) {
            colorArray[i] = colors.get(i);
        }
        return new GradientDrawable(orientation, colorArray);
    }

    /**
     * CSS names the side the gradient runs toward: "to top" starts at the bottom, so it gives
     * BOTTOM_TOP; "to bottom" and any unknown side give TOP_BOTTOM.
     */
    private static GradientDrawable.Orientation orientationOf(String side) {
        switch (side) {
            case "top":
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case "right":
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case "left":
                return GradientDrawable.Orientation.RIGHT_LEFT;
            default:
                return GradientDrawable.Orientation.TOP_BOTTOM;
        }
    }
}
