/*
 * Connects CartDisableGroupViewHolder to its layout. The constructor finds the title and clear-all
 * views, stores them in the holder's public fields and routes clear-all clicks to
 * removeDisableGoods. unbind reverses this once, clearing the holder's fields and the click
 * listener.
 */
package com.priratia.xgfe.android.kmall.cart.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class CartDisableGroupViewHolder_ViewBinding implements Unbinder {
    private CartDisableGroupViewHolder target;

    /**
     * Kept so unbind can detach the listener it installed.
     */
    private View clearAllView;

    @UiThread
    public CartDisableGroupViewHolder_ViewBinding(final CartDisableGroupViewHolder target,
                                                  View source) {
        this.target = target;

        target.tvTitle =
                Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // One lookup serves both the tvClearAll field and the click handler; the description names
        // both for the error a missing view raises.
        View clearAllView = Utils.findRequiredView(source, R.id.tvClearAll, "field 'tvClearAll' and method 'removeDisableGoods'");
        target.tvClearAll = Utils.castView(clearAllView, R.id.tvClearAll, "field 'tvClearAll'", TextView.class);

        this.clearAllView = clearAllView;
        // ButterKnife's debouncing listener drops rapid repeat taps, so one burst of clicks opens
        // one dialog.
        clearAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.removeDisableGoods();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {

        CartDisableGroupViewHolder target = this.target;
        // A second unbind throws instead of silently passing, since target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the binding no longer holds the holder.
        this.target = null;

        target.tvTitle = null;
        target.tvClearAll = null;

        // Removing the listener stops the view from calling back into a holder whose fields are
        // now null.
        clearAllView.setOnClickListener(null);
        clearAllView = null;
    }

}
