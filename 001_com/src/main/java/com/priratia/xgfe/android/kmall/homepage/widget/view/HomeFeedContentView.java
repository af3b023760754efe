/*
 * A loading container holding one full-size RecyclerView for the home feed. Every constructor runs
 * the same setup, and callers reach the list through getHomeFeedRV.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;

public class HomeFeedContentView extends KMallLoadingView {

    private RecyclerView homeFeedRV;
    public HomeFeedContentView(Context context) {
        super(context);
        initContentView();
    }

    public HomeFeedContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentView();
    }

    public HomeFeedContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView();
    }

    //init View
    private void initContentView() {
        // The container is given match-parent FrameLayout params, replacing any it got from
        // attributes.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        homeFeedRV = new RecyclerView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // dp2px turns 6dp into pixels for the current density, so the side padding keeps the same
        // physical width on any screen.
        homeFeedRV.setPadding(DensityUtils.dp2px(getContext(), 6.0F), 0, DensityUtils.dp2px(getContext(), 6.0F), 0);
        homeFeedRV.setBackgroundResource(R.color.color_f8f8f8);
        homeFeedRV.setLayoutParams(layoutParams);
        addView(homeFeedRV);
        // hide() runs only after the list is added; the loading background gets the same f8f8f8
        // color as the list.
        hide();
        setLoadingBackground(getResources().getColor(R.color.color_f8f8f8));
    }



    public RecyclerView getHomeFeedRV() {
        return homeFeedRV;
    }

    /**
     * Only replaces the field; the RecyclerView already added as a child stays in the layout, and
     * the new one is not attached.
     */
    public void setHomeFeedRV(RecyclerView homeFeedRV) {
        this.homeFeedRV = homeFeedRV;
    }

}
