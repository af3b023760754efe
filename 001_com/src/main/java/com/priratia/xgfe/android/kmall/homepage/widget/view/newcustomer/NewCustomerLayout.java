/*
 * Builds a home-page block that shows a title, an action button and a horizontal row of coupon and
 * goods cells from one KMResNewCustomer response. Construction inflates the layout, wires the
 * button and sizes the cells. setNewCustomer then stores the response, hides or shows the block
 * and hands both lists to NewCustomerAdapter. A throttled tap on the button opens the response's
 * activityUrl through the router and reports the click with that link. The stored response is
 * shared state between setNewCustomer and the tap path, so a tap reads whatever response was set
 * last.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view.newcustomer;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResNewCustomer;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NewCustomerLayout extends FrameLayout {
    /**
     * Checked at the top of most methods: when PatchProxy.isSupport finds a redirect for that
     * method's key, accessDispatch runs the redirect instead and the body below returns early.
     */
    public static ChangeQuickRedirect patchRedirect;
    private TextView titleView;
    private TextView actionView;
    private RecyclerView couponList;

    private View maskView;

    /**
     * Kept for the tap handler. It is overwritten even when the new value is null or rejected, so
     * a later tap sees the latest value.
     */
    private KMResNewCustomer customerData;

    private NewCustomerAdapter adapter;

    /**
     * Row width in pixels available to the cells: the screen width less 30dp of side space,
     * computed once in initView.
     */
    private int contentWidth;
    private int itemHeight;

    public NewCustomerLayout(Context context) {
        // Both shorter constructors end in the three-argument one, so initView runs once per
        // instance.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "142c6ae1567155d3db102a2b36c41708", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "142c6ae1567155d3db102a2b36c41708");
        }
    }

    public NewCustomerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "1abd39d1c481b429fc963d57d269d896", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "1abd39d1c481b429fc963d57d269d896");
        }
    }

    public NewCustomerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "b4bc340768d45c6af5749d43e05b688d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "b4bc340768d45c6af5749d43e05b688d");
            return;
        }
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "41563ef8e322e88b6fa2285b4f40e532", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "41563ef8e322e88b6fa2285b4f40e532");
            return;
        }
        // Attaches the inflated children to this FrameLayout, so the findViewById lookups below
        // must come after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_homepage_new_customer, this, true);
        titleView = (TextView) findViewById(R.id.tv_title);
        actionView = (TextView) findViewById(R.id.tv_action);
        couponList = (RecyclerView) findViewById(R.id.rv_coupon_list);

        maskView = findViewById(R.id.view_mask);
        // ignore repeated taps within one second
        RxView.clicks(actionView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(RxLogger.wrap(this::onActionClicked));
        adapter = new NewCustomerAdapter();
        // Horizontal and not reversed, so cells run left to right in list order.
        couponList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        couponList.setAdapter(adapter);

        // Example: on a 1080px-wide screen where 30dp is 90px, contentWidth is 990, so
        // setNewCustomer gives each cell 990 / 4 = 247px, with integer division dropping the
        // remainder.
        contentWidth = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 30f);
        itemHeight = DensityUtils.dp2px(getContext(), 104f);
    }

    /**
     * Shows the block for the buyer's new-customer data; hidden when there is none or it can't be
     * shown (Data.illegal). Four cells fill the row.
     */
    public void setNewCustomer(KMResNewCustomer newCustomer) {
        customerData = newCustomer;
        // The checks are ordered so that data is only dereferenced once it is known to be
        // non-null.
        if (newCustomer == null || newCustomer.data == null || newCustomer.data.illegal()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        titleView.setText(newCustomer.data.title);
        actionView.setText(newCustomer.data.buttonTitle);
        // Cell width is a quarter of contentWidth and cell height is the fixed 104dp value. The
        // adapter receives both lists and both sizes in one call.
        adapter.setData(newCustomer.data.couponList, newCustomer.data.goodsList, contentWidth / 4, itemHeight);
    }

    /**
     * Target of the button's throttled click stream. The Void argument carries nothing and is not
     * used.
     */
    public final void onActionClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, patchRedirect, false, "8df6e83dce7856de3602e1acf07057fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, patchRedirect, false, "8df6e83dce7856de3602e1acf07057fe");
            return;
        }
        jumpToActivity();
    }

    private void jumpToActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "77a1a7823bc7a00dccf51ffe8a7ef3bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "77a1a7823bc7a00dccf51ffe8a7ef3bb");
            return;
        }
        // One try covers both steps. A null customerData or data, or a router failure, is logged
        // and the report is skipped, since reportLink only runs after jumpByUrl returns.
        try {
            XGRouterHelps.getInstance().jumpByUrl(getContext(), customerData.data.activityUrl);
            reportLink(customerData.data.activityUrl);
        } catch (Exception e) {
            LogUtils2.logError("新客权益入口点击异常 {0}", e);
        }
    }

    private void reportLink(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "58e72e4327e871ee5f770642cb9e0d1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "58e72e4327e871ee5f770642cb9e0d1d");
            return;
        }
        // The url is nested under link inside a custom map, which becomes the custom parameters of
        // the click event sent with this view.
        Map<String, String> map = new HashMap<>();
        map.put("link", url);
        Map<String, Object> customParam = new HashMap<>();
        customParam.put("custom", map);
        ReportHelper.reportClick(this, "b_kuailv_6u4udeae_mc", "page_csu_list", customParam);
    }

}
