/*
 * Fills the view and resource fields of a MajorPropertyDescriptionLayout. Views are looked up by
 * id under source, and the color and pixel sizes are read from source's context. The one-argument
 * constructor uses the layout itself as source. After construction, the target's fields stay set:
 * unbind only drops this object's reference to the target and leaves the layout's fields
 * untouched.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MajorPropertyDescriptionLayout_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public MajorPropertyDescriptionLayout target;

  @UiThread
  public MajorPropertyDescriptionLayout_ViewBinding(MajorPropertyDescriptionLayout target) {
    // this(...) must be the first statement, so the patch check here runs only after the
    // two-argument constructor has already filled every field.
    this(target, target);
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "b1899cae2d6041a14eac1288905417e7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "b1899cae2d6041a14eac1288905417e7");
      return;
    }
  }

  @UiThread
  public MajorPropertyDescriptionLayout_ViewBinding(MajorPropertyDescriptionLayout target,
                                                    View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "4f607f212d96d0c3e91c7ba321b15251", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "4f607f212d96d0c3e91c7ba321b15251");
      return;
    }
    this.target = target;

    // Each lookup is required; the quoted field name identifies the failing field when its id is
    // absent under source.
    target.flMajor = Utils.findRequiredView(source, R.id.flMajor, "field 'flMajor'");
    target.llMajor = Utils.findRequiredViewAsType(source, R.id.llMajor, "field 'llMajor'", LinearLayout.class);
    target.icMajor = Utils.findRequiredViewAsType(source, R.id.icMajor, "field 'icMajor'", ImageView.class);
    target.flDescription = Utils.findRequiredView(source, R.id.flDescription, "field 'flDescription'");
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.icDescription = Utils.findRequiredViewAsType(source, R.id.icDescription, "field 'icDescription'", ImageView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // getColor and getDimensionPixelSize resolve the resources for the current context, with dp
    // dimensions converted to whole pixels.
    target.dividerColor = ContextCompat.getColor(context, R.color.color_fff1d6);
    target.tenPadding = res.getDimensionPixelSize(R.dimen.common_10_dp);
    target.fifteenPadding = res.getDimensionPixelSize(R.dimen.common_15_dp);
    target.onePadding = res.getDimensionPixelSize(R.dimen.common_1_dp);
    target.fivePadding = res.getDimensionPixelSize(R.dimen.common_5_dp);
  }

  @Override
  public void unbind() {
    this.target = null;
  }
}
