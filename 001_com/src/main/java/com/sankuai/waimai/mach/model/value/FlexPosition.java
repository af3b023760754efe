/*
 * Maps "relative" and "absolute" to Yoga position types; fromValue parses the style text and
 * getValue returns the Yoga type.
 */
package com.sankuai.waimai.mach.model.value;

import com.facebook.yoga.YogaPositionType;

/**
 * 元素的定位类型。
 */
public enum FlexPosition {
    RELATIVE("relative", YogaPositionType.RELATIVE),
    ABSOLUTE("absolute", YogaPositionType.ABSOLUTE);

    String name;
    YogaPositionType positionType;

    FlexPosition(String name, YogaPositionType positionType) {
        this.name = name;
        this.positionType = positionType;
    }

    public YogaPositionType getValue() {
        return positionType;
    }

    /**
     * Unknown text throws IllegalArgumentException and null throws NullPointerException, so
     * callers must supply one of the two exact strings.
     */
    public static FlexPosition fromValue(String value) {
        switch (value) {
            case "relative":
                return FlexPosition.RELATIVE;
            case "absolute":
                return FlexPosition.ABSOLUTE;
        }
        throw new IllegalArgumentException("Unknown enum value: " + value);
    }
}
