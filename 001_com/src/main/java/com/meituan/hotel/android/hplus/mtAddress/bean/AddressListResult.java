/*
 * A response wrapper that holds a message and a list of addresses with zip codes; getAddresses
 * returns the field as stored.
 */
package com.meituan.hotel.android.hplus.mtAddress.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.sankuai.model.rpc.a;

import java.util.List;

@Keep
public class AddressListResult extends a {

  public String message;

  public List<AddressV2> data;

  static {
    b.c(4218845722103187551L);
  }

  public List<AddressV2> getAddresses() {
    return data;
  }
}
