/*
 * Holds a lookup table, built once when the class loads, that turns a
 * RecceViewBackgroundDrawable.BorderStyle constant's ordinal into a small case number: SOLID gives
 * 1, DASHED gives 2 and DOTTED gives 3.
 */
package com.meituan.android.recce.views.view;

import com.meituan.robust.ChangeQuickRedirect;

public class RecceViewBackgroundDrawable$1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The array is sized by the number of BorderStyle constants. Any slot not set below stays 0.
     */
    public static final int[] $SwitchMap$com$meituan$android$recce$views$view$RecceViewBackgroundDrawable$BorderStyle =
            new int[RecceViewBackgroundDrawable.BorderStyle.values().length];

    // Maps each border style's ordinal to its switch case index
    static {
        // Each entry has its own try block. A constant that is missing throws NoSuchFieldError,
        // which leaves only its own slot at 0 and does not stop the entries after it.
        try {
            $SwitchMap$com$meituan$android$recce$views$view$RecceViewBackgroundDrawable$BorderStyle[RecceViewBackgroundDrawable.BorderStyle.SOLID.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$meituan$android$recce$views$view$RecceViewBackgroundDrawable$BorderStyle[RecceViewBackgroundDrawable.BorderStyle.DASHED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$meituan$android$recce$views$view$RecceViewBackgroundDrawable$BorderStyle[RecceViewBackgroundDrawable.BorderStyle.DOTTED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
