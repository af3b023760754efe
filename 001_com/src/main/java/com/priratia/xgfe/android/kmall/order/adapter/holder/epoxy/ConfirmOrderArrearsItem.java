/*
 * Displays one amount, prefixed with "¥ ", in a single-TextView row. bind writes the formatted
 * text. equals and hashCode add amount to the base model's checks, so Epoxy sees a new value as a
 * change. All three read amount with no null check, so it must be set before the model is bound or
 * compared.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;

import java.math.BigDecimal;

@EpoxyModelClass(layout = R.layout.item_confirm_order_arrears)
public abstract class ConfirmOrderArrearsItem extends EpoxyModelWithHolder<ConfirmOrderArrearsItem.ArrearsHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * BigDecimal keeps its scale, and bind prints it as is.
     */
    @EpoxyAttribute
    @NonNull
    public BigDecimal amount;

    @Override
    public void bind(@NonNull ArrearsHolder holder) {
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "62247144d0460ac0797f819ffe7e84c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "62247144d0460ac0797f819ffe7e84c2");
            return;
        }
        super.bind(holder);
        // toString keeps the scale and adds no grouping: 1234.50 shows as "¥ 1234.50". Very small
        // values can come out in exponent form, for example 0.0000001 as "¥ 1E-7".
        holder.tvArrears.setText(String.format("¥ %s", amount.toString()));
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (PatchProxy.isSupport(new java.lang.Object[]{o}, this, changeQuickRedirect, false, "95233fb6ef5a8055b1fd617c867c184f", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new java.lang.Object[]{o}, this, changeQuickRedirect, false, "95233fb6ef5a8055b1fd617c867c184f");
        }

        // The base model fields and amount are compared. BigDecimal.equals also compares scale,
        // so 12.5 and 12.50 differ, matching how bind shows them.
        if (!(o instanceof ConfirmOrderArrearsItem) || !super.equals(o)) {
            return false;
        }
        ConfirmOrderArrearsItem item = (ConfirmOrderArrearsItem) o;
        return amount.equals(item.amount);
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new java.lang.Object[0], this, changeQuickRedirect, false, "60166ae8f58a2c389edcc4149498620f", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new java.lang.Object[0], this, changeQuickRedirect, false, "60166ae8f58a2c389edcc4149498620f");
        }

        // With a base hash h the result is 31*h + amount.hashCode(). Since BigDecimal.hashCode
        // depends on scale, 12.5 and 12.50 hash apart, consistent with equals.
        int result = super.hashCode();
        result = 31 * result + amount.hashCode();
        return result;
    }

    /**
     * Holds the row's only view, which the binding class fills from tv_arrears.
     */
    static class ArrearsHolder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @BindView(R.id.tv_arrears)
        public TextView tvArrears;

        public ArrearsHolder() {
        }
    }

}
