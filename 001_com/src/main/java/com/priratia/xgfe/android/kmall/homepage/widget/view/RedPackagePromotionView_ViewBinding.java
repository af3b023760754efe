/*
 * Generated view binding for RedPackagePromotionView: the constructor looks up five TextViews by
 * resource id inside a source view and stores them in the target's fields, and unbind clears those
 * fields again. A binding is used once: construct it, then call unbind a single time, because a
 * second unbind finds target already null and throws. Each method first asks PatchProxy whether a
 * patch is registered through changeQuickRedirect and, if so, forwards the call there.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class RedPackagePromotionView_ViewBinding implements Unbinder {

  /**
   * 热修复
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Non-null while the views are bound; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  public RedPackagePromotionView target;

  @UiThread
  public RedPackagePromotionView_ViewBinding(RedPackagePromotionView target) {
    // The target view itself serves as the root to search for the child ids.
    this(target, target);
    // This check runs only after the two-argument constructor has finished binding, so a patch
    // dispatched here runs in addition to that binding, not instead of it.
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "5d31fda4a599f7e052667c84664234c2", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "5d31fda4a599f7e052667c84664234c2");
    }
  }

  @UiThread
  public RedPackagePromotionView_ViewBinding(RedPackagePromotionView target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "89b4f0a93934ed49955e268ae81ca561", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "89b4f0a93934ed49955e268ae81ca561");
      return;
    }
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source, and the quoted text names
    // the field in that error.
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTV'", TextView.class);
    target.promotionTagTV = Utils.findRequiredViewAsType(source, R.id.tv_promotion_tag, "field 'promotionTagTV'", TextView.class);
    target.promotionNameTV = Utils.findRequiredViewAsType(source, R.id.tv_promotion_name, "field 'promotionNameTV'", TextView.class);
    target.promotionDescTV = Utils.findRequiredViewAsType(source, R.id.tv_promotion_desc, "field 'promotionDescTV'", TextView.class);
    target.toUseTV = Utils.findRequiredViewAsType(source, R.id.tv_to_use, "field 'toUseTV'", TextView.class);
  }

  @Override
  public void unbind() {
    RedPackagePromotionView target = this.target;
    // Second and later calls end here with an exception.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Dropping the references lets the bound views be released along with the layout.
    target.priceTV = null;
    target.promotionTagTV = null;
    target.promotionNameTV = null;
    target.promotionDescTV = null;
    target.toUseTV = null;
  }
}
