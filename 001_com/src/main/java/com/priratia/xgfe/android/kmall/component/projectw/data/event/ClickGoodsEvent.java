/*
 * Marks a click on a product; BaseSpuEvent supplies the fields, timestamp and debug-build
 * validation, and this class only names the action.
 */
package com.priratia.xgfe.android.kmall.component.projectw.data.event;

import com.meituan.android.paladin.b;

public class ClickGoodsEvent extends BaseSpuEvent {
  static {
    b.c(9086322118018976927L);
  }

  public static final long serialVersionUID = 1L;

  public ClickGoodsEvent(Long csuId, String pageCid, String tabName) {
    super(csuId, pageCid, tabName);
  }

  @Override
  public String getDescription() {
    return "点击的商品行为";
  }
}
