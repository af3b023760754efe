/*
 * Lays out a horizontal, vertically centred row of small white-on-primary labels, one per
 * non-empty string passed to setTags. Each call removes the previous labels first, and a null or
 * empty list hides the whole view.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;

import java.util.List;

public class TitleTagView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TitleTagView(Context context) {
        this(context, null);
    }

    public TitleTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }


    public void setTags(List<String> tags) {
        if (PatchProxy.isSupport(new Object[]{tags}, this, changeQuickRedirect, false, "b8a380a90274777cb39083598ca69083", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tags}, this, changeQuickRedirect, false, "b8a380a90274777cb39083598ca69083");
            return;
        }
        removeAllViews();
        // Visibility depends on the list, not on labels made: a list holding only empty strings
        // leaves the view VISIBLE with no children.
        if (!CollectionUtils.isNotEmpty(tags)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            TextView tagView = createTagView(tag);
            // MATCH_PARENT height lets each label fill the row height, and a 1 dp end margin
            // separates neighbours.
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMarginEnd((int) DensityUtils.dpToPx(getContext(), 1));

            addView(tagView, layoutParams);
        }
    }

    private TextView createTagView(String titleTag) {
        if (PatchProxy.isSupport(new Object[]{titleTag}, this, changeQuickRedirect, false, "0cc73ba3cc13549f6ed993db39a9ce5c", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{titleTag}, this, changeQuickRedirect, false, "0cc73ba3cc13549f6ed993db39a9ce5c");
        }
        FontScaleTextView textView = new FontScaleTextView(getContext());
        // setMaxTextSize caps the size at the same 10, so the label does not grow past its set
        // size.
        textView.setTextSize(10);
        textView.setMaxTextSize(10);
        // 2 dp converted to pixels and applied to left and right only; e.g. at density 3 this is 6
        // px.
        int padding = (int) DensityUtils.dpToPx(getContext(), 2);
        textView.setPadding(padding, 0, padding, 0);
        textView.setText(titleTag);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.textWhite));
        textView.setBackgroundResource(R.color.primary);

        return textView;
    }
}
