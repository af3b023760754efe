/*
 * Binds TimeSelectorDialog's fields to views found in an inflated layout and routes clicks on the
 * close view to dismiss(); unbind() undoes both, and only once.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class TimeSelectorDialog_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public TimeSelectorDialog target;

  /**
   * Kept separately so unbind() can still remove the click listener after the target's fields are
   * nulled.
   */
  public View closeView;

  @UiThread
  public TimeSelectorDialog_ViewBinding(final TimeSelectorDialog target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "2477cefa1f91612e7f31a6ad72c1ada3", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "2477cefa1f91612e7f31a6ad72c1ada3");
      return;
    }
    this.target = target;

    View view;
    // findRequiredView fails, naming the quoted field, when source has no view with this id.
    view = Utils.findRequiredView(source, R.id.time_dialog_close, "field 'btnClose' and method 'dismiss'");
    target.btnClose = view;
    closeView = view;
    // The debouncing listener drops clicks that arrive before the main thread has handled the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
    target.boxDateTime = Utils.findRequiredView(source, R.id.box_date_time, "field 'boxDateTime'");
    target.dateListView = Utils.findRequiredViewAsType(source, R.id.time_dialog_date_list, "field 'dateListView'", EpoxyRecyclerView.class);
    target.timeListView = Utils.findRequiredViewAsType(source, R.id.time_dialog_list, "field 'timeListView'", EpoxyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeSelectorDialog target = this.target;
    // A second unbind() throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.boxDateTime = null;
    target.dateListView = null;
    target.timeListView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
