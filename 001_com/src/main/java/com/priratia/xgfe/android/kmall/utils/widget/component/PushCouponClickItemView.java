/*
 * Shows a single coupon as a card inside the push-coupon popup. Each constructor calls initViews,
 * which inflates the card layout and caches its text views in public fields. bindCoupon then
 * writes the name, scope, price, validity text, use condition and large-amount tag. Unlike the
 * home list row, a null coupon leaves the card as it was instead of hiding it.
 */
package com.priratia.xgfe.android.kmall.utils.widget.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;

public class PushCouponClickItemView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled once by initViews; bindCoupon dereferences each of them without a null check.
     */
    public TextView nameView, priceView, useConditionView, timeView, descView;
    public TextView largeAmountMarkView;


    /**
     * Each of the three constructors calls initViews after super, so inflation happens once
     * whichever constructor is used.
     */
    public PushCouponClickItemView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6a339453be2e416ddd8547e59df36589", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6a339453be2e416ddd8547e59df36589");
            return;
        }
        initViews(context);
    }

    public PushCouponClickItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c89ebafa3cb1992e3a74cbf3628d7fe0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c89ebafa3cb1992e3a74cbf3628d7fe0");
            return;
        }
        initViews(context);
    }

    public PushCouponClickItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a03d7e0a2420c5de36f91a9f8f98cd86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a03d7e0a2420c5de36f91a9f8f98cd86");
            return;
        }
        initViews(context);
    }


    /**
     * Inflates with this FrameLayout as parent, so the layout's content becomes a child of the
     * card. The last lookup has no cast and relies on generic type inference to yield a TextView.
     */
    private void initViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b32891c2ecf1edd3762f7dcf7cd60713", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b32891c2ecf1edd3762f7dcf7cd60713");
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.view_coupon_click_dialog_item, this);
        nameView = (TextView) findViewById(R.id.tvName);
        descView = (TextView) findViewById(R.id.tvDes);
        priceView = (TextView) findViewById(R.id.tvPrice);
        useConditionView = (TextView) findViewById(R.id.tvUseCondition);
        timeView = (TextView) findViewById(R.id.tvTime);
        largeAmountMarkView = findViewById(R.id.tv_large_amount_mark);
    }

    /**
     * A null coupon returns early, so the card keeps whatever was bound before. The price goes
     * through String.valueOf with no formatting added.
     */
    public void bindCoupon(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "2b06f400dcbd85b8f35cc360e40fb6a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "2b06f400dcbd85b8f35cc360e40fb6a7");
            return;
        }
        if (coupon == null) {
            return;
        }
        nameView.setText(coupon.getCouponName());
        descView.setText(coupon.getCouponScope());
        priceView.setText(String.valueOf(coupon.getSubtractPrice()));
        TextViewUtils.setText(timeView, coupon.validPeriodDesc);
        // A missing match price hides the use condition instead of showing it.
        // intValue drops any fraction, so 99.5 shows as 满99可用.
        if (coupon.getMatchPrice() == null) {
            useConditionView.setVisibility(GONE);
        } else {
            useConditionView.setVisibility(VISIBLE);
            useConditionView.setText(String.format("满%d可用", Integer.valueOf(coupon.getMatchPrice().intValue())));
        }
        // The large-amount tag is shown only when it is non-null and non-empty; otherwise its view
        // is collapsed.
        if (TextUtils.isEmpty(coupon.largeAmountTag)) {
            largeAmountMarkView.setVisibility(GONE);
        } else {
            largeAmountMarkView.setVisibility(VISIBLE);
            largeAmountMarkView.setText(coupon.largeAmountTag);
        }
    }
}
