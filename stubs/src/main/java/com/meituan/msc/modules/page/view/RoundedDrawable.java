// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a
// filled, optionally bordered shape with rounded corners.
package com.meituan.msc.modules.page.view;

import android.graphics.drawable.GradientDrawable;

public class RoundedDrawable extends GradientDrawable {
    public RoundedDrawable(int fillColor, float radius, int strokeWidth, int strokeColor) {
        setShape(RECTANGLE);
        setColor(fillColor);
        setCornerRadius(radius);
        if (strokeWidth > 0) {
            setStroke(strokeWidth, strokeColor);
        }
    }
}
