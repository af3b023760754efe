/*
 * Grid that measures to its full content height, capped at maxHeight, instead of the height its
 * parent offers, so all rows show when it sits inside a scrolling parent.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义gridview，包裹内容
 */
public class XGExpandGridView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Height cap in pixels used by onMeasure; setMaxHeight replaces it only with positive values.
     */
    public int maxHeight = 32767;

    public XGExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XGExpandGridView(Context context) {
        super(context);
    }

    public XGExpandGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxHeight(int height) {
        if (PatchProxy.isSupport(new Object[]{height}, this, changeQuickRedirect, false, "9e9a9017188a2c7f77429eddea8b553f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{height}, this, changeQuickRedirect, false, "9e9a9017188a2c7f77429eddea8b553f");
            return;
        }
        // Zero or negative heights are ignored, keeping the previous cap.
        if (height > 0) {
            this.maxHeight = height;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The parent's spec is discarded. AT_MOST lets GridView size itself to all rows up to the
        // cap: rows totalling 500 px measure 300 with maxHeight 300, and 500 with the default cap.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
