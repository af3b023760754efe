/*
 * Defines a list row that shows a total amount, an optional discount amount and a description
 * text, all set as attributes. The override of a(Holder) calls the superclass version. It then
 * shows the title and the discount RmbView only for a positive discountPrice, and always writes
 * description and totalPrice. equals and hashCode combine the superclass result with all three
 * attributes in the same order, so items that differ in any one of them are unequal. The Holder
 * fields are filled by the generated TotalPriceItem$Holder_ViewBinding.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.view.common.list.ListHolder;

import java.math.BigDecimal;

public abstract class TotalPriceItem extends com.airbnb.epoxy.n<TotalPriceItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @EpoxyAttribute
    public String description;

    @EpoxyAttribute
    public BigDecimal totalPrice;

    /**
     * A null or non-positive value hides the title and the discount amount in a(Holder).
     */
    @EpoxyAttribute
    public BigDecimal discountPrice;

    public TotalPriceItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2a7b03791333f4608a134ca2b4e2013", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2a7b03791333f4608a134ca2b4e2013", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "58ca0edd35c8771165fcb453b5108e13", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "58ca0edd35c8771165fcb453b5108e13", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.a(holder);

        // compareTo checks the sign regardless of scale, so 0 and 0.00 both count as no discount.
        // For example, 5.50 shows the discount, while 0.00 or -1 hide it.
        if (discountPrice != null && discountPrice.compareTo(BigDecimal.ZERO) > 0) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.vDiscountRmbView.setVisibility(View.VISIBLE);
            holder.vDiscountRmbView.setRmbValue(discountPrice);
        } else {
            // INVISIBLE, not GONE, keeps the hidden views' space in the layout. The RmbView keeps
            // whatever value it held before, since setRmbValue is skipped here.
            holder.tvTitle.setVisibility(View.INVISIBLE);
            holder.vDiscountRmbView.setVisibility(View.INVISIBLE);
        }
        holder.tvDesc.setText(description);
        holder.vTotalRmbView.setRmbValue(totalPrice);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "55ffdd3d01e41b781095ee3239e94756", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "55ffdd3d01e41b781095ee3239e94756", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) return true;
        // Comparing getClass, unlike PkgTitleItem's instanceof, makes an item unequal to any
        // subclass instance.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TotalPriceItem that = (TotalPriceItem) o;

        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        // BigDecimal.equals also compares scale, so totals of 1.0 and 1.00 make the items unequal
        // even though compareTo treats them as the same.
        if (totalPrice != null ? !totalPrice.equals(that.totalPrice) : that.totalPrice != null)
            return false;
        return discountPrice != null ? discountPrice.equals(that.discountPrice) : that.discountPrice == null;

    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e964188d7a0e9599a6b3ad6e7622e261", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e964188d7a0e9599a6b3ad6e7622e261", new Class[0], Integer.TYPE)).intValue();
        }
        int result = super.hashCode();
        result = 31 * result + (description != null ? this.description.hashCode() : 0);
        result = 31 * result + (totalPrice != null ? this.totalPrice.hashCode() : 0);
        // Example: with a superclass hash of 1 and all three attributes null, the result is 31 *
        // (31 * (31 * 1 + 0) + 0) + 0 = 29791.
        result = 31 * result + (discountPrice != null ? this.discountPrice.hashCode() : 0);
        return result;
    }

    static class Holder extends ListHolder {
        @BindView(R.id.tv_item_title)
        public TextView tvTitle;

        @BindView(R.id.tv_item_desc)
        public TextView tvDesc;

        @BindView(R.id.total_rmb_view)
        public RmbView vTotalRmbView;

        @BindView(R.id.discount_rmb_view)
        public RmbView vDiscountRmbView;

        public Holder() {}
    }
}
