/*
 * Hot-sale block with five product entries and no activity slot. It supplies its layout resource
 * and collects the five entry views into the shared hotItemViews array.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.priratia.xgfe.android.kmall.R;

/**
 * Description:5个热卖商品，无活动
 */

public class FiveHotNoActivityView extends BaseNHotView {

    public FiveHotNoActivityView(Context context) {
        super(context);
    }

    public FiveHotNoActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FiveHotNoActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // The five ids looked up in bindContent must exist in this layout, or findViewById leaves
        // those slots null.
        return R.layout.five_hot_no_activity_view;
    }

    @Override
    public void bindContent() {
        // Array length comes from initSubTitleIcon, which returns 5 to match the five slots filled
        // below.
        hotItemViews = new HomeHotSaleItemView[initSubTitleIcon()];
        //热卖单品入口
        hotItemViews[0] = findViewById(R.id.firstHot);
        hotItemViews[1] = findViewById(R.id.secondHot);
        hotItemViews[2] = findViewById(R.id.thirdHot);
        hotItemViews[3] = findViewById(R.id.forthHot);
        hotItemViews[4] = findViewById(R.id.fifthHot);
    }

    public int initSubTitleIcon() {
        return 5;
    }
}
