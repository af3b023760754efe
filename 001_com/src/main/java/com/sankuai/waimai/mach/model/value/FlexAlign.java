/*
 * Maps CSS-style alignment strings to Yoga align constants: fromValue chooses the constant from
 * the string, and getValue supplies the Yoga value used in layout.
 */
package com.sankuai.waimai.mach.model.value;

import com.facebook.yoga.YogaAlign;

public enum FlexAlign {
    flex_start("flex-start", YogaAlign.FLEX_START),
    flex_end("flex-end", YogaAlign.FLEX_END),
    stretch("stretch",YogaAlign.STRETCH),
    center("center",YogaAlign.CENTER),
    space_between("space-between",YogaAlign.SPACE_BETWEEN),
    space_around("space-around",YogaAlign.SPACE_AROUND);

    String name;
    YogaAlign value;

    FlexAlign(String name, YogaAlign value) {
        this.name = name;
        this.value = value;
    }

    public YogaAlign getValue() {
        return value;
    }

    /**
     * Matching is exact: "stretch" gives stretch, whose value is YogaAlign.STRETCH, while unknown
     * text throws IllegalArgumentException and null throws NullPointerException.
     */
    public static FlexAlign fromValue(String value) {

        // The cases repeat the literals instead of reading the name field, so adding a constant
        // also needs a new case here.
        switch (value) {
            case "flex-start":
                return FlexAlign.flex_start;
            case "flex-end":
                return FlexAlign.flex_end;
            case "stretch":
                return FlexAlign.stretch;
            case "center":
                return FlexAlign.center;
            case "space-between":
                return FlexAlign.space_between;
            case "space-around":
                return FlexAlign.space_around;
        }
        throw new IllegalArgumentException("Unknown enum value: " + value);
    }
}
