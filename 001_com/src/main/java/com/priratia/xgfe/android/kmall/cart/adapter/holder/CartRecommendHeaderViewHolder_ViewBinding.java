/*
 * Connects CartRecommendHeaderViewHolder to its layout by filling its title and corner fields from
 * the item view; unbind clears them once and rejects any later call.
 */
package com.priratia.xgfe.android.kmall.cart.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class CartRecommendHeaderViewHolder_ViewBinding implements Unbinder {

    private CartRecommendHeaderViewHolder target;

    @UiThread
    public CartRecommendHeaderViewHolder_ViewBinding(CartRecommendHeaderViewHolder target, View source) {
        this.target = target;

        // A required lookup throws if the view is missing or is not a TextView, naming the field
        // in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvTitle'", TextView.class);
        // roundCorner is only needed as a View, so it is assigned without a type cast.
        target.roundCorner = Utils.findRequiredView(source, R.id.roundCorner, "field 'roundCorner'");
    }


    @CallSuper
    @Override
    public void unbind() {
        CartRecommendHeaderViewHolder target = this.target;
        // target is null only after an earlier unbind, so a repeat call fails loudly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the binding's reference first means it keeps no link to the holder even if
        // clearing fields is cut short.
        this.target = null;
        target.tvTitle = null;
        target.roundCorner = null;
    }
}
