/*
 * Connects a CartCsuGiftGoodsItem.Holder to its inflated row view. The constructor looks up four
 * required TextViews by id and stores them in the holder's fields. It also sends debounced clicks
 * on the content view to the holder's onCardClick. unbind reverses all of this by nulling the
 * fields and removing the listener, and it can succeed only once per binding.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CartCsuGiftGoodsItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CartCsuGiftGoodsItem.Holder target;
    private View view;

    public CartCsuGiftGoodsItem$Holder_ViewBinding(final CartCsuGiftGoodsItem.Holder target, View view) {
        // When PatchProxy reports a replacement for this constructor, the call is handed to it, so
        // none of the view lookups or the click wiring below run.
        if (PatchProxy.isSupport(new Object[]{target, view}, this, changeQuickRedirect, false, "7b594589a4d9739e79fb4150aef4127a", 4611686018427387904L, new Class[]{CartCsuGiftGoodsItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, view}, this, changeQuickRedirect, false, "7b594589a4d9739e79fb4150aef4127a", new Class[]{CartCsuGiftGoodsItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        // findRequiredViewAsType needs the id to exist in the row view and to be a TextView; the
        // quoted text names the field in the error raised when it is not.
        target.titleTv = Utils.findRequiredViewAsType(view, R.id.gift_title, "field 'titleTv'", TextView.class);
        target.unitTv = Utils.findRequiredViewAsType(view, R.id.gift_unit, "field 'unitTv'", TextView.class);
        target.depositTv = Utils.findRequiredViewAsType(view, R.id.gift_deposit, "field 'depositTv'", TextView.class);
        target.quantityTv = Utils.findRequiredViewAsType(view, R.id.gift_quantity, "field 'quantityTv'", TextView.class);
        // The content view is kept in a field so unbind can later remove the listener set on it
        // here.
        this.view = Utils.findRequiredView(view, R.id.content, "method 'onCardClick'");
        this.view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d0d4d179bfbd414195699ba5fbec4809", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d0d4d179bfbd414195699ba5fbec4809", new Class[]{View.class}, Void.TYPE);
                } else {
                    // Clicks reach the holder through the debouncing listener, which lets through
                    // only the first of several clicks arriving together.
                    target.onCardClick(v);
                }
            }
        });
    }

    @Override
    public void unbind() {
        CartCsuGiftGoodsItem.Holder target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleTv = null;
        target.unitTv = null;
        target.depositTv = null;
        target.quantityTv = null;
        // Removing the listener drops the anonymous class's reference to the holder, so the row
        // view no longer calls into it.
        this.view.setOnClickListener(null);
        this.view = null;
    }
}
