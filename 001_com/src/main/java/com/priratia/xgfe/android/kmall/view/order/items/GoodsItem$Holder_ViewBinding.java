/*
 * Binds a GoodsItem.Holder. It finds the vConfirmOrderItemContainer LinearLayout under source and
 * stores it in container, where GoodsItem.bind adds ConfirmOrderItemView rows. unbind clears the
 * field and throws if called a second time.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class GoodsItem$Holder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect quickRedirect;
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings already cleared.
   */
  private GoodsItem.Holder target;

  public GoodsItem$Holder_ViewBinding(GoodsItem.Holder target, View source) {

    if (PatchProxy.isSupport(
        new Object[] {target, source},
        this,
        quickRedirect,
        false,
        "48f5313644a659bbaff82ee45c259a83",
        4611686018427387904L,
        new Class[] {GoodsItem.Holder.class, View.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {target, source},
          this,
          quickRedirect,
          false,
          "48f5313644a659bbaff82ee45c259a83",
          new Class[] {GoodsItem.Holder.class, View.class},
          void.class);
      return;
    }
    this.target = target;

    // Throws, naming the field, if the id is missing under source or is not a LinearLayout.
    target.container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vConfirmOrderItemContainer, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoodsItem.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
