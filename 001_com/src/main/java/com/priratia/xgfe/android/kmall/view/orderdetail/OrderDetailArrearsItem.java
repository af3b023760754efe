/*
 * Epoxy model for one order-detail row that shows an outstanding amount; binding writes the
 * amount, after a yen sign and a space, into the holder's text view. The amount is an Epoxy
 * attribute that equals and hashCode both include, so a changed amount makes Epoxy treat the model
 * as different and rebind the row.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.view.common.list.ListHolder;

import java.math.BigDecimal;

abstract public class OrderDetailArrearsItem extends EpoxyModelWithHolder<OrderDetailArrearsItem.ArrearsHolder>
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null before binding, comparing or hashing, since each of these dereferences it;
     * the controller only sets it to a value above zero.
     */
    @EpoxyAttribute
    public BigDecimal arrears;

    public OrderDetailArrearsItem() {
        // A registered patch replaces the whole call; a, equals and hashCode open with the same
        // check.
        if (PatchProxy.isSupport(new Object[0], this, OrderDetailArrearsItem.changeQuickRedirect, false, "42df86f75ffdca9122a01e9e20fd2ae8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, OrderDetailArrearsItem.changeQuickRedirect, false, "42df86f75ffdca9122a01e9e20fd2ae8", new Class[0], Void.TYPE);
            return;
        }
    }
    
    @Override
    public void a(final ArrearsHolder arrearsHolder) {
        if (PatchProxy.isSupport(new Object[] { arrearsHolder }, this, OrderDetailArrearsItem.changeQuickRedirect, false, "c52dab0a2ff042072e9bf24342e02f7c", 4611686018427387904L, new Class[] { ArrearsHolder.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { arrearsHolder }, this, OrderDetailArrearsItem.changeQuickRedirect, false, "c52dab0a2ff042072e9bf24342e02f7c", new Class[] { ArrearsHolder.class }, Void.TYPE);
            return;
        }
        super.a(arrearsHolder);
        // BigDecimal.toString keeps the scale, so 12.50 is shown as "¥ 12.50"; very small or large
        // scales can come out in exponent notation.
        arrearsHolder.tvArrears.setText("\u00a5 " + this.arrears.toString());
    }
    
    @Override
    public boolean equals(final Object o) {
        // BigDecimal.equals respects scale, so amounts of 1.0 and 1.00 count as different, as they
        // display differently. The model fields checked by the superclass are compared as well.
        return PatchProxy.isSupport(new Object[] { o }, this, OrderDetailArrearsItem.changeQuickRedirect, false, "e4f16cfef45f040527bce56339d7cd31", 4611686018427387904L, new Class[] { Object.class }, Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[] { o }, this, OrderDetailArrearsItem.changeQuickRedirect, false, "e4f16cfef45f040527bce56339d7cd31", new Class[] { Object.class }, Boolean.TYPE)) : (o instanceof OrderDetailArrearsItem && super.equals(o) && this.arrears.equals(((OrderDetailArrearsItem)o).arrears));
    }
    
    @Override
    public int hashCode() {
        // Combines the superclass hash with the amount's hash, which is also scale-sensitive, so
        // hashCode stays consistent with equals.
        return PatchProxy.isSupport(new Object[0], this, OrderDetailArrearsItem.changeQuickRedirect, false, "d285cbcd4b978c0a94753976b0c71eeb", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((int)PatchProxy.accessDispatch(new Object[0], this, OrderDetailArrearsItem.changeQuickRedirect, false, "d285cbcd4b978c0a94753976b0c71eeb", new Class[0], Integer.TYPE)) : (super.hashCode() * 31 + this.arrears.hashCode());
    }
    
    /**
     * The generated binding class fills tvArrears and clears it on unbind.
     */
    static class ArrearsHolder extends ListHolder
    {
        @BindView(R.id.tv_arrears)
        public TextView tvArrears;

        public ArrearsHolder() {}
    }
}
