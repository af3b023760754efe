/*
 * Connects a coupon row holder's view fields to the views in its layout and later disconnects
 * them. The constructor finds six required views by id under the source view and casts each one to
 * its field's type. unbind sets the same six fields to null and then drops the holder reference.
 */
package com.priratia.xgfe.android.kmall.view.user.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class MyCouponAdapter$CouponViewHolder_ViewBinding<T extends MyCouponAdapter.CouponViewHolder>
    implements Unbinder {
  protected T target;

  public MyCouponAdapter$CouponViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvContent'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvValidity'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvPrice'", TextView.class);
    target.ivIsValid = Utils.findRequiredViewAsType(source, R.id.ivIsValid, "field 'ivIsValid'", ImageView.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tvRmb, "field 'tvRmb'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because the reference was cleared by the first unbind, a second call throws here instead of
    // quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvContent = null;
    target.tvValidity = null;
    target.tvPrice = null;
    target.ivIsValid = null;
    target.tvRmb = null;

    this.target = null;
  }
}
