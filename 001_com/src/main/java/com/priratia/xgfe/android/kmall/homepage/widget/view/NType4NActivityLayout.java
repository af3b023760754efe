/*
 * Binds a layout with two activity items and no seckill part. initChildViews wraps the left and
 * then the right activity container in an ActivityHolder each, which gives activityHolders two
 * entries in that order.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.imagemanager.DPImageView;
import com.priratia.xgfe.android.kmall.R;

import java.util.ArrayList;
import java.util.List;

public class NType4NActivityLayout extends NBaseTypeActivityLayout {
    public NType4NActivityLayout(Context context) {
        super(context);
    }

    public NType4NActivityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NType4NActivityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initChildViews() {
        //初始化活动
        setupActivityHolder((ViewGroup) findViewById(R.id.activity_item_left));
        // Both ids must exist in the layout from getLayout; a null container makes getChildAt
        // throw NullPointerException.
        setupActivityHolder((ViewGroup) findViewById(R.id.activity_item_right));
    }

    @Override
    public int getLayout() {
        return R.layout.new_a_mainlist_activity_and_seckill_layout_4;
    }

    private List<ActivityHolder> activityHolders;
    @SuppressLint("TypeForceCastDetector")
    private void setupActivityHolder(ViewGroup container){
        // The list starts on the first call and grows by one holder per call.
        if (activityHolders == null) {
            activityHolders = new ArrayList<>();
        }
        ActivityHolder activityHolder = new ActivityHolder();
        activityHolder.container = container;
        // Children are read by index: 0 must be the image, 1 the title and 2 the price. A
        // different order or type in the XML throws ClassCastException.
        activityHolder.image = (DPImageView) container.getChildAt(0);
        activityHolder.titleView = (TextView) container.getChildAt(1);
        activityHolder.priceView = (TextView) container.getChildAt(2);
        activityHolders.add(activityHolder);
    }
}
