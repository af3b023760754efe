/*
 * Attaches a ConfirmOrderDescriptionItem.Holder to one row by looking up its single TextView.
 * unbind releases that view, and a second call throws because the holder reference is already
 * null.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priratia.xgfe.android.kmall.R;

public class ConfirmOrderDescriptionItem$Holder_ViewBinding implements Unbinder {

  public ConfirmOrderDescriptionItem.Holder holder;

  @UiThread
  public ConfirmOrderDescriptionItem$Holder_ViewBinding(final ConfirmOrderDescriptionItem.Holder target,
      View view) {

    this.holder = target;

    // This throws if tv_description is missing from the row or is not a TextView.
    target.tvDescription = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {

    ConfirmOrderDescriptionItem.Holder target = this.holder;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.holder = null;

    target.tvDescription = null;

  }
}
