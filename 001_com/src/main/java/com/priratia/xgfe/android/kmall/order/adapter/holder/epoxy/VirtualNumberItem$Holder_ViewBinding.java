/*
 * Binds the four views of a VirtualNumberItem.Holder by looking each one up by resource id inside
 * the given source view and casting it to the field's type. The constructor fills the holder's
 * fields, and unbind later clears them so the holder no longer points at those views.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.peacock.widget.switcher.PckSwitch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class VirtualNumberItem$Holder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public VirtualNumberItem.Holder target;

  @UiThread
  public VirtualNumberItem$Holder_ViewBinding(VirtualNumberItem.Holder target, View source) {
    // When changeQuickRedirect routes this constructor elsewhere, accessDispatch runs that
    // replacement and nothing below executes, so target and the view fields stay unset.
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "f6d2ec6da876c65b29d5af45171c1db7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "f6d2ec6da876c65b29d5af45171c1db7");
      return;
    }
    // target is kept so that unbind clears the same holder that was filled here.
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view has another type,
    // and the quoted field name goes into that failure message.
    target.ivTel = Utils.findRequiredViewAsType(source, R.id.iv_tel, "field 'ivTel'", ImageView.class);
    target.ivShowDetail = Utils.findRequiredViewAsType(source, R.id.iv_show_detail, "field 'ivShowDetail'", ImageView.class);
    target.vSwitch = Utils.findRequiredViewAsType(source, R.id.v_switch, "field 'vSwitch'", PckSwitch.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

    @Override
    public void unbind() {
        VirtualNumberItem.Holder target = this.target;
        // A second unbind finds target already null and returns, so unbinding twice does nothing.
        if (target == null) {
            return;
        }
        this.target = null;

        target.ivTel = null;
        target.ivShowDetail = null;
        target.vSwitch = null;
        target.tvTip = null;
    }
}
