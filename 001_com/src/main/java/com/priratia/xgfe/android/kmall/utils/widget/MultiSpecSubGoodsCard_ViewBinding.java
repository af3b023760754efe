/*
 * Binds the views of a MultiSpecSubGoodsCard to its fields, attaches one click handler, and
 * removes both again on unbind. The two-argument constructor finds each required view by id under
 * a source view and casts it to the field's type. Only the content layout gets a listener, which
 * forwards clicks to onItemViewClick. The binding keeps that layout view itself, since the card
 * has no field for it, and unbind uses it to detach the listener after clearing the card's fields.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.widget.ArrivalNoticeButton;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.MultiSpecSubCartButton;

public class MultiSpecSubGoodsCard_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MultiSpecSubGoodsCard target;

    /**
     * Only reference to the layout_content view, which the card does not store; unbind needs it to
     * clear the listener.
     */
    private View layoutContentView;

    /**
     * Debounced listener that calls onItemViewClick; a click that arrives while the debounce is
     * still disabled is dropped.
     */
    static class LayoutContentClickListener extends DebouncingOnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MultiSpecSubGoodsCard target;

        LayoutContentClickListener(MultiSpecSubGoodsCard target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // A patch installed for doClick replaces the call to onItemViewClick entirely.
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6c70cb2c571bd45db0d1fb51f0b41760", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6c70cb2c571bd45db0d1fb51f0b41760", new Class[]{View.class}, void.class);
                return;
            }
            this.target.onItemViewClick();
        }
    }

    /**
     * Binds against the card's own hierarchy; the patch check follows the completed binding and
     * does not skip it.
     */
    public MultiSpecSubGoodsCard_ViewBinding(MultiSpecSubGoodsCard target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "3439f3d2d5a8b22ad530604cf8d3061e", 4611686018427387904L, new Class[]{MultiSpecSubGoodsCard.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "3439f3d2d5a8b22ad530604cf8d3061e", new Class[]{MultiSpecSubGoodsCard.class}, void.class);
        }
    }

    /**
     * If a patch handles this constructor, nothing is bound and target stays null; otherwise every
     * lookup throws when its id is missing or the view has another type.
     */
    public MultiSpecSubGoodsCard_ViewBinding(MultiSpecSubGoodsCard target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "0a9b05b2e726014c9ab7ee744505dea3", 4611686018427387904L, new Class[]{MultiSpecSubGoodsCard.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "0a9b05b2e726014c9ab7ee744505dea3", new Class[]{MultiSpecSubGoodsCard.class, View.class}, void.class);
            return;
        }
        this.target = target;
        target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_good_spec, "field 'tvSpec'", TextView.class);
        target.vSalesRmbView = Utils.findRequiredViewAsType(source, R.id.sales_rmb_view, "field 'vSalesRmbView'", RmbView.class);
        target.vOriginRmbView = Utils.findRequiredViewAsType(source, R.id.origin_rmb_view, "field 'vOriginRmbView'", RmbView.class);
        target.tvSkuUnit = Utils.findRequiredViewAsType(source, R.id.tv_sku_unit, "field 'tvSkuUnit'", TextView.class);
        // cart_btn must be a MultiSpecSubCartButton; any other button class with this id fails the
        // cast.
        target.vCartButton = Utils.findRequiredViewAsType(source, R.id.cart_btn, "field 'vCartButton'", MultiSpecSubCartButton.class);
        target.assistTagLayout = Utils.findRequiredViewAsType(source, R.id.assist_tag_layout, "field 'assistTagLayout'", GoodsListAssistTagLayout.class);
        target.vTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'vTagLayout'", GoodsListPromotionTagLayout.class);
        target.priceAndUnit = Utils.findRequiredViewAsType(source, R.id.priceAndUnit, "field 'priceAndUnit'", LinearLayout.class);
        target.tvVisibleForLogin = Utils.findRequiredViewAsType(source, R.id.visibleForLogin, "field 'tvVisibleForLogin'", UnLoginTextView.class);
        target.arrivalNoticeButton = Utils.findRequiredViewAsType(source, R.id.btn_arrival_notice, "field 'arrivalNoticeButton'", ArrivalNoticeButton.class);
        View view = Utils.findRequiredView(source, R.id.layout_content, "method 'onItemViewClick'");
        this.layoutContentView = view;
        view.setOnClickListener(new LayoutContentClickListener(target));
    }

    @Override
    public void unbind() {
        // The local copy lets the card's fields be cleared after this.target is nulled; a null
        // target means unbind already ran, and it throws IllegalStateException.
        MultiSpecSubGoodsCard target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvSpec = null;
        target.vSalesRmbView = null;
        target.vOriginRmbView = null;
        target.tvSkuUnit = null;
        target.vCartButton = null;
        target.assistTagLayout = null;
        target.vTagLayout = null;
        target.priceAndUnit = null;
        target.tvVisibleForLogin = null;
        target.arrivalNoticeButton = null;
        // Detaching the listener drops the path from the layout view back to the card before the
        // reference itself is released.
        this.layoutContentView.setOnClickListener(null);
        this.layoutContentView = null;
    }
}
