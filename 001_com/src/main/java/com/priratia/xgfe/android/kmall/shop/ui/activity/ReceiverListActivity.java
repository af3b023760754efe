/*
 * Routed activity for "/mall/page/shopSelect" that shows no screen of its own: onCreate fills its
 * parameters from the Intent, logs them, asks Router to open the address selector with them, and
 * finishes.
 */
package com.priratia.xgfe.android.kmall.shop.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mall/page/shopSelect", needLogin = true)
public class ReceiverListActivity extends StatusBarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.load(5949699164411388720L);
    }
    /**
     * Stays 0 when the Intent lacks "page_source", since the injector passes the current value as
     * the default; the message is null when absent.
     */
    @ParamInject(key= "page_source")
    public int pageSource;
    @ParamInject(key= "select_address_error_msg")
    public String selectAddressErrorMsg;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10933086)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10933086);
            return;
        }

        super.onCreate(savedInstanceState);
        LogUtils2.logError("FlowCheckTag:ReceiverListActivity");
        // Must run before the log and the openAddressSelect call, or they would see 0 and null.
        RouteInjector.getInstance().inject(this);
        LogUtils2.logError("ReceiverListActivity，打开Native选择收货地址页，参数：{0},{1}", String.valueOf(pageSource), selectAddressErrorMsg);
        Router.getInstance().openAddressSelect(activityContext, pageSource, selectAddressErrorMsg);
        // Finishing right away keeps this pass-through screen off the back stack.
        finish();
    }
}
