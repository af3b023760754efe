/*
 * Lays out a single row of text labels, centred vertically and never wrapping. addLabel skips
 * empty text, makes the row visible and appends a SearchLabelItemView. Tapping a label removes it
 * from the row and then forwards the tap to the listener that was given when the label was added.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Y轴居中，并且不支持换行的标签列表布局
 */
public class SearchLabelListLayout extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SearchLabelListLayout(Context context) {
        this(context, null);
    }

    public SearchLabelListLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchLabelListLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Orientation and gravity are set in code after the super constructor, so they override
        // any values from XML attributes.
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 添加一个标签
     */
    public void addLabel(@NonNull SearchLabelItemView.OnLabelClickListener listener, String labelText) {
        // Empty or null text adds nothing and leaves visibility unchanged.
        if (TextUtils.isEmpty(labelText)) {
            return;
        }
        setVisibility(View.VISIBLE);

        // 创建标签View
        SearchLabelItemView labelView = new SearchLabelItemView(getContext());
        // Each label captures its own listener, so labels added with different listeners report to
        // different callers.
        labelView.setData((view, text) -> onLabelClick(listener, view, text), labelText);

        addView(labelView);
    }

    /**
     * 标签点击响应
     */
    public final void onLabelClick(SearchLabelItemView.OnLabelClickListener listener, SearchLabelItemView labelView, String labelText) {
        if (PatchProxy.isSupport(new Object[]{listener, labelView, labelText}, this, changeQuickRedirect,
                false, "f22095f23d2d84f3342782e3877db4e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener, labelView, labelText}, this, changeQuickRedirect, false, "f22095f23d2d84f3342782e3877db4e0");
            return;
        }
        // 移除当前标签View
        removeView(labelView);
        // By the time the listener runs, the label has already left the row, so the listener sees
        // the row without it.
        listener.onLabelClick(labelView, labelText);
    }
}
