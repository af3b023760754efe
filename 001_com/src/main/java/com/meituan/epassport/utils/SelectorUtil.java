/*
 * Builds a StateListDrawable from drawable resource ids, and a ColorStateList from colors, for
 * pressed, focused, enabled, activated and selected view states.
 */
package com.meituan.epassport.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 状态选择器，用于生成selector
 */
public class SelectorUtil {
    public static StateListDrawable newDrawableSelector(Context context, int normalId, int pressedId, int focusedId, int unableId) {
        StateListDrawable drawable = new StateListDrawable();

        // An id of -1 means no drawable, leaving that state mapped to null.
        Drawable normal = normalId == -1 ? null : context.getResources().getDrawable(normalId);
        Drawable pressed = pressedId == -1 ? null : context.getResources().getDrawable(pressedId);
        Drawable focused = focusedId == -1 ? null : context.getResources().getDrawable(focusedId);
        // StateListDrawable uses the first added entry whose states all match, so order sets
        // priority: an enabled, pressed view gets pressed, an enabled, focused one gets focused,
        // any other enabled one gets normal, and a disabled but focused view gets focused before
        // the disabled entry is reached.
        Drawable unable = unableId == -1 ? null : context.getResources().getDrawable(unableId);

        /**
         * 允许index进行组合，
         * 使用规则 ：
         * 1.优先对多个标志进行匹配
         * 2.再对单一标志进行匹配
         * 3.最后才对默认状态进行匹配
         **/
        // pressed and enabled
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        // enabled and focused
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focused);
        // enabled
        drawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        // focused
        drawable.addState(new int[]{android.R.attr.state_focused}, focused);
        // unable
        drawable.addState(new int[]{-android.R.attr.state_enabled}, unable);
        // default
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    public static ColorStateList newPwCircleTextSelector(int defaultColor, int stateActivatedColor, int pressedColor) {
        // Colors line up with the state sets by index, and the first matching set wins: activated
        // and selected gives stateActivatedColor, selected alone gives the value passed as
        // pressedColor, and every other state gives defaultColor.
        int[] colorList = new int[]{stateActivatedColor, pressedColor, defaultColor};

        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_activated, android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected};
        states[2] = new int[]{};

        return new ColorStateList(states, colorList);
    }
}
