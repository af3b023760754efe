/*
 * Shows an address as a list row and lets the user tap it to change the address. When the row is
 * shown, the a(Holder) override copies the handler into the holder. It then shows either a single
 * prompt line or the full POI, user, phone and address lines, depending on whether poi is empty. A
 * tap calls the handler's onModifyAddressClicked. Equality and hash use the four strings and the
 * superclass state, but not the handler.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;
import com.priratia.xgfe.android.kmall.view.order.AddressActionHandler;

public abstract class AddressItem extends com.airbnb.epoxy.n<AddressItem.Holder> {

  @EpoxyAttribute
  public String poi;
  @EpoxyAttribute
  public String userName;
  @EpoxyAttribute
  public String address;
  @EpoxyAttribute
  public String tel;
  @EpoxyAttribute
  public AddressActionHandler listener;

  @Override
  public void a(Holder holder) {
    super.a(holder);
    // clickItem reads the holder's copy, so this must be set before any tap.
    holder.listener = listener;
    // When poi is null or "", the row shows only the select_shop_address prompt. For example, poi
    // null with userName "A" still hides the user, phone and address lines.
    if (TextUtils.isEmpty(poi)) {
      holder.tvUser.setVisibility(View.GONE);
      holder.tvTel.setVisibility(View.GONE);
      holder.tvAddress.setVisibility(View.GONE);
      holder.tvPOI.setText(holder.getContext().getString(R.string.select_shop_address));
    } else {
      // Visibility is set back explicitly because an earlier call on the same holder may have
      // hidden these views.
      holder.tvUser.setVisibility(View.VISIBLE);
      holder.tvTel.setVisibility(View.VISIBLE);
      holder.tvAddress.setVisibility(View.VISIBLE);
      holder.tvPOI.setText(poi);
      holder.tvUser.setText(userName);
      holder.tvTel.setText(tel);
      holder.tvAddress.setText(address);
    }
  }

  static class Holder extends BaseListHolder {

    @BindView(R.id.order_address_poi)
    public TextView tvPOI;
    @BindView(R.id.order_address_user)
    public TextView tvUser;
    @BindView(R.id.order_address_tel)
    public TextView tvTel;
    @BindView(R.id.order_address_detail)
    public TextView tvAddress;
    /**
     * Stays null until a(Holder) sets it, and clickItem dereferences it without a check.
     */
    public AddressActionHandler listener;

    @OnClick
    public void clickItem() {
      listener.onModifyAddressClicked();
    }
  }


  /**
   * listener is not compared, so two items that differ only in their handler are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AddressItem)) return false;
    if (!super.equals(o)) return false;

    AddressItem that = (AddressItem) o;

    if (poi != null ? !poi.equals(that.poi) : that.poi != null) return false;
    if (userName != null ? !userName.equals(that.userName) : that.userName != null) return false;
    if (tel != null ? !tel.equals(that.tel) : that.tel != null) return false;
    return address != null ? address.equals(that.address) : that.address == null;
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals with multiplier 31, and each null field adds 0.
    int result = super.hashCode();
    result = 31 * result + (poi != null ? poi.hashCode() : 0);
    result = 31 * result + (userName != null ? userName.hashCode() : 0);
    result = 31 * result + (tel != null ? tel.hashCode() : 0);
    result = 31 * result + (address != null ? address.hashCode() : 0);
    return result;
  }

}
