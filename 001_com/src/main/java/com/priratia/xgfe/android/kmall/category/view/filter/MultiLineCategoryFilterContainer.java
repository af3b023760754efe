/*
 * Inflates a layout holding a multi-line category filter view and a "more" label into this
 * container, binds both to public fields with ButterKnife, and gives the label the localized
 * "more" text followed by a downward icon drawn as an inline image span. Every constructor runs
 * initLayout, so the bound fields are set once construction ends. Callers reach the two children
 * through the accessors and can fix the label's width with setMoreTextWidth.
 */
package com.priratia.xgfe.android.kmall.category.view.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.IconImageSpan;

public class MultiLineCategoryFilterContainer extends RelativeLayout {
    /**
     * Static hook read by PatchProxy; when it supplies a replacement for setMoreTextWidth, that
     * method dispatches there and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.layout_category_multi_line)
    public MultiLineCategoryFilterView multiLineCategoryFilterView;
    @BindView(R.id.tv_category_more)
    public FontScaleTextView tvMore;

    public MultiLineCategoryFilterContainer(Context context) {
        super(context);
        initLayout();
    }

    public MultiLineCategoryFilterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public MultiLineCategoryFilterContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // Attaching to this makes the inflated views children of the container, which
        // ButterKnife.bind then searches by id, so inflation must come first or the required views
        // are not found.
        LayoutInflater.from(getContext()).inflate(R.layout.view_multi_line_category_filter_container, this, true);
        ButterKnife.bind(this);
        // The appended space keeps the word apart from the icon that follows it.
        String moreStr = getResources().getString(R.string.more) + " ";
        // the trailing "i" is a placeholder replaced by the downward icon
        SpannableString spannableString = new SpannableString(moreStr + "i");
        IconImageSpan imageSpan = new IconImageSpan(getContext(), R.drawable.icon_downward);
        // The span covers exactly the placeholder character: for a "more" string of "More",
        // moreStr is "More " with length 5, so the span runs from index 5 to 6.
        spannableString.setSpan(imageSpan,
                moreStr.length(), moreStr.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvMore.setText(spannableString);
    }

    @SuppressLint("TypeForceCastDetector")
    public void setMoreTextWidth(int width) {
        Object[] objArr = {Integer.valueOf(width)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A registered replacement takes the width and this method returns without touching the
        // label.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a10407666cf0cc7fcc632187e1391492", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a10407666cf0cc7fcc632187e1391492");
            return;
        }
        // The cast requires the label's parent in the inflated layout to be a FrameLayout; any
        // other params type throws ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvMore.getLayoutParams();
        layoutParams.width = width;
        // Setting the params back asks for a new layout pass; changing the width field alone would
        // not.
        tvMore.setLayoutParams(layoutParams);
    }

    public FontScaleTextView getTvMore() {
        return tvMore;
    }

    /**
     * Only reassigns the field; the label inside the inflated layout is not replaced.
     */
    public void setTvMore(FontScaleTextView tvMore) {
        this.tvMore = tvMore;
    }

    public MultiLineCategoryFilterView getMultiLineCategoryFilterView() {
        return multiLineCategoryFilterView;
    }

    public void setMultiLineCategoryFilterView(MultiLineCategoryFilterView multiLineCategoryFilterView) {
        this.multiLineCategoryFilterView = multiLineCategoryFilterView;
    }
}
