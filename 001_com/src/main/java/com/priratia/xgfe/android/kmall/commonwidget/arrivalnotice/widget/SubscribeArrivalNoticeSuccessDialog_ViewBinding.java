/*
 * A ButterKnife binder that looks up the dialog's three text views by id and stores them in its
 * public fields; unbind clears those fields.
 */
package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class SubscribeArrivalNoticeSuccessDialog_ViewBinding implements Unbinder {
  public SubscribeArrivalNoticeSuccessDialog target;

  @UiThread public SubscribeArrivalNoticeSuccessDialog_ViewBinding(
      SubscribeArrivalNoticeSuccessDialog target) {
    // Uses the dialog window's decor view as the root of the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeArrivalNoticeSuccessDialog_ViewBinding(SubscribeArrivalNoticeSuccessDialog target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or has another type; the string names
    // the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'",
        TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'",
        TextView.class);
    target.tvKnown = Utils.findRequiredViewAsType(source, R.id.tvKnown, "field 'tvKnown'",
        TextView.class);
  }

  @Override
  public void unbind() {
    SubscribeArrivalNoticeSuccessDialog target = this.target;
    // Clearing target first means a second call to unbind does nothing.
    this.target = null;
    if (target != null) {
      target.tvTitle = null;
      target.tvMessage = null;
      target.tvKnown = null;
    }
  }

}
