/*
 * Renders one coupon as a home-page list row and turns a tap on the row into navigation. The
 * constructor chain always ends in the three-argument constructor, which inflates the row layout
 * and caches its text views. bindCoupon then fills the marks, the price texts and the click action
 * from a KMCoupon, in that order. The caller's callback is kept in a field and runs after either
 * click handler has reported and routed. Every method starts with a PatchProxy check that, when it
 * reports a redirect, hands the call to the patch and skips the body.
 */
package com.priratia.xgfe.android.kmall.utils.widget.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.functions.Action0;

public class HomeCouponListItemView extends FrameLayout {

    /**
     * Static patch hook handed to PatchProxy at the top of each method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView subtractPriceView, matchPriceView, useButton;
    private TextView couponNameView, couponTimeView;
    private TextView couponMarkView, sellerMarkView, largeAmountMarkView;

    /**
     * Caller-supplied action stored by bindCoupon and read only when a tap is handled. It may be
     * null, in which case a tap only reports and routes.
     */
    private Action0 onUseCallback;

    /**
     * Delegates through the two-argument constructor to the three-argument one, so the layout is
     * inflated once before the patch check here runs.
     */
    public HomeCouponListItemView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "94291dc09ea17eadfd5249ce6cd27a1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "94291dc09ea17eadfd5249ce6cd27a1c");
        }
    }

    public HomeCouponListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ba6af2d3f374358b56870d2fe1be65fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ba6af2d3f374358b56870d2fe1be65fb");
        }
    }

    /**
     * Inflates the row into this FrameLayout and caches all eight text views. The bind methods use
     * these fields without null checks, so the layout must contain every id looked up here.
     */
    public HomeCouponListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "65a66c1cd231f0f1d97427431b208d31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "65a66c1cd231f0f1d97427431b208d31");
            return;
        }
        //init
        LayoutInflater.from(context).inflate(R.layout.item_home_coupon_list_item_view, this);

        subtractPriceView = (TextView) findViewById(R.id.tv_subtract_price);
        matchPriceView = (TextView) findViewById(R.id.tv_match_price);
        useButton = (TextView) findViewById(R.id.tv_to_use);
        couponNameView = (TextView) findViewById(R.id.tv_coupon_name);
        couponTimeView = (TextView) findViewById(R.id.tv_coupon_time);
        couponMarkView = (TextView) findViewById(R.id.tv_coupon_mark);
        sellerMarkView = (TextView) findViewById(R.id.tv_seller_mark);
        largeAmountMarkView = (TextView) findViewById(R.id.tv_large_amount_mark);
    }

    /**
     * A null coupon hides the whole row and leaves the previous callback and texts as they were.
     * Otherwise the callback is stored before the views are filled. The handlers read the field at
     * tap time, so the callback from the latest non-null bind is the one that runs.
     */
    public void bindCoupon(KMCoupon coupon, Action0 onUseCallback) {
        if (PatchProxy.isSupport(new Object[]{coupon, onUseCallback}, this, changeQuickRedirect, false, "936192b16c53379dda90b53936cecd84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{coupon, onUseCallback}, this, changeQuickRedirect, false, "936192b16c53379dda90b53936cecd84");
            return;
        }
        if (coupon == null) {
            setVisibility(GONE);
            return;
        }
        this.onUseCallback = onUseCallback;
        setVisibility(VISIBLE);
        bindMarks(coupon);
        bindTexts(coupon);
        bindAction(coupon);
    }

    /**
     * Each of the three tags is shown with its text only when it is non-null and non-empty. A
     * missing tag collapses its view with GONE, so neighbouring views close the gap.
     */
    private void bindMarks(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "1599849001bf359ef838c9aab22395c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "1599849001bf359ef838c9aab22395c1");
            return;
        }
        if (TextUtils.isEmpty(coupon.couponMark)) {
            couponMarkView.setVisibility(GONE);
        } else {
            couponMarkView.setVisibility(VISIBLE);
            couponMarkView.setText(coupon.couponMark);
        }
        if (TextUtils.isEmpty(coupon.sellerCouponMark)) {
            sellerMarkView.setVisibility(GONE);
        } else {
            sellerMarkView.setVisibility(VISIBLE);
            sellerMarkView.setText(coupon.sellerCouponMark);
        }
        if (TextUtils.isEmpty(coupon.largeAmountTag)) {
            largeAmountMarkView.setVisibility(GONE);
        } else {
            largeAmountMarkView.setVisibility(VISIBLE);
            largeAmountMarkView.setText(coupon.largeAmountTag);
        }
    }

    private void bindTexts(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "e92e30d025eb1164b7fdcb83dbbb0c9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "e92e30d025eb1164b7fdcb83dbbb0c9b");
            return;
        }
        couponNameView.setText(coupon.getCouponName());
        TextViewUtils.setText(couponTimeView, coupon.validPeriodDesc);
        // A missing price uses INVISIBLE rather than GONE, so the row keeps its layout space and
        // its alignment.
        if (coupon.getMatchPrice() == null) {
            matchPriceView.setVisibility(INVISIBLE);
        } else {
            matchPriceView.setVisibility(VISIBLE);
            // intValue drops any fraction. A match price of 200 shows 满200可用, and 199.9 shows
            // 满199可用.
            matchPriceView.setText(String.format("满%d可用", Integer.valueOf(coupon.getMatchPrice().intValue())));
        }
        if (coupon.getSubtractPrice() == null) {
            subtractPriceView.setVisibility(INVISIBLE);
        } else {
            subtractPriceView.setVisibility(VISIBLE);
            // The text is whatever String.valueOf gives for the returned value, with no currency
            // sign or rounding added here.
            subtractPriceView.setText(String.valueOf(coupon.getSubtractPrice()));
        }
    }

    /**
     * Status 1 gets the to_use label and the use handler. Any other status gets the to_check label
     * and the check handler.
     */
    private void bindAction(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "27abef91c10366f6a9cfc599df9f86bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "27abef91c10366f6a9cfc599df9f86bb");
            return;
        }
        if (coupon.getStatus() == 1) {
            //可用
            useButton.setText(getResources().getString(R.string.to_use));
            // The click stream is taken from the whole row, not from useButton, so a tap anywhere
            // on the item fires it. throttleFirst lets only the first tap in each one-second
            // window through: taps at 0 ms and 400 ms route once, and a tap at 1200 ms routes
            // again. bindView ends the stream when the row is detached.
            RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS)
                    .compose(RxLifecycleAndroid.<Void>bindView(this))
                    .subscribe(RxLogger.wrap((Void v) -> onUseClicked(coupon, v)));
        } else {
            //不可用
            useButton.setText(getResources().getString(R.string.to_check));
            RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS)
                    .compose(RxLifecycleAndroid.<Void>bindView(this))
                    .subscribe(RxLogger.wrap((Void v) -> onCheckClicked(coupon, v)));
        }
    }

    /**
     * Logs, then reports a click for this one coupon with the source "home", then routes. A coupon
     * of type 2 opens the home screen with index 1, and any other type opens the coupon page for
     * its id. The stored callback runs last, after navigation has been requested.
     */
    public final void onUseClicked(KMCoupon coupon, Void unused) {
        if (PatchProxy.isSupport(new Object[]{coupon, unused}, this, changeQuickRedirect, false, "4d78e39cf617c1d415d59e31b6a65210", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{coupon, unused}, this, changeQuickRedirect, false, "4d78e39cf617c1d415d59e31b6a65210");
            return;
        }
        LogUtils2.log("HomeCouponListItemView 点击[去使用]");
        ReportHelper.reportCouponClick(this, Collections.singletonList(coupon), "home");
        if (coupon.getCouponType() == 2) {
            XGRouterHelps.getInstance().routeToHomeWithIndex(1, getContext());
        } else {
            XGRouterHelps.getInstance().routeToCouponCut(getContext(), coupon.getId());
        }

        Optional.ofNullable(onUseCallback).ifPresent(Action0::call);
    }

    /**
     * Logs and reports the same way as the use path, but always routes to the user's coupon list,
     * whatever the coupon type. The same stored callback then runs.
     */
    public final void onCheckClicked(KMCoupon coupon, Void unused) {
        if (PatchProxy.isSupport(new Object[]{coupon, unused}, this, changeQuickRedirect, false, "8317dcda1dd90413231884daf2c8e86a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{coupon, unused}, this, changeQuickRedirect, false, "8317dcda1dd90413231884daf2c8e86a");
            return;
        }
        LogUtils2.log("HomeCouponListItemView 点击[去查看]");
        ReportHelper.reportCouponClick(this, Collections.singletonList(coupon), "home");
        XGRouterHelps.getInstance().route2MyCouponList(getContext());

        Optional.ofNullable(onUseCallback).ifPresent(Action0::call);
    }

}
