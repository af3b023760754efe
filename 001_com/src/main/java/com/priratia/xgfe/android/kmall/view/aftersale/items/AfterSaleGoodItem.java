/*
 * Describes one goods line in an after-sale list: a flag label, a display name, a unit description
 * and a quantity. bind passes flagValue to PriceStockBinder.bindFlag for the flag view and copies
 * the two strings as they are. It writes the quantity only when it is positive. equals and
 * hashCode cover all four attributes.
 */
package com.priratia.xgfe.android.kmall.view.aftersale.items;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.PriceStockBinder;

import java.util.Locale;

public abstract class AfterSaleGoodItem extends EpoxyModelWithHolder<AfterSaleGoodItem.Holder> {

    static class Holder extends BaseListHolder {

        @BindView(R.id.tv_discount_flag)
        public TextView tvFlag;
        @BindView(R.id.tv_good_name)
        public TextView tvDisplayName;
        @BindView(R.id.tv_good_unit)
        public TextView tvUnitDesc;
        @BindView(R.id.tv_good_quantity)
        public TextView tvQuantity;

        public Holder() {
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @EpoxyAttribute
    public String displayName;
    @EpoxyAttribute
    public String unitDesc;
    /**
     * Shown as "x" followed by the number when above zero. Zero or a negative value shows an empty
     * label.
     */
    @EpoxyAttribute
    public int quantity;
    /**
     * Passed to PriceStockBinder.bindFlag, which decides how tvFlag shows it.
     */
    @EpoxyAttribute
    public int flagValue;

    public AfterSaleGoodItem() {
        // The constructor sets nothing. If a redirect is present, it runs in place of the empty
        // body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0be6f85f85ac8df94e4201d13c5639ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0be6f85f85ac8df94e4201d13c5639ee", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "9fcd98819b64e67176594f71b4847933", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "9fcd98819b64e67176594f71b4847933", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.bind(holder);
        // flagValue is boxed for the call, so the value passed is never null.
        PriceStockBinder.bindFlag(holder.tvFlag, Integer.valueOf(flagValue));
        holder.tvDisplayName.setText(displayName);
        holder.tvUnitDesc.setText(unitDesc);
        if (quantity > 0) {
            // A quantity of 3 becomes "x3". The fixed locale means the device locale does not
            // change how the number is written.
            holder.tvQuantity.setText(String.format(Locale.CHINA, "x%d", quantity));
        } else {
            // The label is set to "" instead of being left alone, which clears any text an earlier
            // row left on a reused holder.
            holder.tvQuantity.setText("");
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "3751464cc954b48c954dac050bca54ea", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            result = (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "3751464cc954b48c954dac050bca54ea", new Class[]{Object.class}, Boolean.TYPE);
        } else if (this == o) {
            result = true;
        } else if (o != null && getClass() == o.getClass() && super.equals(o)) {
            AfterSaleGoodItem item = (AfterSaleGoodItem) o;
            // Compares the primitive attributes first, then displayName and unitDesc. A null value
            // matches only null.
            if (quantity == item.quantity && flagValue == item.flagValue
                    && (displayName != null ? displayName.equals(item.displayName) : item.displayName == null)) {
                result = unitDesc != null ? unitDesc.equals(item.unitDesc) : item.unitDesc == null;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e56d56237a39febc6acbc44ceb20d4e", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            result = (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e56d56237a39febc6acbc44ceb20d4e", new Class[0], Integer.TYPE);
        } else {
            // Folds the attributes into the base hash with multiplier 31, counting null strings as
            // 0. For example, with base b, both strings null, quantity 2 and flagValue 1, the
            // result is 31*(31*(31*(31*b+0)+0)+2)+1.
            result = super.hashCode();
            result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
            result = 31 * result + (unitDesc != null ? unitDesc.hashCode() : 0);
            result = 31 * result + quantity;
            result = 31 * result + flagValue;
        }
        return result;
    }
}
