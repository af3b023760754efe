/*
 * Marks a visit to a product detail page; BaseSpuEvent supplies the fields, timestamp and
 * debug-build validation, while this class only names the action.
 */
package com.priratia.xgfe.android.kmall.component.projectw.data.event;

import com.meituan.android.paladin.b;

public class ViewGoodsDetailEvent extends BaseSpuEvent {
  static {
    b.c(16488131674875082L);
  }

  public static final long serialVersionUID = 1L;

  public ViewGoodsDetailEvent(Long csuId, String pageCid, String tabName) {
    super(csuId, pageCid, tabName);
  }

  @Override
  public String getDescription() {
    return "浏览的商品详情页行为";
  }
}
