/*
 * Connects an AddressItem.Holder to its item view. The constructor fills the holder's four text
 * fields from the source view and sets a debouncing click listener on the whole view that calls
 * target.clickItem(). unbind clears the fields, removes that listener and drops both references,
 * and it throws if called a second time.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class AddressItem$Holder_ViewBinding implements Unbinder {
  private AddressItem.Holder target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View source;

  public AddressItem$Holder_ViewBinding(final AddressItem.Holder target, View source) {
    this.target = target;

    target.tvPOI = Utils.a(source, R.id.order_address_poi, "field 'tvPOI'", TextView.class);
    target.tvUser = Utils.a(source, R.id.order_address_user, "field 'tvUser'", TextView.class);
    target.tvTel = Utils.a(source, R.id.order_address_tel, "field 'tvTel'", TextView.class);
    target.tvAddress = Utils.a(source, R.id.order_address_detail, "field 'tvAddress'", TextView.class);
    this.source = source;
    // The listener is on the root item view, so a tap anywhere on the row calls clickItem.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickItem();
      }
    });
  }

  @Override
  public void unbind() {
    AddressItem.Holder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvPOI = null;
    target.tvUser = null;
    target.tvTel = null;
    target.tvAddress = null;

    // Removing the listener keeps later taps on a reused view from reaching the unbound holder.
    source.setOnClickListener(null);
    source = null;
  }
}
