/*
 * Binds the delivery bill preview screen's views into fields of a DeliveryBillPreviewActivity and
 * clears them again on unbind(). The one-argument constructor searches the activity window's decor
 * view and hands it to the two-argument constructor, which stores the target and fills the six
 * fields. unbind() must come after binding and releases both the fields and the reference to the
 * activity.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class DeliveryBillPreviewActivity_ViewBinding implements Unbinder {

  public static ChangeQuickRedirect changeQuickRedirect;

  private DeliveryBillPreviewActivity target;

  /**
   * The delegated constructor runs first, so the views are already bound by the time the patch
   * guard below is checked.
   */
  public DeliveryBillPreviewActivity_ViewBinding(DeliveryBillPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "f53937e22ff6a9c4d40b9ba2b8fcd9fb", 4611686018427387904L, new Class[]{DeliveryBillPreviewActivity.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "f53937e22ff6a9c4d40b9ba2b8fcd9fb", new Class[]{DeliveryBillPreviewActivity.class}, Void.TYPE);
    }
  }

  public DeliveryBillPreviewActivity_ViewBinding(DeliveryBillPreviewActivity target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "8dbe8e40e2098e45e37a766dec861d10", 4611686018427387904L, new Class[]{DeliveryBillPreviewActivity.class, View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "8dbe8e40e2098e45e37a766dec861d10", new Class[]{DeliveryBillPreviewActivity.class, View.class}, Void.TYPE);
      return;
    }
    // The target is kept only so that unbind() can later reach the same activity and clear its
    // fields.
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // source, so the layout must contain every one of these ids.
    target.imgBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.imgCover = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'imgCover'", ImageView.class);
    target.imgPhoto = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
    // The three layout containers are bound as plain View, with no cast.
    target.vSaveLocalLayout = butterknife.internal.Utils.findRequiredView(source, R.id.vSaveLocalLayout, "field 'vSaveLocalLayout'");
    target.vShareToWeChatLayout = butterknife.internal.Utils.findRequiredView(source, R.id.vShareToWeChatLayout, "field 'vShareToWeChatLayout'");
    target.vShareToQQLayout = butterknife.internal.Utils.findRequiredView(source, R.id.vShareToQQLayout, "field 'vShareToQQLayout'");
  }

  @Override
  public void unbind() {
    DeliveryBillPreviewActivity target = this.target;
    // A second call to unbind() finds target already null and returns without doing anything.
    if (target == null) {
      return;
    }
    // The reference is dropped before the fields are nulled, so a nested call sees null and stops.
    this.target = null;

    target.imgBack = null;
    target.imgCover = null;
    target.imgPhoto = null;
    target.vSaveLocalLayout = null;
    target.vShareToWeChatLayout = null;
    target.vShareToQQLayout = null;
  }
}
