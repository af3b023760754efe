/*
 * Binds the activity's five view fields (back, title, loading view, list and submit button) to
 * views found by id, and nulls them on unbind. The one-argument constructor searches the window's
 * decor view, so it needs the content view set first, as onCreate does before ButterKnife.bind.
 */
package com.priratia.xgfe.android.kmall.view.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;

public class OrderCancelReasonActivity_ViewBinding implements Unbinder {
  private OrderCancelReasonActivity target;

  @UiThread
  public OrderCancelReasonActivity_ViewBinding(OrderCancelReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCancelReasonActivity_ViewBinding(OrderCancelReasonActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the layout lacks that id or the
    // view has another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", KMallLoadingView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCancelReasonActivity target = this.target;
    // Unbinding twice throws because the first call drops the target; after that, the view fields
    // on the activity are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.loadingView = null;
    target.recyclerView = null;
    target.submit = null;
  }
}
