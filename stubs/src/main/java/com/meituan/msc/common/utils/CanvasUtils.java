// Stand-in for the MSC SDK's canvas helper (outside code, not served): clips a view's drawing to a rounded
// rectangle of its size (the half page's 12 px corners).
package com.meituan.msc.common.utils;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

public final class CanvasUtils {
    private static final float RADIUS = 12f;

    private CanvasUtils() {
    }

    public static void clipRoundRect(Canvas canvas, int width, int height) {
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), RADIUS, RADIUS, Path.Direction.CW);
        canvas.clipPath(path);
    }
}
