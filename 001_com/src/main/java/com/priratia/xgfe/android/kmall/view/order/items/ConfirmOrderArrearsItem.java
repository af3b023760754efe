/*
 * Defines a list item that shows one amount as currency text in a single TextView. Bind writes the
 * amount, while equality and hash use the amount together with the base model state, so the amount
 * must be set before any of them runs.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

import java.math.BigDecimal;

public abstract class ConfirmOrderArrearsItem extends EpoxyModelWithHolder<ConfirmOrderArrearsItem.ArrearsHolder> {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Must be non-null, because bind, equals and hashCode all call methods on it without a check.
     */
    @EpoxyAttribute
    public BigDecimal amount;

    static class ArrearsHolder extends BaseListHolder {
        @BindView(R.id.tv_arrears)
        public TextView tvArrears;

        public ArrearsHolder() {
        }
    }

    public ConfirmOrderArrearsItem() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5428fb667b48a6ce717a0c7e4592e338", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5428fb667b48a6ce717a0c7e4592e338", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void a(ArrearsHolder holder) {
        // A supported redirect handles the bind and returns before the text is set.
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, "75bea58d5e3f289056c81e51b0ab2151", 4611686018427387904L, new Class[]{ArrearsHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, "75bea58d5e3f289056c81e51b0ab2151", new Class[]{ArrearsHolder.class}, Void.TYPE);
            return;
        }
        super.a(holder);
        // The text is the ¥ sign and a space followed by BigDecimal.toString, so new
        // BigDecimal("12.50") shows "¥ 12.50" with its scale kept, while a value such as 1E+3
        // prints in exponent form.
        holder.tvArrears.setText("¥ " + this.amount.toString());
    }

    // The base model state and the amount are compared; BigDecimal.equals also compares scale.
    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "00004f9fe5b44abbd171e1414586293a", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "00004f9fe5b44abbd171e1414586293a", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if ((o instanceof ConfirmOrderArrearsItem) && super.equals(o) && this.amount.equals(((ConfirmOrderArrearsItem) o).amount)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Base hash times 31 plus the amount hash; BigDecimal's hash also depends on scale, so the
        // result stays consistent with equals.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7c7c8f3d7be97f74152a05d04603756b", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7c7c8f3d7be97f74152a05d04603756b", new Class[0], Integer.TYPE)).intValue() : (super.hashCode() * 31) + this.amount.hashCode();
    }
}
