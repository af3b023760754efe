/*
 * A response wrapper that carries a message and one address with a zip code in data.
 */
package com.meituan.hotel.android.hplus.mtAddress.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.sankuai.model.rpc.a;
import com.sankuai.pay.model.request.address.Address;

@Keep
public class AddressEditListResult extends a {

  public String message;

  public AddressV2 data;

  static {
    b.c(5112307845020647747L);
  }

  /**
   * Returns the stored AddressV2 typed as its base Address, so callers must cast to read the zip
   * code.
   */
  public Address getAddresses() {
    return data;
  }

  public void setAddresses(AddressV2 data) {
    this.data = data;
  }
}
