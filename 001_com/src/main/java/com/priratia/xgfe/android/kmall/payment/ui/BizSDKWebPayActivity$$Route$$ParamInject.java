/*
 * Fills a BizSDKWebPayActivity's fields from the intent that started it. Five string extras go to
 * the trade number, pay token and three URL fields, and one boolean extra goes to closeSourcePage.
 */
package com.priratia.xgfe.android.kmall.payment.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.JsonParser2;
import com.priratia.xgfe.android.router.RouterFactory;

public class BizSDKWebPayActivity$$Route$$ParamInject implements Injector {

    public static ChangeQuickRedirect changeQuickRedirect;
    public JsonParser2 serializationService;

    @Override
    public void inject(Object object) {
        // When a patch is installed for this method, PatchProxy runs it instead and the injection
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, 15934568)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, 15934568);
            return;
        }

        this.serializationService = RouterFactory.getInstance().getSerializationService();

        // Any object that is not a BizSDKWebPayActivity makes this cast throw ClassCastException.
        // A missing string extra leaves its field null.
        BizSDKWebPayActivity target = (BizSDKWebPayActivity) object;
        target.tradeNo = target.getIntent().getStringExtra("tradeno");
        target.payToken = target.getIntent().getStringExtra("pay_token");
        target.paySuccessUrl = target.getIntent().getStringExtra("pay_success_url");
        target.redrUrl = target.getIntent().getStringExtra("redr_url");
        target.cancelUrl = target.getIntent().getStringExtra("cancel_url");
        // The field's current value is the default, so a missing extra keeps whatever
        // closeSourcePage already holds, which is false unless it was set earlier.
        target.closeSourcePage = target.getIntent().getBooleanExtra("close_source_page", target.closeSourcePage);
    }

}
