/*
 * Binds the child views of a CartSuitGoodsFooterView by id into its fields and forwards long
 * clicks on its root view to the view's onRootViewLongClicked. Each lookup through
 * Utils.findRequiredViewAsType throws when the id is absent or the view has another type. Each
 * body is guarded by a PatchProxy check that hands the call to accessDispatch when a redirect is
 * registered.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewCartCartButton;

public class CartSuitGoodsFooterView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CartSuitGoodsFooterView target;
    private View rootView;


    public CartSuitGoodsFooterView_ViewBinding(CartSuitGoodsFooterView target) {
        // The delegated constructor has already finished binding when the PatchProxy check below
        // runs, so a redirect here adds to the binding rather than replacing it.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "4059368ffd5ffdfe809de79757724bc3", 4611686018427387904L, new Class[]{CartSuitGoodsFooterView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "4059368ffd5ffdfe809de79757724bc3", new Class[]{CartSuitGoodsFooterView.class}, Void.TYPE);
        }
    }

    public CartSuitGoodsFooterView_ViewBinding(CartSuitGoodsFooterView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "986084220f79e18091b60ce209f7b34d", 4611686018427387904L, new Class[]{CartSuitGoodsFooterView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "986084220f79e18091b60ce209f7b34d", new Class[]{CartSuitGoodsFooterView.class, View.class}, Void.TYPE);
        } else {
            this.target = target;
            target.vOriginRmbView = Utils.findRequiredViewAsType(source, R.id.vOriginRmbView, "field 'vOriginRmbView'", RmbView.class);
            target.vRmbView = Utils.findRequiredViewAsType(source, R.id.vRmbView, "field 'vRmbView'", RmbView.class);
            target.vCartButton = Utils.findRequiredViewAsType(source, R.id.vCartButton, "field 'vCartButton'", NewCartCartButton.class);
            target.tvRareStockMsg = Utils.findRequiredViewAsType(source, R.id.tvRareStockMsg, "field 'tvRareStockMsg'", TextView.class);
            target.vSpaceView = Utils.findRequiredViewAsType(source, R.id.vSpaceView, "field 'vSpaceView'", Space.class);
            // The root view has no field on the target; it is looked up only so the long-click
            // listener can be attached, and it is kept in rootView.
            View view = Utils.findRequiredView(source, R.id.vRootView, "method 'onRootViewLongClicked'");
            rootView = view;
            view.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View p0) {
                    // Returns the target's own result, so the long click counts as consumed only
                    // when onRootViewLongClicked reports true.
                    return PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, "2d2be4a53769c6bee0b18d268d68e66d", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, "2d2be4a53769c6bee0b18d268d68e66d", new Class[]{View.class}, Boolean.TYPE)).booleanValue() : target.onRootViewLongClicked();
                }
            });
        }
    }

    @Override
    public void unbind() {
        // Only the target reference is dropped here; a second call returns at once.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
