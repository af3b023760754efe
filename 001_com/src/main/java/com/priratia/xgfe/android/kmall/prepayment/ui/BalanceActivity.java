/*
 * Forwards the balance page route to Router.openBalancePage and closes itself, so the activity
 * exists only to receive navigation to its route path and pass it on.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.Route;

/**
 * description: 余额页 用于路由
 */
@Route(path = "/mall/page/prepaymentBalance", needLogin = true)
public class BalanceActivity extends StatusBarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(8061275189155652869L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = BalanceActivity.changeQuickRedirect;
        // If PatchProxy has a replacement registered for this method id, the call is handed to
        // accessDispatch and the original body below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7885773)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7885773);
            return;
        }
        super.onCreate(savedInstanceState);
        LogUtils2.logError("FlowCheckTag:BalanceActivity");
        Router.getInstance().openBalancePage(this);
        // Finishing right after the hand-off keeps this activity out of the back stack, so backing
        // out of the balance page does not land here.
        finish();
    }
}
