/*
 * Connects CartSuitGoodsViewHolder to its layout by finding its header, nested list and footer
 * views and storing them in the holder's fields. The holder's constructor uses the list field
 * right away, so these fields must be filled before that runs. unbind clears the fields once and
 * throws on any later call.
 */
package com.priratia.xgfe.android.kmall.cart.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.widget.CartSuitGoodsFooterView;
import com.priratia.xgfe.android.kmall.cart.widget.CartSuitGoodsHeaderView;

public class CartSuitGoodsViewHolder_ViewBinding implements Unbinder {

    private CartSuitGoodsViewHolder target;

    @UiThread
    public CartSuitGoodsViewHolder_ViewBinding(CartSuitGoodsViewHolder target, View source) {
        this.target = target;
        // Each required lookup throws if its view is missing or has a different type, so a layout
        // without any of the three views fails here instead of later.
        target.vHeaderView = Utils.findRequiredViewAsType(source, R.id.vHeaderView, "field 'vHeaderView'", CartSuitGoodsHeaderView.class);
        target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.vRecyclerView, "field 'vRecyclerView'", RecyclerView.class);
        target.vFooterView = Utils.findRequiredViewAsType(source, R.id.vFooterView, "field 'vFooterView'", CartSuitGoodsFooterView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CartSuitGoodsViewHolder target = this.target;
        // After the first unbind target is null, so a second call is rejected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The binding drops its holder reference before the holder's view fields are nulled.
        this.target = null;
        target.vHeaderView = null;
        target.vRecyclerView = null;
        target.vFooterView = null;
    }
}
