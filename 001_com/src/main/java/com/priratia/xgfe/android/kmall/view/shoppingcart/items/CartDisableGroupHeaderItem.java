/*
 * Shows the header for the cart group of disabled goods: a title built from count and a clear-all
 * link that hideClearAll can remove. a(holder) fills the holder's views and stores this item in
 * holder.item. A later click on the link reaches removeDisableGoods through the generated binding.
 * That method reads count and confirmListener back through the stored item and opens a confirm
 * dialog. equals and hashCode cover count and hideClearAll but not confirmListener.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.n;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

public abstract class CartDisableGroupHeaderItem extends n<CartDisableGroupHeaderItem.Holder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  @EpoxyAttribute
  public int count;

  /**
   * Runs from the dialog's positive button; when it is null, a clear-all click shows no dialog at
   * all.
   */
  @EpoxyAttribute
  public View.OnClickListener confirmListener;

  @EpoxyAttribute
  public boolean hideClearAll;

  public CartDisableGroupHeaderItem() {
    // Robust hotfix hook
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c93f356365c228c72ab2dc388ea031c",
        4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c93f356365c228c72ab2dc388ea031c",
          new Class[0], void.class);
    }
  }

  @Override
  public void a(Holder holder) {
    if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "781260cd3f490551ed18bc1f0b1b6dfb",
        4611686018427387904L, new Class[]{Holder.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false,
          "781260cd3f490551ed18bc1f0b1b6dfb", new Class[]{Holder.class}, void.class);
      return;
    }
    super.a(holder);
    Context context = holder.itemView.getContext();
    // removeDisableGoods reads count and confirmListener through this reference, so a click is
    // only handled once this method has run on the holder.
    holder.item = this;

    // count fills the string's format argument; for example, a count of 3 puts 3 into the title.
    String title = context.getString(R.string.shopping_cart_disable_header_title, count);
    holder.tvTitle.setText(title);
    // Uses GONE rather than INVISIBLE, so a hidden link takes no layout space.
    holder.tvClearAll.setVisibility(hideClearAll ? View.GONE : View.VISIBLE);
  }

  @Override
  public boolean equals(Object o) {
    if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "92e1bad4cf95f49ddc0315c28ccad197",
        4611686018427387904L, new Class[]{Object.class}, boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
          "92e1bad4cf95f49ddc0315c28ccad197", new Class[]{Object.class}, boolean.class);
    }
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    // confirmListener is not compared, so two items that differ only in their listener count as
    // equal.
    if (!super.equals(o)) return false;

    CartDisableGroupHeaderItem that = (CartDisableGroupHeaderItem) o;

    if (count != that.count) return false;
    return hideClearAll == that.hideClearAll;
  }

  @Override
  public int hashCode() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f5923579b99d51284d91fff839cf213",
        4611686018427387904L, new Class[0], int.class)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "9f5923579b99d51284d91fff839cf213", new Class[0], int.class)).intValue();
    }
    int result = super.hashCode();
    // With super.hashCode() = h, count 3 and hideClearAll true, the result is 31 * (31h + 3) + 1 =
    // 961h + 94, built from the same fields equals compares.
    result = 31 * result + count;
    result = 31 * result + (hideClearAll ? 1 : 0);
    return result;
  }

  static class Holder extends BaseListHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by the outer item's a(holder) and null until then.
     */
    public CartDisableGroupHeaderItem item;

    @BindView
    public TextView tvTitle;

    @BindView
    public TextView tvClearAll;

    public Holder() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3730339d30c6af994d3546e239be1670",
          4611686018427387904L, new Class[0], void.class)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
            "3730339d30c6af994d3546e239be1670", new Class[0], void.class);
      }
    }

    @OnClick
    public void removeDisableGoods() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f8ac6a5fdd3838184f3975121178078",
          4611686018427387904L, new Class[0], void.class)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
            "1f8ac6a5fdd3838184f3975121178078", new Class[0], void.class);
        return;
      }
      // When there is no listener, the click does nothing.
      if (item.confirmListener != null) {
        DialogHelper.showDialog(
            DialogHelper.createDialog(getContext(), new DialogHelper.DialogBuilder()
                .setMessage(getContext().getString(R.string.delete_selected, item.count))
                .setPositiveButton("确定", item.confirmListener)
                .setNegativeButton("取消", null)));
      }
    }
  }
}
