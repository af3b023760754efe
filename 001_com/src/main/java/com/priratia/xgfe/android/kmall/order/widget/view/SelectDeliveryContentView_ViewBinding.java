/*
 * Binds SelectDeliveryContentView's fields to the views found by id under a source view, and
 * clears them again on unbind. Each constructor first asks PatchProxy whether it supports the call
 * with these arguments and, if so, dispatches it there; the two-argument constructor then returns
 * without binding. A binding can be unbound once.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.peacock.widget.button.PckButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.epoxy.SimplePagingRecyclerView;

public class SelectDeliveryContentView_ViewBinding implements Unbinder {
  /**
   * Static, so one value is shared by every instance; each constructor passes it to PatchProxy.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Held so unbind can clear the view's fields; set to null once unbound.
   */
  public SelectDeliveryContentView target;

  @UiThread
  public SelectDeliveryContentView_ViewBinding(SelectDeliveryContentView target) {
    // The view itself serves as the root that its children are looked up under.
    this(target, target);
    Object[] objArr = {target};
    ChangeQuickRedirect changeQuickRedirect = SelectDeliveryContentView_ViewBinding.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "568b6f25fb8e7f338b21c81b0457e270", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "568b6f25fb8e7f338b21c81b0457e270");
    }
  }

  @UiThread
  public SelectDeliveryContentView_ViewBinding(SelectDeliveryContentView target,
      View source) {
    Object[] objArr = {target, source};
    ChangeQuickRedirect changeQuickRedirect = SelectDeliveryContentView_ViewBinding.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a789a3248b140f81ff42e57cbd383ff4", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a789a3248b140f81ff42e57cbd383ff4");
      return;
    }
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view has another type; the string
    // names the field in that error.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", FontScaleTextView.class);
    target.signModeView = Utils.findRequiredViewAsType(source, R.id.sign_mode_view, "field 'signModeView'", SignModeView.class);
    target.lyTimeArea = Utils.findRequiredViewAsType(source, R.id.ly_time_area, "field 'lyTimeArea'", LinearLayout.class);
    target.rvDataList = Utils.findRequiredViewAsType(source, R.id.rv_data_list, "field 'rvDataList'", SimplePagingRecyclerView.class);
    target.rvTimeList = Utils.findRequiredViewAsType(source, R.id.rv_time_list, "field 'rvTimeList'", SimplePagingRecyclerView.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", PckButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeliveryContentView target = this.target;
    // The target is nulled right after this check, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view's references to its child views.
    target.tvTips = null;
    target.signModeView = null;
    target.lyTimeArea = null;
    target.rvDataList = null;
    target.rvTimeList = null;
    target.btConfirm = null;
  }
}
