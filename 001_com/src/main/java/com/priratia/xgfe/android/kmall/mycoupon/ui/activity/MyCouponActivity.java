/*
 * Serves its route only as a redirect. On creation it logs a flow-check marker, asks the shared
 * router to open the coupon list, and finishes, without ever setting a layout of its own.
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

/**
 * 我的优惠券
 */
@Route(path = "/mall/page/couponList", needLogin = true)
@Deprecated
public class MyCouponActivity extends StatusBarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-3660919498311962099L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    	// When PatchProxy reports a redirect for this method id, the arguments go to
    	// accessDispatch and nothing in the else branch runs, not even super.onCreate.
    	if (PatchProxy.isSupport(new Object[]{savedInstanceState},this,changeQuickRedirect,6214503)){
    		PatchProxy.accessDispatch(new Object[]{savedInstanceState},this,changeQuickRedirect,6214503);
		}else {
			super.onCreate(savedInstanceState);
			LogUtils2.logError("FlowCheckTag:MyCouponActivity");
			Router.getInstance().openCouponList(this);
			// finish runs right after the router call, so this layout-less activity does not stay
			// on the back stack.
			finish();
		}

    }
}
