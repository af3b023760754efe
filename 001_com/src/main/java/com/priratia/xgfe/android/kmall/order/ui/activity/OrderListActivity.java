/*
 * Forwards the inner order list route to the URL that MMPUrlBuilder.orderListUrl builds from the
 * launching intent's extras, then finishes without ever showing a layout of its own.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.Route;

/**
 * 内部订单列表页
 *
 */
@Route(path = "/mall/page/innerOrderList", needLogin = true)
public class OrderListActivity extends StatusBarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-9206101449896378268L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    	// When a patch is registered for this id, the whole body, including super.onCreate, the
    	// redirect and finish, is left to the patch.
    	if (PatchProxy.isSupport(new Object[]{savedInstanceState},this,changeQuickRedirect,7524268)){
    		PatchProxy.accessDispatch(new Object[]{savedInstanceState},this,changeQuickRedirect,7524268);
		}else {
			super.onCreate(savedInstanceState);
			LogUtils2.logError("FlowCheckTag:OrderListActivity");
			// getIntent is checked for null before its extras are read, and the extras may
			// themselves be absent, so orderListUrl can receive a null bundle.
			Bundle bundle = (getIntent() != null) ? getIntent().getExtras() : null;
			Router.getInstance().openUrl(this, MMPUrlBuilder.orderListUrl(bundle));
			finish();
		}


    }
}
