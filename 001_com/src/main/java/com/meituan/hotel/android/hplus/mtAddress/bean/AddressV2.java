/*
 * An address extended with a zip code field, which getZipcode and setZipcode read and write
 * directly.
 */
package com.meituan.hotel.android.hplus.mtAddress.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.sankuai.pay.model.request.address.Address;

@Keep
public class AddressV2 extends Address {

  // 用于获取邮编
  public String zipCode;

  static {
    b.c(-6567874842614909557L);
  }

  public String getZipcode() {
    return zipCode;
  }

  public void setZipcode(String zipCode) {
    this.zipCode = zipCode;
  }
}
