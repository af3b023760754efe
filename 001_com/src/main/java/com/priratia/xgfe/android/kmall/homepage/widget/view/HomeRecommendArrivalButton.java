/*
 * Compound view that inflates its own layout into itself and exposes the inflated image as
 * arrivalIV. The shorter constructors chain to the three-argument one, so inflation happens once
 * per instance.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;

public class HomeRecommendArrivalButton extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView arrivalIV;

    public HomeRecommendArrivalButton(@NonNull Context context) {
        this(context, null);
    }

    public HomeRecommendArrivalButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendArrivalButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot true adds the layout's views as children of this FrameLayout, which must
        // happen before findViewById can reach ic_arrival.
        LayoutInflater.from(getContext()).inflate(R.layout.home_recommend_arrival_button, this, true);
        arrivalIV = findViewById(R.id.ic_arrival);
    }
}
