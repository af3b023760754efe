/*
 * Connects the root_layout view of an ExpandItem holder to the holder's onHolderClick through a
 * debounced listener, passing the tapped view along. unbind removes that listener. The holder has
 * no bound view fields, so the only reference kept is the root view.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class ExpandItem$Holder_ViewBinding implements Unbinder {
    private ExpandItem.Holder target;

    private View rootView;

    public ExpandItem$Holder_ViewBinding(final ExpandItem.Holder target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.root_layout, "method 'onHolderClick'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onHolderClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ExpandItem.Holder target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        rootView.setOnClickListener(null);
        rootView = null;
    }
}
