package com.sankuai.waimai.mach.async.drawable;

import com.sankuai.waimai.mach.model.value.BorderValue;
import com.sankuai.waimai.mach.widget.decorations.ShadowDecoration;

/**
 * The decorations an async drawable draws around its content: border, shadow, corner radii.
 */
public class DrawableBuilder {
    BorderValue border;
    ShadowDecoration shadow;
    final float[] radii = new float[8];

    public void setBorder(BorderValue border) {
        this.border = border;
    }

    public void setShadow(ShadowDecoration shadow) {
        this.shadow = shadow;
    }

    /** A corner's own radius wins over the common one; corners from the top left clockwise. */
    public void setRadius(float radius, float leftTop, float rightTop, float rightBottom, float leftBottom) {
        float[] corners = {leftTop, rightTop, rightBottom, leftBottom};
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = radii[2 * i + 1] = corners[i] > 0 ? corners[i] : radius;
        }
    }
}
