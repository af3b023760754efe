/*
 * Stacks a coupon row above a promotion row in a vertical list and shows the pair only when the
 * goods detail has at least one of them. bindDetail hands the same detail to both child views, and
 * each then binds its own part.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

public class CouponPromotionLayout extends LinearLayout {

    public DetailCouponView couponView;
    public DetailPromotionView promotionView;

    public CouponPromotionLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public CouponPromotionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public CouponPromotionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public void bindDetail(@Nullable KMGoodsDetail detail) {
        // The whole block is hidden only when both parts are absent, so a detail with promotions
        // but no coupons still shows the promotion row.
        if (!hasCoupon(detail) && !hasPromotion(detail)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            couponView.bindDetail(detail);
            promotionView.bindDetail(detail);
        }
    }

    private void initLayout(Context context) {
        setOrientation(VERTICAL);
        couponView = new DetailCouponView(context);
        promotionView = new DetailPromotionView(context);

        LayoutParams lParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 12dp top margin goes only on the promotion view, separating it from the coupon row
        // above.
        lParams.setMargins(0, DensityUtils.dp2px(getContext(), 12.0F), 0, 0);
        promotionView.setLayoutParams(lParams);

        addView(couponView);
        addView(promotionView);
    }

    private boolean hasCoupon(@Nullable KMGoodsDetail detail) {
        return detail != null && detail.hasAnyCoupon();
    }

    private boolean hasPromotion(@Nullable KMGoodsDetail detail) {
        // promotionInfo is checked for null before its list is read, so a detail without promotion
        // info counts as having no promotion.
        return detail != null && detail.getPromotionInfo() != null
                && ListUtils.isNotEmpty(detail.getPromotionInfo().promotionList);
    }
}
