/*
 * An Epoxy model whose only attribute is a click listener. a() hands the listener to the holder,
 * and the holder forwards taps on its root to it.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.view.View;

import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.priratia.xgfe.android.kmall.view.common.list.ListHolder;

public abstract class ExpandItem extends com.airbnb.epoxy.n<ExpandItem.Holder> {
    @EpoxyAttribute
    public View.OnClickListener clickListener;

    @Override
    public void a(Holder holder) {
        super.a(holder);
        holder.clickListener = clickListener;
    }

    static class Holder extends ListHolder {
        public View.OnClickListener clickListener;

        @OnClick
        public void onHolderClick(View view) {
            // When no listener has been set, the tap is ignored.
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
