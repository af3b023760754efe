/*
 * A View that only holds a tab's title, icon and layout id, read once in its constructor into
 * final fields for a tab layout to pick up.
 */
package com.priratia.xgfe.android.kmall.utils.view.tablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.R;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.view.View;

/**
 * Reads a tab's text, icon and custom layout resource from its XML attributes.
 */
public final class TabItem extends View {
    public final CharSequence titleText;
    public final Drawable iconDrawable;
    public final int layoutResId;

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attributes come from the support design library's TabItem styleable.
        TintTypedArray typedArray = TintTypedArray
                .obtainStyledAttributes(context, attrs, R.styleable.TabItem);
        titleText = typedArray.getText(R.styleable.TabItem_android_text);
        iconDrawable = typedArray.getDrawable(R.styleable.TabItem_android_icon);
        // 0 means the XML gave no layout attribute.
        layoutResId = typedArray.getResourceId(R.styleable.TabItem_android_layout, 0);
        // Recycling after the last read returns the array to its pool; it must not be touched
        // afterward.
        typedArray.recycle();
    }
}
