/*
 * The result of deleting an address, where success is judged from the deleted field alone.
 */
package com.meituan.hotel.android.hplus.mtAddress.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.sankuai.model.rpc.a;

@Keep
public class DeleteAddressResult extends a {

  /**
   * 0成功 其他失败
   */
  public int deleted;
  public String message;

  static {
    b.c(5222013645531306662L);
  }

  public DeleteAddressResult() {
    // Starts at 1, so an object whose deleted is never set reports failure.
    deleted = 1;
  }

  @Override
  public boolean isOk() {
    // True only for 0; every other value counts as failure.
    return deleted == 0;
  }
}
