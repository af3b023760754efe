/*
 * Connects a CouponItem.Holder to its item view. The constructor fills the holder's eight view
 * fields from views under source, then sends clicks on the root view to holder.click through a
 * debouncing listener. unbind undoes all of it.
 */
package com.priratia.xgfe.android.kmall.view.user.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;

public class CouponItem$Holder_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the fields of the same holder that the constructor filled;
   * unbind sets it to null last.
   */
  private CouponItem.Holder holder;

  /**
   * Kept only because its click listener has to be removed again in unbind.
   */
  private View rootView;

  public CouponItem$Holder_ViewBinding(final CouponItem.Holder holder, View source) {
    this.holder = holder;

    holder.tvName = Utils.a(source, R.id.tvTitle, "field 'tvName'", TextView.class);
    holder.tvTime = Utils.a(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    holder.tvLabel = Utils.a(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    holder.rmbView = Utils.a(source, R.id.rmbView, "field 'rmbView'", RmbView.class);
    holder.tvDes = Utils.a(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    holder.tvContent = Utils.a(source, R.id.content, "field 'tvContent'", TextView.class);
    holder.tvToUse = Utils.a(source, R.id.toUse, "field 'tvToUse'", TextView.class);
    holder.toUseIcon = Utils.a(source, R.id.toUseIcon, "field 'toUseIcon'", ImageView.class);
    // The description string names the method this view feeds, and ButterKnife uses it in the
    // error it throws when the view is missing from the layout.
    rootView = Utils.findRequiredView(source, R.id.root, "method 'click'");
    // The debouncing listener ignores a click that comes right after another one, so quick
    // repeated taps reach holder.click only once.
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    holder.tvName = null;
    holder.tvTime = null;
    holder.tvLabel = null;
    holder.rmbView = null;
    holder.tvDes = null;
    holder.tvContent = null;
    holder.tvToUse = null;
    holder.toUseIcon = null;

    // The listener is removed before the reference is dropped, so the recycled view no longer
    // points back at the holder.
    rootView.setOnClickListener(null);
    rootView = null;
    holder = null;


  }
}
