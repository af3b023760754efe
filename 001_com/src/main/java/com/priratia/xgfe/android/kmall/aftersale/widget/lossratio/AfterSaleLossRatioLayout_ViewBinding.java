/*
 * Binds and unbinds the two TextView fields of AfterSaleLossRatioLayout, using the layout itself
 * as the view tree to search.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.lossratio;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AfterSaleLossRatioLayout_ViewBinding implements Unbinder {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * This field is held only until unbind, which clears it so that a second unbind call does
   * nothing.
   */
  public AfterSaleLossRatioLayout target;

  @UiThread
  public AfterSaleLossRatioLayout_ViewBinding(AfterSaleLossRatioLayout target) {
    this(target, target);
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "");
      return;
    }
  }

  /**
   * Each lookup uses findRequiredViewAsType, which fails when the id is absent or is not a
   * TextView; the quoted field name identifies the field in that failure.
   */
  @UiThread
  public AfterSaleLossRatioLayout_ViewBinding(AfterSaleLossRatioLayout target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "");
      return;
    }
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  /**
   * Nulls both view fields, so the layout no longer references its children after unbinding.
   */
  @Override
  public void unbind() {
    AfterSaleLossRatioLayout target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
  }

}
