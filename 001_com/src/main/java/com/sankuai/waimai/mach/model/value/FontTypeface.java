/*
 * Turns a font-style and font-weight pair into an Android Typeface. fromValue first normalises the
 * two strings and picks one of the four style constants. getWrappedTypeFace then builds the
 * default typeface for that style and passes it through a single lazily created, shared static
 * TextView, returning whatever that view reports. convertToSystemTypeface uses the same view for a
 * caller-supplied typeface, so both paths change the shared view's typeface.
 */
package com.sankuai.waimai.mach.model.value;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.sankuai.waimai.mach.Mach;

public enum FontTypeface {
    normal("normal", Typeface.NORMAL),
    bold("bold", Typeface.BOLD),
    italic("italic", Typeface.ITALIC),
    bold_italic("bold_italic", Typeface.BOLD_ITALIC);

    String name;
    int value;

    FontTypeface(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null style or weight counts as "normal"; any unmatched pair, such as style "oblique" with
     * weight "bold", falls back to the normal typeface.
     */
    public static Typeface fromValue(String fontStyle, String fontWeight) {
        if (fontStyle == null) {
            fontStyle = "normal";
        }

        if (fontWeight == null) {
            fontWeight = "normal";
        }

        // "medium" has no style of its own, so it is treated as bold: ("italic", "medium") yields
        // bold_italic.
        if ("medium".equals(fontWeight)) {
            fontWeight = "bold";
        }

        if ("normal".equals(fontStyle) && "normal".equals(fontWeight)) {
            return getWrappedTypeFace(normal);
        } else if ("italic".equals(fontStyle) && "normal".equals(fontWeight)) {
            return getWrappedTypeFace(italic);
        } else if ("normal".equals(fontStyle) && "bold".equals(fontWeight)) {
            return getWrappedTypeFace(bold);
        } else if ("italic".equals(fontStyle) && "bold".equals(fontWeight)) {
            return getWrappedTypeFace(bold_italic);
        } else {
            return getWrappedTypeFace(normal);
        }
    }

    /**
     * 经由TextView转换一次默认Typeface后返回
     */
    private static Typeface getWrappedTypeFace(FontTypeface fontTypeface) {
        // When the view already exists, the typeface goes through it twice: once here and again
        // after getTextView.
        Typeface typeface = Typeface.defaultFromStyle(fontTypeface.getValue());
        if (sTextView != null) {
            sTextView.setTypeface(typeface);
            typeface = sTextView.getTypeface();
        }

        TextView textView = getTextView();
        if (textView != null) {
            textView.setTypeface(typeface);
            typeface = textView.getTypeface();
        }
        return typeface;
    }

    public static Typeface convertToSystemTypeface(Typeface typeface) {
        Typeface result = typeface;
        TextView textView = getTextView();
        if (textView != null) {
            textView.setTypeface(typeface);
            result = textView.getTypeface();
        }
        return result;
    }

    /**
     * Uses double-checked locking, so only one thread creates the view, using the context returned
     * by Mach.getContext().
     */
    private static TextView getTextView() {
        if (sTextView == null) {
            synchronized (FontTypeface.class) {
                if (sTextView == null) {
                    Context context = Mach.getContext();
                    sTextView = new TextView(context);
                }
            }
        }
        return sTextView;
    }

    private static TextView sTextView = null;
}
