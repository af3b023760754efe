/*
 * Forwards the order detail route to a URL built by MMPUrlBuilder and closes, showing no layout of
 * its own. onCreate resets the status bar and injects the intent extras into the annotated fields.
 * fixOpenHomeWhenBackFlag can then turn openHomeWhenBack on from a string extra, and only after
 * that is the URL built from all five fields. The static reportOperations reports an order's
 * status and operation titles and needs no activity instance.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.statusbar.StatusBarUtils;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;
import com.priratia.xgfe.android.kmall.repo.vo.config.OrderOrderOperation;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 订单详情
 */
@Route(path = "/mall/page/orderDetail", needLogin = true)
public class OrderDetailActivity extends StatusBarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ParamInject(key = "orderId")
    public long orderId;
    @ParamInject(key = "key_perform_buy_again")
    public boolean performBuyAgain;
    @ParamInject(key = "key_open_home_when_back")
    public boolean openHomeWhenBack;
    @ParamInject(key = "orderCategory")
    public String orderCategory;
    @ParamInject(key = "splitOrderNo")
    public String splitOrderNo;

    static {
        com.meituan.android.paladin.b.c(5628155919398860678L);
    }

    /**
     * Reads the string extra openOrderListWhenBack, and only a value that parses to 1 after
     * trimming sets openHomeWhenBack to true; nothing here sets it to false. Example: " 1 " trims
     * to "1" and gives true, while "0" or "2" leave the injected value. "yes" throws
     * NumberFormatException, which is caught and logged.
     */
    private void fixOpenHomeWhenBackFlag() {
    	if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,6554110)){
    		PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,6554110);
		}else {
			try {

				String openHomeInt = getIntent().getStringExtra("openOrderListWhenBack");

				// A missing or empty extra returns early, keeping whatever value the injector set.
				if (TextUtils.isEmpty(openHomeInt)) {
					return;
				}

				int openHome = Integer.parseInt(openHomeInt.trim());
				if (openHome == 1) {
					openHomeWhenBack = true;
					LogUtils2.logInfo("OrderDetailActivity fixOpenHomeWhenBackFlagAfterInject(), openHomeWhenBack: {0}", true);
				}
			} catch (Throwable t) {
				LogUtils2.logError("OrderDetailActivity fixOpenHomeWhenBackFlagAfterInject() error, {0}", t);
			}
		}

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    	if (PatchProxy.isSupport(new Object[]{savedInstanceState},this,changeQuickRedirect,3636648)){
    		PatchProxy.accessDispatch(new Object[]{savedInstanceState},this,changeQuickRedirect,3636648);
    		return;
		}

        super.onCreate(savedInstanceState);
		LogUtils2.logError("FlowCheckTag:OrderDetailActivity");

        StatusBarUtils.resetStatusBar(this);

        RouteInjector.getInstance().inject(this);
        // This must run after inject, since a key_open_home_when_back extra read by the injector
        // would otherwise overwrite the flag set here.
        fixOpenHomeWhenBackFlag();

        // This forwards to the URL from MMPUrlBuilder and closes, whether or not preload is enabled.
        Router.getInstance().openUrl(this, MMPUrlBuilder.orderDetailUrl(orderId, performBuyAgain, openHomeWhenBack, orderCategory, splitOrderNo));
        finish();
    }

    /** The exposure of an order's buttons on a page: the order, its status and the buttons' titles. */
    public static void reportOperations(Object page, long orderId, int status, List<OrderOrderOperation.Operation> operations, String cid) {
        // Titles keep the order of operations and are joined with commas, so "Pay" and "Cancel"
        // become "Pay,Cancel". An empty list yields an empty string, and a null list throws
        // NullPointerException in the loop.
        List<String> titles = new ArrayList<>();
        for (OrderOrderOperation.Operation operation : operations) {
            titles.add(operation.getTitle());
        }
        Map<String, Object> custom = new HashMap<>();
        custom.put("order_status", status);
        custom.put("operations", TextUtils.join(",", titles));
        // order_id sits at the top level of params, while the status and joined titles are nested
        // under custom.
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("custom", custom);
        ReportHelper.reportView(page, "", cid, params);
    }
}
