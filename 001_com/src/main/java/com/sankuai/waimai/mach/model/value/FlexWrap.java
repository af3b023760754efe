/*
 * Maps a style's flex-wrap text to Yoga's wrap mode; fromValue takes the CSS spelling, so
 * "wrap-reverse" gives wrap_reverse.
 */
package com.sankuai.waimai.mach.model.value;

import com.facebook.yoga.YogaWrap;

/**
 * 项目在一条轴线排不下时是否换行
 */
public enum FlexWrap {
    nowrap("nowrap", YogaWrap.NO_WRAP),
    wrap("wrap", YogaWrap.WRAP),
    wrap_reverse("wrap-reverse", YogaWrap.WRAP_REVERSE);

    String name;
    YogaWrap value;

    FlexWrap(String name, YogaWrap value) {
        this.name = name;
        this.value = value;
    }

    public YogaWrap getValue() {
        return value;
    }

    /**
     * Any other text, including a different case such as "Wrap", throws IllegalArgumentException;
     * a null value throws NullPointerException, as any switch on a null string does.
     */
    public static FlexWrap fromValue(String value) {
        switch (value) {
            case "nowrap":
                return FlexWrap.nowrap;
            case "wrap":
                return FlexWrap.wrap;
            case "wrap-reverse":
                return FlexWrap.wrap_reverse;
        }
        throw new IllegalArgumentException("Unknown enum value: " + value);
    }
}
