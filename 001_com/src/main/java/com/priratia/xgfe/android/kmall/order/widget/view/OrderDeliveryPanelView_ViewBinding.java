/*
 * Binds OrderDeliveryPanelView's annotated fields to its own child views and clears them again in
 * unbind. The one-argument constructor uses the view itself as the search root, since the panel's
 * layout is inflated directly into it. The two-argument constructor fills seven fields, each
 * lookup failing when its view is missing or of the wrong type. No listeners are attached, so
 * unbind only has to null the fields.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import butterknife.internal.Utils;

public class OrderDeliveryPanelView_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public OrderDeliveryPanelView target;

  @UiThread
  public OrderDeliveryPanelView_ViewBinding(OrderDeliveryPanelView target) {
    // The panel is both target and search root; binding runs inside this delegated call, before
    // the redirect check below.
    this(target, target);
    Object[] objArray = {target};
    ChangeQuickRedirect changeQuickRedirect = OrderDeliveryPanelView_ViewBinding.changeQuickRedirect;
    if (PatchProxy.isSupport(objArray, this, changeQuickRedirect, false,
            "09db6f67a0eaa91fa4ccfec48a05fb69", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArray, this, changeQuickRedirect, false,
                "09db6f67a0eaa91fa4ccfec48a05fb69");
        return;
    }
  }

  @UiThread
  public OrderDeliveryPanelView_ViewBinding(OrderDeliveryPanelView target, View source) {
    Object[] objArray = {target, source};
    ChangeQuickRedirect changeQuickRedirect = OrderDeliveryPanelView_ViewBinding.changeQuickRedirect;
    if (PatchProxy.isSupport(objArray, this, changeQuickRedirect, false,
            "f85617eac1f64c1691f1941ff84fc77a", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArray, this, changeQuickRedirect, false,
                "f85617eac1f64c1691f1941ff84fc77a");
        return;
    }
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not the given class, and
    // the description string names the field in that error.
    target.tvDeliveryTitleMsg = Utils.findRequiredViewAsType(source, R.id.tvDeliveryTitleMsg, "field 'tvDeliveryTitleMsg'", TextView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'tvDriverName'", TextView.class);
    target.tvDeliveryDistancePre = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDistancePre, "field 'tvDeliveryDistancePre'", TextView.class);
    target.tvDeliveryDistance = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDistance, "field 'tvDeliveryDistance'", TextView.class);
    target.tvDeliveryMsg = Utils.findRequiredViewAsType(source, R.id.tvDeliveryMsg, "field 'tvDeliveryMsg'", TextView.class);
    target.icClick = Utils.findRequiredViewAsType(source, R.id.icClick, "field 'icClick'", ImageView.class);
    // bg is bound as a plain View with no type check, because only its background is changed.
    target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDeliveryPanelView target = this.target;
    // target doubles as the bound flag, so calling unbind a second time throws instead of clearing
    // the fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so the guard above trips on any later call even though the fields
    // are nulled below.
    this.target = null;

    target.tvDeliveryTitleMsg = null;
    target.tvDriverName = null;
    target.tvDeliveryDistancePre = null;
    target.tvDeliveryDistance = null;
    target.tvDeliveryMsg = null;
    target.icClick = null;
    target.bg = null;

  }
}
