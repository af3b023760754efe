/*
 * Connects DeliveryTimeSelectDialog's annotated fields and its close button to views found in the
 * dialog's window, and undoes that in unbind. The two-argument constructor looks up the tab strip,
 * the container and the close image, failing when a required view is missing or has the wrong
 * type, and sends debounced taps on the close image to onClickClose. unbind clears those same
 * references and may succeed only once per binding.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class DeliveryTimeSelectDialog_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public DeliveryTimeSelectDialog target;

  public View imgClose;

  @UiThread
  public DeliveryTimeSelectDialog_ViewBinding(DeliveryTimeSelectDialog target) {
    // Binding runs inside this delegated call, before the redirect check below; the dialog's
    // window must already exist for getDecorView to be reached.
    this(target, target.getWindow().getDecorView());
    Object[] objArray = {target};
    ChangeQuickRedirect changeQuickRedirect = DeliveryTimeSelectDialog_ViewBinding.changeQuickRedirect;
    if (PatchProxy.isSupport(objArray, this, changeQuickRedirect, false,
            "3624fcb032fa2519476dd7728d4b5868", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArray, this, changeQuickRedirect, false,
                "3624fcb032fa2519476dd7728d4b5868");
        return;
    }
  }

  @UiThread
  public DeliveryTimeSelectDialog_ViewBinding(final DeliveryTimeSelectDialog target, View source) {
    Object[] objArray = {target, source};
    ChangeQuickRedirect changeQuickRedirect = DeliveryTimeSelectDialog_ViewBinding.changeQuickRedirect;
    if (PatchProxy.isSupport(objArray, this, changeQuickRedirect, false,
            "0d067f8ddf6490bc8a7b6ad6b4544ffc", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArray, this, changeQuickRedirect, false,
                "0d067f8ddf6490bc8a7b6ad6b4544ffc");
        return;
    }
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vContainer = Utils.findRequiredViewAsType(source, R.id.v_container, "field 'vContainer'", FrameLayout.class);
    // The description names the handler method, so a missing close view is reported in terms of
    // onClickClose.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClickClose'");
    imgClose = view;
    // DebouncingOnClickListener lets rapid repeated taps through as a single doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryTimeSelectDialog target = this.target;
    if (target == null) {
      // target doubles as the bound flag, so a second unbind fails here instead of clearing fields
      // twice.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tabLayout = null;
    target.vContainer = null;

    // The listener, which holds the dialog, is removed before the view reference is dropped.
    imgClose.setOnClickListener(null);
    imgClose = null;

  }
}
