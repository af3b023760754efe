/*
 * Marks an add-to-cart action on a product; BaseSpuEvent supplies the fields, timestamp and
 * debug-build validation, and this class only names the action.
 */
package com.priratia.xgfe.android.kmall.component.projectw.data.event;

import com.meituan.android.paladin.b;

public class AddCartEvent extends BaseSpuEvent {
  static {
    b.c(-1581915804030746018L);
  }

  public static final long serialVersionUID = 1L;

  public AddCartEvent(Long csuId, String pageCid, String tabName) {
    super(csuId, pageCid, tabName);
  }

  @Override
  public String getDescription() {
    return "添加到购物车行为";
  }
}
