/*
 * Attaches a ConfirmOrderDeliveryTimeItem.DeliveryTimeHolder to one inflated row. The constructor
 * looks up each required view by id and stores it on the holder. It also routes taps on the row
 * container to the holder's click method. unbind reverses both steps, so it must come after
 * construction and can run only once per binding.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public class ConfirmOrderDeliveryTimeItem$DeliveryTimeHolder_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  public ConfirmOrderDeliveryTimeItem.DeliveryTimeHolder holder;

  public View containerView;

  @UiThread
  public ConfirmOrderDeliveryTimeItem$DeliveryTimeHolder_ViewBinding(
      final ConfirmOrderDeliveryTimeItem.DeliveryTimeHolder target,
      View view) {

    this.holder = target;

    // findRequiredViewAsType throws if the id is absent from the view tree or the view is not of
    // the given class, so a layout missing any of these ids fails at bind time, not later; the
    // quoted field name is used in that error message.
    target.lyTopMessage = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ly_top_message, "field 'lyTopMessage'", LinearLayout.class);
    target.tvTopMessage = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_top_message, "field 'tvTopMessage'", FontScaleTextView.class);
    target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", FontScaleTextView.class);
    target.lyTagArea = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ly_tag_area, "field 'lyTagArea'", LinearLayout.class);
    target.tvReduceFlag = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_reduce_flag, "field 'tvReduceFlag'", FontScaleTextView.class);
    target.ivProductIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_product_icon, "field 'ivProductIcon'", ImageView.class);
    target.tvDeliveryTime = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_delivery_time, "field 'tvDeliveryTime'", FontScaleTextView.class);
    target.tvSignMode = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_sign_mode, "field 'tvSignMode'", FontScaleTextView.class);

    // Kept in a field so unbind can detach the click listener from the same view.
    containerView = butterknife.internal.Utils.findRequiredView(view, R.id.rl_container, "method 'click'");
    // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap reaches
    // target.click once.
    containerView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {

    ConfirmOrderDeliveryTimeItem.DeliveryTimeHolder target = this.holder;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared before the fields, so a second unbind call fails at the null check above.
    this.holder = null;

    target.lyTopMessage = null;
    target.tvTopMessage = null;
    target.tvTitle = null;
    target.lyTagArea = null;
    target.tvReduceFlag = null;
    target.ivProductIcon = null;
    target.tvDeliveryTime = null;
    target.tvSignMode = null;

    // Detaching the listener drops the anonymous listener, which captures target, so the view no
    // longer keeps the holder reachable.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
