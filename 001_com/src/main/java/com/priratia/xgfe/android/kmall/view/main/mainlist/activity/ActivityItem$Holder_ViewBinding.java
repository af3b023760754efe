/*
 * Wires an ActivityItem.Holder to its row view. The constructor stores the target and assigns
 * activityLayout and salesThreeGridImages from lookups on ids activity_layout and sales_product3_1
 * to sales_product3_3, and unbind clears both fields.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ActivityItem$Holder_ViewBinding implements Unbinder {
  // Robust hot-patch redirect
  public static ChangeQuickRedirect changeQuickRedirect;
  private ActivityItem.Holder target;

  public ActivityItem$Holder_ViewBinding(ActivityItem.Holder target, View source) {
    // If a Robust patch is registered, the call goes to accessDispatch and returns without
    // touching target or the holder.
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false,
        "915e0a90f09b4c55409292e31b498dd8", 4611686018427387904L,
        new Class[]{ActivityItem.Holder.class, View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false,
          "915e0a90f09b4c55409292e31b498dd8", new Class[]{ActivityItem.Holder.class, View.class}, void.class);
      return;
    }
    this.target = target;

    target.activityLayout = Utils.a(source, R.id.activity_layout, "field 'activityLayout'", LinearLayout.class);
    // Each of the three lookups carries the same field description, 'salesThreeGridImages', for
    // its error message.
    target.salesThreeGridImages = Utils.a(Utils.a(source, R.id.sales_product3_1, "field 'salesThreeGridImages'", ImageView.class), Utils.a(source, R.id.sales_product3_2, "field 'salesThreeGridImages'", ImageView.class), Utils.a(source, R.id.sales_product3_3, "field 'salesThreeGridImages'", ImageView.class));
  }

  @Override
  public void unbind() {
    ActivityItem.Holder target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityLayout = null;
    target.salesThreeGridImages = null;
  }
}
