/*
 * Redirects a second coupon route to the same coupon list that MyCouponActivity opens, since both
 * call openCouponList. It logs its own flow-check marker first and then finishes, so it never
 * shows a screen of its own.
 */
package com.priratia.xgfe.android.kmall.mycoupon.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.Route;

@Deprecated
@Route(path = "/mall/page/couponList/more", needLogin = true)
public class MyPoiCouponActivity extends StatusBarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(3620042722030651325L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    	// If a patch is registered under this id, accessDispatch receives the Bundle and the
    	// redirect-and-finish branch below is skipped entirely.
    	if (PatchProxy.isSupport(new Object[]{savedInstanceState},this,changeQuickRedirect,6149120)){
    		PatchProxy.accessDispatch(new Object[]{savedInstanceState},this,changeQuickRedirect,6149120);
		}else {
			super.onCreate(savedInstanceState);
			LogUtils2.logError("FlowCheckTag:MyPoiCouponActivity");
			Router.getInstance().openCouponList(this);
			// Closing immediately keeps this activity, which has no layout, from remaining behind
			// the coupon list.
			finish();
		}

    }
}
