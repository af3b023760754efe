/*
 * Connects an ActivityItem.Holder to the views of its layout and later releases them. The
 * constructor fills the holder's layout field and its three-image array from the source view.
 * unbind clears both fields and may run only once per binding.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ActivityItem$Holder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Holder being bound; it becomes null after unbind, which is how a second unbind is detected.
   */
  private ActivityItem.Holder target;

  public ActivityItem$Holder_ViewBinding(ActivityItem.Holder target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "6c3437943d0bc167fbb2baa80637611b", 4611686018427387904L, new Class[]{ActivityItem.Holder.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "6c3437943d0bc167fbb2baa80637611b", new Class[]{ActivityItem.Holder.class, View.class}, Void.TYPE);
      return;
    }
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has a
    // different type, so a layout mismatch shows up at bind time.
    target.activityLayout =
        Utils.findRequiredViewAsType(source, R.id.activity_layout, "field 'activityLayout'", LinearLayout.class);
    // Array order follows ids 3_1, 3_2, 3_3, which is the order bindGridImages uses to assign
    // activities to images.
    target.salesThreeGridImages = Utils.arrayOf(new ImageView[] {
        Utils.findRequiredViewAsType(source, R.id.sales_product3_1, "field 'salesThreeGridImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.sales_product3_2, "field 'salesThreeGridImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.sales_product3_3, "field 'salesThreeGridImages'", ImageView.class) });
  }

  @Override public void unbind() {
    ActivityItem.Holder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityLayout = null;
    target.salesThreeGridImages = null;
  }
}
