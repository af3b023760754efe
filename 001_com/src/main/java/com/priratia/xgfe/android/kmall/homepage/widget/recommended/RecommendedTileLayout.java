package com.priratia.xgfe.android.kmall.homepage.widget.recommended;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;

/**
 * Horizontal row drawn over the marketplace shadow background.
 */
public class RecommendedTileLayout extends LinearLayout {
    private int defaultImageRes;
    private int spacing;

    public RecommendedTileLayout(Context context) {
        this(context, null);
    }

    public RecommendedTileLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RecommendedTileLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initLayout();
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.bg_home_marketplace_shadow);

        defaultImageRes = R.drawable.new_a_default_activity_goods_img;
        // Gap converted to px once, e.g. 4dp at density 2.0 is 8px.
        spacing = DensityUtils.dp2px(getContext(), 4f);
    }
}
