/*
 * Shows the price block of a goods detail. Every constructor inflates view_detail_price into this
 * LinearLayout, binds its child views through ButterKnife and hides the whole view. showDetail
 * later reveals the view and fills it from a KMGoodsDetail. The shared PriceStockBinder helpers
 * write the price and stock text, and this class only decides visibility, hiding the price row
 * when SecKillView reports a seckill for the detail. Each method first asks PatchProxy whether a
 * replacement is registered and, if one is, hands the call over and skips its own body.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.view.main.viewholder.PriceStockBinder;

public class DetailPrice extends LinearLayout {
    /**
     * Read by every PatchProxy check in this class; it is static, so one value applies to all
     * instances.
     */
    public static ChangeQuickRedirect patchRedirect;
    @BindView(R.id.layoutDetailSalesPrice)
    public View layoutPrice;
    @BindView(R.id.rmbSalesPrice)
    public RmbView rmbSalesPrice;
    @BindView(R.id.rmbOriginPrice)
    public RmbView rmbOriginPrice;
    @BindView(R.id.rmbPerUnitPrice)
    public RmbView rmbPerUnitPrice;
    @BindView(R.id.tvDetailRemainStock)
    public TextView tvDetailRemainStock;

    /**
     * All four constructors end in initView unless PatchProxy takes the call, so the view is
     * inflated and hidden whether it is built from code or from XML.
     */
    public DetailPrice(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "be3f8ce26486ab82deaf89224c274efd", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "be3f8ce26486ab82deaf89224c274efd", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public DetailPrice(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "bd771b56c7f34ec296c148956a2e3566", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "bd771b56c7f34ec296c148956a2e3566", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public DetailPrice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "8353a8c73f7b44e4462844721facbe55", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "8353a8c73f7b44e4462844721facbe55", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, which this annotation
     * marks for lint.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DetailPrice(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "d04202a51f3ce78f5bed2227d92cc58d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "d04202a51f3ce78f5bed2227d92cc58d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3660463993ce16bf99a4630ec6467ad6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3660463993ce16bf99a4630ec6467ad6", new Class[0], Void.TYPE);
        } else {
            // Attaches the layout's children to this view before ButterKnife looks them up;
            // binding first would throw, because its required lookups fail on a missing id.
            LayoutInflater.from(getContext()).inflate(R.layout.view_detail_price, this);
            ButterKnife.bind(this);
            // Starts collapsed, so no empty price block shows before showDetail receives data.
            setVisibility(GONE);
        }
    }

    /**
     * A null detail hides the whole view. Otherwise the view is shown, the price row is toggled
     * and prices and stock are always rebound, so a later call overwrites an earlier one. For
     * example, when SecKillView.isSecKillEnabled returns true, this view is VISIBLE and
     * layoutPrice is GONE, yet the RmbViews and tvDetailRemainStock are still bound.
     */
    public void showDetail(KMGoodsDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, patchRedirect, false, "d462f549f39526ff1b55b68f183a4b44", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, patchRedirect, false, "d462f549f39526ff1b55b68f183a4b44", new Class[]{KMGoodsDetail.class}, Void.TYPE);
            return;
        }
        if (detail == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (SecKillView.isSecKillEnabled(detail)) {
            layoutPrice.setVisibility(GONE);
        } else {
            layoutPrice.setVisibility(VISIBLE);
        }
        // Runs in both branches, so the price views hold current values even while layoutPrice is
        // hidden.
        PriceStockBinder.bindPrices(rmbSalesPrice, rmbOriginPrice, rmbPerUnitPrice, detail);
        PriceStockBinder.bindStock(tvDetailRemainStock, detail, 10);
    }
}
