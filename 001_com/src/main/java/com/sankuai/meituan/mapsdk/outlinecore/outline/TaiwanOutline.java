/*
 * Outline type for the array read under the "taiwan" key; it adds nothing to GeometryRings and can
 * only be built from within this package.
 */
package com.sankuai.meituan.mapsdk.outlinecore.outline;

import com.meituan.android.paladin.PaladinLoader;

import java.util.ArrayList;

public class TaiwanOutline extends GeometryRings {

    static {
        PaladinLoader.record(-6520951614026594408L);
    }

    TaiwanOutline(ArrayList<ArrayList<ArrayList<Double>>> rings) {
        super(rings);
    }
}
