/*
 * Epoxy model for the order summary row, which shows a discount amount, an item count and a total
 * price. bind passes the two BigDecimal values to the holder's RmbView fields and formats quantity
 * into the order_total_quantity string. equals and hashCode take in all three attributes plus the
 * base model's state. A change to any of them therefore makes Epoxy treat the model as changed.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;

import java.math.BigDecimal;

@EpoxyModelClass(layout = R.layout.item_order_detail_total_price)
public abstract class TotalPriceItem extends EpoxyModelWithHolder<TotalPriceItem.Holder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * May be null; equals and hashCode handle null, and bind passes the value to setRmbValue as is.
   */
  @EpoxyAttribute
  public BigDecimal discountValue;

  /**
   * Used as the format argument of order_total_quantity, and compared as a plain int in equals.
   */
  @EpoxyAttribute
  public int quantity;

  @EpoxyAttribute
  public BigDecimal priceValue;

  @Override
  public void bind(TotalPriceItem.Holder holder) {
    Object[] objArr = new Object[]{holder};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c0e097ecec9d0516642fedda269a5c6d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c0e097ecec9d0516642fedda269a5c6d");
      return;
    }
    super.bind(holder);
    holder.discount.setRmbValue(discountValue);
    holder.price.setRmbValue(priceValue);
    // getString fills the placeholder in order_total_quantity with quantity. For example, a
    // quantity of 3 puts 3 into the formatted text.
    holder.quantity.setText(holder.getContext().getString(R.string.order_total_quantity, quantity));
  }

  @Override
  public boolean equals(Object o) {
    Object[] objArr = new Object[]{o};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "81a670e613d2e8d3424f7a8d265f5a22", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "81a670e613d2e8d3424f7a8d265f5a22");
    }
    if (this == o) {
      return true;
    }
    // instanceof accepts any subclass of TotalPriceItem, not only the exact class. super.equals
    // then adds the base model's own checks.
    if (!(o instanceof TotalPriceItem)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }

    TotalPriceItem that = (TotalPriceItem) o;

    // The cheap int check runs first, then the null-safe BigDecimal comparisons. BigDecimal.equals
    // also compares scale, so 1.0 and 1.00 count as different values here.
    if (quantity != that.quantity) {
      return false;
    }
    if (discountValue != null ? !discountValue.equals(that.discountValue) : that.discountValue != null) {
      return false;
    }
    return priceValue != null ? priceValue.equals(that.priceValue) : that.priceValue == null;
  }

  @Override
  public int hashCode() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d79c04ce79740c31787fa6f4ea2827e9", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d79c04ce79740c31787fa6f4ea2827e9");
    }
    // Fields are folded in the same order that equals checks them. For example, a base of 1,
    // discount hash 2, quantity 3 and price hash 4 give ((31*1+2)*31+3)*31+4 = 31810.
    int result = super.hashCode();
    result = 31 * result + (discountValue != null ? discountValue.hashCode() : 0);
    result = 31 * result + quantity;
    result = 31 * result + (priceValue != null ? priceValue.hashCode() : 0);
    return result;
  }

  /**
   * View holder filled by TotalPriceItem$Holder_ViewBinding. Its quantity field is a TextView and
   * is separate from the model's int quantity.
   */
  static class Holder extends BaseEpoxyHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.price_discount)
    public RmbView discount;
    @BindView(R.id.price_quantity)
    public TextView quantity;
    @BindView(R.id.price_amount)
    public RmbView price;

    public Holder() {
    }
  }
}
