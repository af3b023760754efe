/*
 * Shows one goods row as an Epoxy model. bind passes the discount flag to DiscountFlagBinder, then
 * fills the name, unit description and quantity text. AfterSaleGoodsListItem's inner controller
 * creates these models from goods data. equals and hashCode use the same four attributes plus the
 * base model's state, so models compare equal only when every shown value matches.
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
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.DiscountFlagBinder;

import java.util.Locale;

@EpoxyModelClass(layout = R.layout.adapter_after_sale_goods_list_item_layout)
public abstract class AfterSaleGoodItem extends EpoxyModelWithHolder<AfterSaleGoodItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @EpoxyAttribute
    public int discountFlag;
    @EpoxyAttribute
    public String displayName;
    @EpoxyAttribute
    public String unitDesc;
    /**
     * Count shown as "x" followed by the number; zero or a negative value shows nothing.
     */
    @EpoxyAttribute
    public int quantity;

    @Override
    public void bind(@NonNull Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "839a26cf370231838222dee8db45f353", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "839a26cf370231838222dee8db45f353");
            return;
        }
        super.bind(holder);
        DiscountFlagBinder.showDiscountFlag(holder.tvFlag, discountFlag);
        holder.tvDisplayName.setText(displayName);
        holder.tvUnitDesc.setText(unitDesc);
        // A positive count is formatted with Locale.CHINA, so the digits don't depend on the
        // device's default locale; for example, quantity 3 becomes "x3". Otherwise the text is set
        // to empty rather than left alone, so a recycled view never shows another row's count.
        if (quantity > 0) {
            holder.tvQuantity.setText(String.format(Locale.CHINA, "x%d", quantity));
        } else {
            holder.tvQuantity.setText("");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "7629ff7e92aee40ca432f7eaa19ecab3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "7629ff7e92aee40ca432f7eaa19ecab3");
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base model's equality is checked before the four attributes, and the name and unit
        // are compared null-safely.
        if (!super.equals(o)) return false;

        AfterSaleGoodItem model = (AfterSaleGoodItem) o;

        if (quantity != model.quantity) return false;
        if (discountFlag != model.discountFlag) return false;
        if (displayName != null ? !displayName.equals(model.displayName) : model.displayName != null)
            return false;
        return unitDesc != null ? unitDesc.equals(model.unitDesc) : model.unitDesc == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "636981d053858ce9cd2ef56954aea243", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "636981d053858ce9cd2ef56954aea243");
        }
        // Hashes the same four fields that equals compares, so equal models give equal hashes.
        int result = super.hashCode();
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (unitDesc != null ? unitDesc.hashCode() : 0);
        result = 31 * result + quantity;
        result = 31 * result + discountFlag;
        return result;
    }

    /**
     * Holds the four text views, which AfterSaleGoodItem$Holder_ViewBinding sets and clears.
     */
    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @BindView(R.id.tv_discount_flag)
        public TextView tvFlag;
        @BindView(R.id.tv_good_name)
        public TextView tvDisplayName;
        @BindView(R.id.tv_good_unit)
        public TextView tvUnitDesc;
        @BindView(R.id.tv_good_quantity)
        public TextView tvQuantity;
    }
}
