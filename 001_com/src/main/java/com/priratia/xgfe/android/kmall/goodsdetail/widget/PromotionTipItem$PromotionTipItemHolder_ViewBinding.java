/*
 * Binds the promotion-tip row: the constructor finds the tip TextView by id and stores it in the
 * holder, and unbind clears that field. unbind works only once and throws if called again after
 * target has been cleared.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class PromotionTipItem$PromotionTipItemHolder_ViewBinding implements Unbinder {
  public PromotionTipItem.PromotionTipItemHolder target;

  @UiThread
  public PromotionTipItem$PromotionTipItemHolder_ViewBinding(PromotionTipItem.PromotionTipItemHolder target, View source) {
    // If PatchProxy takes this call, the lookup is skipped and target keeps its default null.
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "cfcd96ae7015f720dc64d4d743f4d1ee", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "cfcd96ae7015f720dc64d4d743f4d1ee");
      return;
    }
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a wrong
    // layout fails at binding time.
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tv_promotion_tip, "field 'tipText'", TextView.class);
  }

  @Override
  public void unbind() {
  PromotionTipItem.PromotionTipItemHolder target = this.target;
  if (target == null) throw new IllegalStateException("Bindings already cleared.");
  this.target = null;

  target.tipText = null;
}
  public static ChangeQuickRedirect changeQuickRedirect;
}
