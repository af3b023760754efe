/*
 * ButterKnife binding for TimeCounterViewBase. The constructor looks up the five digit and
 * separator TextViews by id in the source view and stores them on the target, and unbind clears
 * those fields.
 */
package com.priratia.xgfe.android.kmall.commonwidget.timecounter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class TimeCounterViewBase_ViewBinding implements Unbinder {
  public TimeCounterViewBase target;

  @UiThread
  public TimeCounterViewBase_ViewBinding(TimeCounterViewBase target) {
    // The view itself is the source, so ids are searched among its own inflated children.
    this(target, target);
  }

  @UiThread
  public TimeCounterViewBase_ViewBinding(TimeCounterViewBase target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or is not a TextView, so every subclass
    // layout must contain all five ids.
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.vHour, "field 'tvHour'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.vMin, "field 'tvMin'", TextView.class);
    target.tvSec = Utils.findRequiredViewAsType(source, R.id.vSec, "field 'tvSec'", TextView.class);
    target.tvSymbol1 = Utils.findRequiredViewAsType(source, R.id.vSymbol1, "field 'tvSymbol1'", TextView.class);
    target.tvSymbol2 = Utils.findRequiredViewAsType(source, R.id.vSymbol2, "field 'tvSymbol2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeCounterViewBase target = this.target;
    // target is nulled on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHour = null;
    target.tvMin = null;
    target.tvSec = null;
    target.tvSymbol1 = null;
    target.tvSymbol2 = null;
  }
}
