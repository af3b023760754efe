/*
 * Builds one order entry for the confirm-order list from three attributes: a confirm order, a gift
 * and a deposit. On each bind, a empties the holder's container and name. It then fills the
 * container in one of two ways: one ConfirmOrderItemView per package goods under the package name,
 * or a single gift view that also gets the deposit. bindPkgGoods is the static helper that adds
 * each goods view. equals and hashCode compare the same three attributes, which lets two items
 * with equal data count as the same content.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.n;
import com.annimon.stream.i;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.DepositInfo;
import com.priratia.xgfe.android.kmall.repo.http.GiftInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

public abstract class PkgGoodsItem extends n<PkgGoodsItem.Holder> {

  public static ChangeQuickRedirect patchRedirect;
  /**
   * Supplies pkgName and pkgGoodsList when isPkgGoodsList() is true; otherwise only its presence
   * in equals matters.
   */
  @EpoxyAttribute
  public KMConfirmOrder confirmOrder;

  @EpoxyAttribute
  public GiftInfo gift;

  /**
   * Read only in the gift branch of a, and passed along with gift even when null.
   */
  @EpoxyAttribute
  public DepositInfo deposit;

  /**
   * The two views are assigned by PkgGoodsItem$Holder_ViewBinding from the same ids named in the
   * annotations below.
   */
  static class Holder extends BaseListHolder {

    @BindView(R.id.vConfirmOrderItemContainer)
    public LinearLayout container;
    @BindView(R.id.tvConfirmOrderItemPkgName)
    public TextView tvPckName;

    public Holder() {
    }
  }

  /**
   * This constructor has no return after accessDispatch, so any field initialisers run whether or
   * not the proxy claims the call.
   */
  public PkgGoodsItem() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "414d03b653831ebc1f8431783e9b99da",
        4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "414d03b653831ebc1f8431783e9b99da",
          new Class[0], void.class);
    }
  }

  /**
   * 渲染单个商品的组件
   */
  public static final void bindPkgGoods(Holder holder, KMConfirmOrder.PkgGoods pkgGoods) {
    if (PatchProxy
        .isSupport(new Object[]{holder, pkgGoods}, null, patchRedirect, true, "949137a6772f7dd69e1058615e9fd3a1",
            4611686018427387904L, new Class[]{Holder.class, KMConfirmOrder.PkgGoods.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{holder, pkgGoods}, null, patchRedirect, true, "949137a6772f7dd69e1058615e9fd3a1",
              new Class[]{Holder.class, KMConfirmOrder.PkgGoods.class}, void.class);
      return;
    }
    // Each call makes a new ConfirmOrderItemView from the holder's container, so a calls this once
    // for every entry in pkgGoodsList, in list order.
    final ConfirmOrderItemView view = ConfirmOrderItemView.create(holder.container);
    view.bindPkgGoods(pkgGoods);
  }

  @Override
  public void a(Holder holder) {
    if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, "c01acca4b7da619a42c1fa61411d7f31",
        4611686018427387904L, new Class[]{Holder.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, "c01acca4b7da619a42c1fa61411d7f31",
          new Class[]{Holder.class}, void.class);
      return;
    }
    // The superclass step runs before the holder is reset and refilled.
    super.a(holder);
    // removeAllViews drops every child view, so after this bind the container holds only the views
    // created below.
    holder.container.removeAllViews();
    holder.tvPckName.setText(null);
    // The package branch wins, so gift and deposit are ignored while confirmOrder is a package
    // list. tvPckName is cleared above and set only here. If confirmOrder and gift are both null,
    // the container is left empty.
    if (confirmOrder != null && confirmOrder.isPkgGoodsList()) {
      holder.tvPckName.setText(confirmOrder.pkgName);
      // The lambda captures the same holder for every goods entry, so all goods views go into one
      // container under one package name.
      i.a(confirmOrder.pkgGoodsList).a(pkgGoods -> bindPkgGoods(holder, pkgGoods));
    } else if (gift != null) {
      // Only gift is null-checked, so deposit may reach bindGift as null.
      ConfirmOrderItemView.create(holder.container).bindGift(gift, deposit);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "dd3446fae82955ae86ae93beef1d9ffb",
        4611686018427387904L, new Class[]{Object.class}, boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "dd3446fae82955ae86ae93beef1d9ffb",
          new Class[]{Object.class}, boolean.class);
    }
    // Checks run from cheapest to most costly: identity, then type, then superclass state, then
    // the three attributes.
    if (this == o) {
      return true;
    }

    // This uses instanceof, so an instance of a subclass can equal this item when every later
    // check matches.
    if (!(o instanceof PkgGoodsItem)) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    PkgGoodsItem that = (PkgGoodsItem) o;

    // equals and hashCode read only confirmOrder, gift and deposit plus the superclass part. Keep
    // them in step so equal items hash alike.
    if (confirmOrder != null ? !confirmOrder.equals(that.confirmOrder) : that.confirmOrder != null) {
      return false;
    }
    if (gift != null ? !gift.equals(that.gift) : that.gift != null) {
      return false;
    }
    // The deposit comparison is null-safe: two items whose deposit is null both count as equal on
    // this field, while null against non-null does not.
    return deposit != null ? deposit.equals(that.deposit) : that.deposit == null;

  }

  @Override
  public int hashCode() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ce5676283bd1272788d056a0085cc443",
        4611686018427387904L, new Class[0], int.class)) {
      return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ce5676283bd1272788d056a0085cc443",
          new Class[0], int.class);
    }
    // Each step multiplies by 31 and adds the field's hash, using 0 for null. With superclass hash
    // h and all three fields null, the result is 31·31·31·h = 29791·h, wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (confirmOrder != null ? confirmOrder.hashCode() : 0);
    result = 31 * result + (gift != null ? gift.hashCode() : 0);
    result = 31 * result + (deposit != null ? deposit.hashCode() : 0);
    return result;
  }

}
