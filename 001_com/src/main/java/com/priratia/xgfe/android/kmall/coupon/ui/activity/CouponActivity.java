/*
 * Base screen that shows a coupon list in a RecyclerView and leaves only the coupon callback to
 * subclasses. onCreate inflates the layout, wires the back icon to finish, and builds an adapter
 * whose type depends on ShopUtils.isShopMode. That adapter receives the subclass's callback. Each
 * method first asks PatchProxy.isSupport whether to hand the call to PatchProxy.accessDispatch,
 * and skips its own body when it does.
 */
package com.priratia.xgfe.android.kmall.coupon.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.coupon.CouponCallback;
import com.priratia.xgfe.android.kmall.coupon.adapter.CouponAdapter;
import com.priratia.xgfe.android.kmall.coupon.adapter.PlainCouponAdapter;
import com.priratia.xgfe.android.kmall.coupon.adapter.ShopCouponAdapter;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.shop.ShopUtils;

public abstract class CouponActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected RecyclerView rvCouponList;
    /**
     * Created once in onCreate and protected, so subclasses can reach the list's adapter after
     * super.onCreate returns.
     */
    protected CouponAdapter couponAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2cb50bf6e36e619ec28e07e35862ec1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2cb50bf6e36e619ec28e07e35862ec1b");
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_new_coupon);
            findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
            rvCouponList = (RecyclerView) findViewById(R.id.rv_coupon_list);
            // The adapter must exist before setAdapter below. Creating it calls the abstract
            // getCouponCallback, so subclasses must already be able to supply their callback while
            // super.onCreate is still running.
            couponAdapter = createCouponAdapter();
            // White background in shop mode and the color_f8f8f8 background otherwise, matching
            // the adapter choice just made from the same flag.
            rvCouponList.setBackgroundResource(ShopUtils.isShopMode() ? R.color.white : R.color.color_f8f8f8);
            rvCouponList.setLayoutManager(new LinearLayoutManager(context));
            rvCouponList.setAdapter(couponAdapter);

        }
    }

    private void onBackClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bdc85018849ac2c7fc0e2b882b6bea47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bdc85018849ac2c7fc0e2b882b6bea47");
        } else {
            finish();
        }
    }

    private CouponAdapter createCouponAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2123f7e3249e515ccf82498fbb72d95", 4611686018427387904L)) {
            return (CouponAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2123f7e3249e515ccf82498fbb72d95");
        } else {
            return ShopUtils.isShopMode() ? new ShopCouponAdapter(getCouponCallback()) : new PlainCouponAdapter(getCouponCallback());
        }
    }

    /**
     * Called once per onCreate, from createCouponAdapter; the result is passed unchanged to
     * whichever adapter is built.
     */
    public abstract CouponCallback getCouponCallback();
}
