/*
 * Outline type for the array read under the "dalu" key; it adds nothing to GeometryRings and can
 * only be built from within this package.
 */
package com.sankuai.meituan.mapsdk.outlinecore.outline;

import com.meituan.android.paladin.PaladinLoader;

import java.util.ArrayList;

public class MainlandOutline extends GeometryRings {

    static {
        PaladinLoader.record(-8320343752528396656L);
    }

    MainlandOutline(ArrayList<ArrayList<ArrayList<Double>>> rings) {
        super(rings);
    }
}
