/*
 * Receives the recharge route and immediately opens the recharge page URL built by
 * MMPUrlBuilder.advancePayRechargeUrl through Router, then finishes so only the target page
 * remains.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

/**
 * description: 充值页 用于路由
 */
@Route(path = "/mall/page/prepaymentRecharge", needLogin = true)
public class RechargeActivity extends StatusBarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(8878198701076064550L);
    }

    /**
     * Filled from the int extra "source" by RechargeActivity$$Route$$ParamInject when that
     * injector runs; it stays 0 if the extra is absent or injection never happens.
     */
    @ParamInject(key = "source")
    public int rechargeSource;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = RechargeActivity.changeQuickRedirect;
        // A registered patch for this method id replaces the whole body, including the hand-off
        // and the finish.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8083527)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8083527);
            return;
        }
        super.onCreate(savedInstanceState);
        Router.getInstance().open(this, MMPUrlBuilder.advancePayRechargeUrl());
        finish();
    }
}
