/*
 * Maps CSS-style justify-content strings to Yoga justify constants: fromValue picks the enum
 * constant from the string, and getValue hands its Yoga value to the layout.
 */
package com.sankuai.waimai.mach.model.value;

import com.facebook.yoga.YogaJustify;

public enum  FLexJustify {
    flex_start("flex-start", YogaJustify.FLEX_START),
    flex_end("flex-end", YogaJustify.FLEX_END),
    center("center", YogaJustify.CENTER),
    space_between("space-between",YogaJustify.SPACE_BETWEEN),
    space_around("space-around",YogaJustify.SPACE_AROUND);

    String name;
    YogaJustify value;

    FLexJustify(String name, YogaJustify value) {
        this.name = name;
        this.value = value;
    }

    public YogaJustify getValue() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive: "space-between" gives space_between, whose value is
     * SPACE_BETWEEN, while "Center" throws IllegalArgumentException and null makes the switch
     * throw NullPointerException.
     */
    public static FLexJustify fromValue(String value) {

        switch (value) {
            case "flex-start":
                return FLexJustify.flex_start;
            case "flex-end":
                return FLexJustify.flex_end;
            case "center":
                return FLexJustify.center;
            case "space-between":
                return FLexJustify.space_between;
            case "space-around":
                return FLexJustify.space_around;

        }
        throw new IllegalArgumentException("Unknown enum value: " + value);
    }
}
