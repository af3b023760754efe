/*
 * Shows the order total row: a discount, an item count and the total amount, each taken from an
 * attribute. a writes all three onto the holder on every bind. equals and hashCode cover quantity,
 * discount and totalPrice along with the superclass part, so a change to any of them makes items
 * unequal.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.n;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

import java.math.BigDecimal;

public abstract class TotalPriceItem extends n<TotalPriceItem.Holder> {

  public static ChangeQuickRedirect patchRedirect;
  @EpoxyAttribute
  public BigDecimal totalPrice;

  @EpoxyAttribute
  public BigDecimal discount;

  /**
   * Written into the quantity text through the R.string.order_total_quantity format on each bind.
   */
  @EpoxyAttribute
  public int quantity;

  static class Holder extends BaseListHolder {

    @BindView(R.id.price_discount)
    public RmbView discount;

    @BindView(R.id.price_quantity)
    public TextView quantity;
    @BindView(R.id.price_amount)
    public RmbView price;

    public Holder() {
    }
  }

  public TotalPriceItem() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4f1c92e44f56de88f179a04aa3b22fa6",
        4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4f1c92e44f56de88f179a04aa3b22fa6",
          new Class[0], void.class);
    }
  }

  @Override
  public void a(Holder holder) {
    if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, "6e7f9caea74507199669e01cbfe1e004",
        4611686018427387904L, new Class[]{Holder.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, "6e7f9caea74507199669e01cbfe1e004",
          new Class[]{Holder.class}, void.class);
      return;
    }
    super.a(holder);
    holder.discount.setRmbValue(discount);
    holder.price.setRmbValue(totalPrice);
    // quantity is passed as the single format argument of R.string.order_total_quantity, so a
    // quantity of 3 fills that string's placeholder with 3.
    holder.quantity.setText(holder.getView().getString(R.string.order_total_quantity, quantity));
  }

  @Override
  public boolean equals(Object o) {
    if (PatchProxy
        .isSupport(new Object[]{o}, this, patchRedirect, false, "add66e0ab4291db08311f3dd35c580d5", 4611686018427387904L,
            new Class[]{Object.class}, boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "add66e0ab4291db08311f3dd35c580d5",
          new Class[]{Object.class}, boolean.class);
    }
    if (this == o) {
      return true;
    }

    if (!(o instanceof TotalPriceItem)) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    TotalPriceItem that = (TotalPriceItem) o;

    // The int quantity is compared before the two BigDecimal fields.
    if (quantity != that.quantity) {
      return false;
    }
    if (discount != null ? !discount.equals(that.discount) : that.discount != null) {
      return false;
    }
    // BigDecimal.equals also compares scale, so totals of 10.0 and 10.00 make items unequal even
    // though the values are the same.
    return totalPrice != null ? totalPrice.equals(that.totalPrice) : that.totalPrice == null;

  }

  @Override
  public int hashCode() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "20a7897aca3e9b1cad2ba561afeeacca", 4611686018427387904L,
        new Class[0], int.class)) {
      return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "20a7897aca3e9b1cad2ba561afeeacca", new Class[0],
          int.class);
    }
    int result = super.hashCode();
    result = 31 * result + (discount != null ? discount.hashCode() : 0);
    // quantity is an int, so it is added directly; with superclass hash h, a null discount and
    // quantity 2, the result so far is 31·(31·h) + 2 = 961·h + 2.
    result = 31 * result + quantity;
    result = 31 * result + (totalPrice != null ? totalPrice.hashCode() : 0);
    return result;
  }
}
