package com.priratia.xgfe.android.kmall.coupon.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.coupon.CouponCallback;
import com.priratia.xgfe.android.kmall.coupon.widget.CouponListView;

/**
 * A page that picks coupons: a back button, the title and the coupon list, whose taps go to the
 * page's {@link #getCouponCallback()}.
 */
public abstract class BaseCouponActivity extends BaseActivity {

    protected CouponListView couponListView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_coupon);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        couponListView = findViewById(R.id.rv_coupon_list);
        couponListView.setCouponCallback(getCouponCallback());
    }

    public abstract CouponCallback getCouponCallback();
}
