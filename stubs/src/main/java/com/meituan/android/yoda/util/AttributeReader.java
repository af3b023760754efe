// Stand-in for the Yoda verification SDK's attribute reader (outside code, not served): reads a
// view's XML attributes of one styleable, as TypedArray does.
package com.meituan.android.yoda.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class AttributeReader {
    private final TypedArray array;

    private AttributeReader(TypedArray array) {
        this.array = array;
    }

    public static AttributeReader obtain(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes) {
        return new AttributeReader(context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes));
    }

    public boolean getBoolean(int index, boolean defValue) {
        return array.getBoolean(index, defValue);
    }

    public int getColor(int index, int defValue) {
        return array.getColor(index, defValue);
    }

    public int getDimensionPixelSize(int index, int defValue) {
        return array.getDimensionPixelSize(index, defValue);
    }

    public void recycle() {
        array.recycle();
    }
}
