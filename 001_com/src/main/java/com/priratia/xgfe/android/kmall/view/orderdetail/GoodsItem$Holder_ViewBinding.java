/*
 * Binds a GoodsItem.Holder to the views of one order goods row and releases them again. The
 * constructor looks up each view by ID and stores it in the matching holder field. It also routes
 * clicks on the return-detail view to the holder's goToAfterSaleDetail through a debouncing
 * listener. unbind may run at most once after a bound constructor: it clears every holder field
 * and that listener. Both the constructor and the listener first ask PatchProxy whether to
 * dispatch the call elsewhere, and skip their own body when it does.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class GoodsItem$Holder_ViewBinding implements Unbinder {
    /**
     * Static, so all instances share one redirect; each guarded body below runs only when
     * PatchProxy.isSupport returns false for it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holder being bound; unbind sets it back to null, which is how a repeated unbind is caught.
     */
    private GoodsItem.Holder target;
    /**
     * Kept only so unbind can detach the click listener set on it.
     */
    private View returnDetailView;

    public GoodsItem$Holder_ViewBinding(final GoodsItem.Holder holder, View view) {
        // When dispatched, the constructor returns before binding anything and leaves target null,
        // so a later unbind throws.
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, changeQuickRedirect, false,
                "25c6bca462a4f05baad1457d73b4089e", 4611686018427387904L,
                new Class[]{GoodsItem.Holder.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, changeQuickRedirect, false,
                    "25c6bca462a4f05baad1457d73b4089e", new Class[]{GoodsItem.Holder.class, View.class}, void.class);
            return;
        }
        this.target = holder;
        // The findRequired helpers throw when the ID is not in the view, quoting the given field
        // name, so the inflated layout must hold every ID used here.
        holder.icon = Utils.findRequiredViewAsType(view, R.id.cart_item_icon, "field 'icon'", ImageView.class);
        holder.name = Utils.findRequiredViewAsType(view, R.id.cart_item_display_name, "field 'name'", TextView.class);
        holder.vPromotion = Utils.findRequiredViewAsType(view, R.id.vPromotion, "field 'vPromotion'", TextView.class);
        // Fetched untyped first because one view serves as both the tvReturnDetail field and the
        // click target, and the message names both uses.
        View findRequiredView = Utils.findRequiredView(view, R.id.cart_item_return_detail, "field 'tvReturnDetail' and method 'goToAfterSaleDetail'");
        holder.tvReturnDetail = Utils.castView(findRequiredView, R.id.cart_item_return_detail, "field 'tvReturnDetail'", TextView.class);
        this.returnDetailView = findRequiredView;
        // The anonymous listener captures holder, so the view keeps the holder reachable until
        // unbind removes it; rapid repeat taps are filtered out before doClick runs.
        this.returnDetailView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view2) {
                if (PatchProxy.isSupport(new Object[]{view2}, this, changeQuickRedirect, false,
                        "b405e38fccf5d476ccd730c028b0daad", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{view2}, this, changeQuickRedirect, false,
                            "b405e38fccf5d476ccd730c028b0daad", new Class[]{View.class}, void.class);
                } else {
                    holder.goToAfterSaleDetail();
                }
            }
        });
        holder.skuUnit = Utils.findRequiredViewAsType(view, R.id.cart_item_sku_unit, "field 'skuUnit'", TextView.class);
        holder.skuQuantity = Utils.findRequiredViewAsType(view, R.id.cart_item_sku_quantity, "field 'skuQuantity'", TextView.class);
        holder.vDepositLayout = Utils.findRequiredView(view, R.id.deposit_layout, "field 'vDepositLayout'");
        holder.tvPackageName = Utils.findRequiredViewAsType(view, R.id.tv_package_name, "field 'tvPackageName'", TextView.class);
        holder.tvPackageNum = Utils.findRequiredViewAsType(view, R.id.tv_package_num, "field 'tvPackageNum'", TextView.class);
        holder.tvTotalDepositPrice = Utils.findRequiredViewAsType(view, R.id.tv_total_deposit_price, "field 'tvTotalDepositPrice'", TextView.class);
        holder.viewLine = Utils.findRequiredView(view, R.id.view_line, "field 'viewLine'");
        holder.tvTotalPrice = Utils.findRequiredViewAsType(view, R.id.tv_order_total_price, "field 'tvTotalPrice'", TextView.class);
        holder.tvPreOrderFlag = Utils.findRequiredViewAsType(view, R.id.tv_pre_order_flag, "field 'tvPreOrderFlag'", TextView.class);
        holder.llActualPrice = Utils.findRequiredViewAsType(view, R.id.ll_actual_order, "field 'llActualPrice'", LinearLayout.class);
        holder.tvActualTotalPrice = Utils.findRequiredViewAsType(view, R.id.tv_actual_total_price, "field 'tvActualTotalPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodsItem.Holder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        holder.icon = null;
        holder.name = null;
        holder.vPromotion = null;
        holder.tvReturnDetail = null;
        holder.skuUnit = null;
        holder.skuQuantity = null;
        holder.vDepositLayout = null;
        holder.tvPackageName = null;
        holder.tvPackageNum = null;
        holder.tvTotalDepositPrice = null;
        holder.viewLine = null;
        holder.tvTotalPrice = null;
        holder.tvPreOrderFlag = null;
        holder.llActualPrice = null;
        holder.tvActualTotalPrice = null;
        // Detaching the listener drops the view's reference to the holder; the field is nulled
        // only after this last use.
        this.returnDetailView.setOnClickListener(null);
        this.returnDetailView = null;
    }
}
