/*
 * A strip with two text lines, remaining limit and usage status, that collapses itself when there
 * is nothing to show. The constructor inflates the layout into this view and only then binds the
 * two fields. setTips then drives the visibility of the whole strip and of each line.
 */
package com.priratia.xgfe.android.kmall.mycoupon.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratia.xgfe.android.kmall.R;

/**
 * @description 优惠券额度及使用状态提示View
 */
public class MyCouponLimitTipsView extends FrameLayout {

    @BindView(R.id.tvRemainLimitDesc)
    public TextView tvRemainLimitDesc;

    @BindView(R.id.tvUsageStatusDesc)
    public TextView tvUsageStatusDesc;

    public MyCouponLimitTipsView(@NonNull Context context) {
        this(context, null);
    }

    public MyCouponLimitTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCouponLimitTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_my_coupon_limit_tips, this, true);
        // Binding must follow inflation, since both ids live in the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Both null or empty hides the whole strip; otherwise each line shows only if its own text is
     * non-empty, so setTips("a", null) shows the strip with just the limit line.
     */
    public void setTips(String remainLimitDesc, String usageStatusDesc) {
        if (TextUtils.isEmpty(remainLimitDesc) && TextUtils.isEmpty(usageStatusDesc)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            tvRemainLimitDesc.setText(remainLimitDesc);
            tvUsageStatusDesc.setText(usageStatusDesc);

            tvRemainLimitDesc.setVisibility(TextUtils.isEmpty(remainLimitDesc) ? View.GONE : View.VISIBLE);
            tvUsageStatusDesc.setVisibility(TextUtils.isEmpty(usageStatusDesc) ? View.GONE : View.VISIBLE);
        }
    }
}
