/*
 * Maps the strings "ltr" and "rtl" to Yoga layout directions, so a parsed style value can be
 * passed to the layout through getValue.
 */
package com.sankuai.waimai.mach.model.value;

import com.facebook.yoga.YogaDirection;

/**
 * flexLayoutDirection
 */
public enum FLexLayoutDirection {
    ltr("ltr", YogaDirection.LTR),
    rtl("rtl", YogaDirection.RTL);

    String name;
    YogaDirection value;

    FLexLayoutDirection(String name, YogaDirection value) {
        this.name = name;
        this.value = value;
    }

    public YogaDirection getValue() {
        return value;
    }

    /**
     * Only the exact lowercase strings match; anything else throws IllegalArgumentException, and
     * null throws NullPointerException.
     */
    public static FLexLayoutDirection fromValue(String value) {
        switch (value) {
            case "ltr":
                return FLexLayoutDirection.ltr;
            case "rtl":
                return FLexLayoutDirection.rtl;
        }
        throw new IllegalArgumentException("Unknown enum value: " + value);
    }
}
