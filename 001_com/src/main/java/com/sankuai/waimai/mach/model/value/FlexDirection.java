/*
 * Maps CSS-style flex-direction strings to Yoga flex directions: fromValue turns style text into a
 * constant, and getValue gives the Yoga direction for layout.
 */
package com.sankuai.waimai.mach.model.value;

import com.facebook.yoga.YogaFlexDirection;

/**
 * 指定在一个容器中，项目的排列方式
 */
public enum FlexDirection {
    row("row", YogaFlexDirection.ROW),
    column("column", YogaFlexDirection.COLUMN),
    row_reverse("row-reverse", YogaFlexDirection.ROW_REVERSE),
    column_reverse("column-reverse",YogaFlexDirection.COLUMN_REVERSE);

    String name;
    YogaFlexDirection value;

    FlexDirection(String name, YogaFlexDirection value) {
        this.name = name;
        this.value = value;
    }
    public YogaFlexDirection getValue() {
        return value;
    }

    /**
     * "row-reverse" gives row_reverse, whose value is ROW_REVERSE; any other text, including a
     * different letter case, throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static FlexDirection fromValue(String value) {
        switch (value) {
            case "row":
                return FlexDirection.row;
            case "column":
                return FlexDirection.column;
            case "row-reverse":
                return FlexDirection.row_reverse;
            case "column-reverse":
                return FlexDirection.column_reverse;
        }
        throw new IllegalArgumentException("Unknown enum value: " + value);
    }
}
