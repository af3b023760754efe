/*
 * Shows a price tip made of a title line and a "more" line, filling each from setPriceTips or
 * hiding it when its string is empty. Every constructor inflates and binds, so setPriceTips can be
 * called right after construction.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;

public class GroupPriceTipView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.tv_all_price_title)
    public TextView allPriceTitleTV;
    @BindView(R.id.tv_more)
    public TextView moreTV;

    public GroupPriceTipView(final Context context) {
        super(context);
        init();
    }

    public GroupPriceTipView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupPriceTipView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come first, or ButterKnife cannot find the two text view ids.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_group_tip_view, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Each line is handled on its own, so a title with an empty action shows only the title;
     * TextUtils.isEmpty treats null as empty, so a null string hides its line too.
     */
    public void setPriceTips(String titleDesc, String actionDesc) {
        if (!TextUtils.isEmpty(titleDesc)) {
            allPriceTitleTV.setVisibility(VISIBLE);
            allPriceTitleTV.setText(titleDesc);
        } else {
            allPriceTitleTV.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(actionDesc)) {
            moreTV.setVisibility(VISIBLE);
            moreTV.setText(actionDesc);
        } else {
            moreTV.setVisibility(GONE);
        }
    }
}
