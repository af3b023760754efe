/*
 * Holds two shared two-element float arrays, {1, 1} and {1, 0}, and registers with PaladinLoader
 * when loaded.
 */
package com.sankuai.meituan.mapsdk.core.annotations;

import com.meituan.android.paladin.PaladinLoader;

/**
 * annotation defaults
 * 默认
 */
public final class AnnotationDefaults {

    static {
        PaladinLoader.register(-5914538476659238526L);
    }

    public static final float[] UNIT_XY = {1.0f, 1.0f};

    public static final float[] UNIT_X = {1.0f, 0.0f};
}
