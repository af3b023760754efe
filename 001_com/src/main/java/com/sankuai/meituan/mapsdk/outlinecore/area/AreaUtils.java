/*
 * Static entry point that passes an area request to ShapeMetrics.compute and returns its integer
 * result unchanged; the class holds no state.
 */
package com.sankuai.meituan.mapsdk.outlinecore.area;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.internal.ShapeMetrics;

public final class AreaUtils {
    static {
        PaladinLoader.record(5228390084750535684L);
    }

    public static int measure(@NonNull AreaRequest request) {
        return ShapeMetrics.compute(request);
    }
}
