/*
 * Connects CartPriceFooterView's fields to views found in its layout, wires its preview and delete
 * buttons to the matching handler methods, and loads its format and label strings from resources.
 * The one-argument constructor uses the target view itself as the source to search. unbind
 * reverses the wiring by clearing the view fields and both click listeners, then dropping the
 * target, so calling it twice does nothing the second time. Both constructors first offer the call
 * to PatchProxy, and when it accepts, the usual body is skipped.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CartPriceFooterView_ViewBinding implements Unbinder {
    /**
     * Static hook passed to PatchProxy on every constructor call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public CartPriceFooterView target;

    /**
     * Kept so that unbind can remove the click listeners set on these views.
     */
    public View btnPreviewView;
    public View btnRemoveView;

    @UiThread
    public CartPriceFooterView_ViewBinding(CartPriceFooterView target) {
        // The binding runs inside the delegated constructor before the PatchProxy check below, so
        // if the proxy accepts, the only added effect is its dispatch.
        this(target, target);
        Object[] args = new Object[]{target};
        ChangeQuickRedirect changeQuickRedirect = CartPriceFooterView_ViewBinding.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d5e5bd8fb0b26e0fcbdbd39bd5fe3ff8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d5e5bd8fb0b26e0fcbdbd39bd5fe3ff8");
            return;
        }

    }

    @UiThread
    public CartPriceFooterView_ViewBinding(final CartPriceFooterView target, View source) {
        Object[] args = new Object[]{target, source};
        ChangeQuickRedirect changeQuickRedirect = CartPriceFooterView_ViewBinding.changeQuickRedirect;
        // If PatchProxy accepts this call, all of the binding below is skipped and target stays
        // null, so a later unbind returns at once.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7da5eaf5bac83e8a218fd854b36cd553", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7da5eaf5bac83e8a218fd854b36cd553");
            return;
        }
        this.target = target;

        View view;
        // Each required lookup throws, naming the quoted field in its message, when the id is
        // missing from the source; the AsType form also checks the view's class.
        target.vSelectAllLayout = Utils.findRequiredView(source, R.id.layout_select_all, "field 'vSelectAllLayout'");
        target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btnPreview, "field 'btnPreview' and method 'onPreviewClicked'");
        target.btnPreview = Utils.castView(view, R.id.btnPreview, "field 'btnPreview'", Button.class);
        btnPreviewView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it after
        // the current one, so a fast double tap runs onPreviewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPreviewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRemove, "field 'btnRemove' and method 'onDeleteGoodsClicked'");
        target.btnRemove = Utils.castView(view, R.id.btnRemove, "field 'btnRemove'", Button.class);
        btnRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteGoodsClicked();
            }
        });
        target.vRmbPrice = Utils.findRequiredViewAsType(source, R.id.vRmbPrice, "field 'vRmbPrice'", TextView.class);
        target.tvDiscountDesc = Utils.findRequiredViewAsType(source, R.id.tvDiscountDesc, "field 'tvDiscountDesc'", TextView.class);
        target.tvTotalDesc = Utils.findRequiredViewAsType(source, R.id.tvTotalDesc, "field 'tvTotalDesc'", TextView.class);
        target.vRootView = Utils.findRequiredView(source, R.id.vRootView, "field 'vRootView'");
        target.ivDetailArrow = Utils.findRequiredViewAsType(source, R.id.iv_detail_arrow, "field 'ivDetailArrow'", ImageView.class);
        target.tvDetailText = Utils.findRequiredViewAsType(source, R.id.tv_detail_text, "field 'tvDetailText'", TextView.class);

        // Strings are read from the source view's resources, and unbind leaves these string fields
        // as they are.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.goPayDesc = res.getString(R.string.goPayWithNum);
        target.goPayDescAndCoupon = res.getString(R.string.goPayWithNumAndCoupon);
        target.goPay = res.getString(R.string.goPay);
        target.deleteSelectedString = res.getString(R.string.delete_selected);
        target.deleteString = res.getString(R.string.delete);
        target.cancelString = res.getString(R.string.cancel2);

    }

    /**
     * Clears everything the constructor set, except the strings. The early return on a null target
     * makes a repeated call, or a call after a skipped binding, harmless.
     */
    @Override
    public void unbind() {
        CartPriceFooterView target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.vSelectAllLayout = null;
        target.ivSelectAll = null;
        target.btnPreview = null;
        target.btnRemove = null;
        target.vRmbPrice = null;
        target.tvDiscountDesc = null;
        target.tvTotalDesc = null;
        target.vRootView = null;
        target.ivDetailArrow = null;
        target.tvDetailText = null;

        // Listeners are removed through the saved views because the target's button fields were
        // set to null just above.
        btnPreviewView.setOnClickListener(null);
        btnPreviewView = null;
        btnRemoveView.setOnClickListener(null);
        btnRemoveView = null;
    }
}
