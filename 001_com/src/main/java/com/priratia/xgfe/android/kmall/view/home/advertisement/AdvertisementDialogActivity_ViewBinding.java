/*
 * Binds the close button and advertisement image of an AdvertisementDialogActivity to its fields
 * and clears them on unbind. The one-argument constructor searches the window decor view. The
 * two-argument constructor does the lookups and records the activity, so unbind can null the same
 * fields once. As elsewhere, a PatchProxy check comes first in each method.
 */
package com.priratia.xgfe.android.kmall.view.home.advertisement;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AdvertisementDialogActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect quickRedirect;
  private AdvertisementDialogActivity target;

  public AdvertisementDialogActivity_ViewBinding(AdvertisementDialogActivity target) {
    // this(...) must be first, so the patch check here runs only after the views are bound.
    this(target, target.getWindow().getDecorView());
    if (PatchProxy.isSupport(new Object[]{target}, this, quickRedirect, false, "ba856d92add8fca6733973f686949666", 4611686018427387904L, new Class[]{AdvertisementDialogActivity.class}, void.class)) {
		PatchProxy.accessDispatch(new Object[]{target}, this, quickRedirect, false, "ba856d92add8fca6733973f686949666", new Class[]{AdvertisementDialogActivity.class}, void.class);
	}
  }

  public AdvertisementDialogActivity_ViewBinding(AdvertisementDialogActivity target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, quickRedirect, false, "d18ab2cd20043e050907b68491d3c653", 4611686018427387904L, new Class[]{AdvertisementDialogActivity.class, View.class}, void.class)) {
		PatchProxy.accessDispatch(new Object[]{target, source}, this, quickRedirect, false, "d18ab2cd20043e050907b68491d3c653", new Class[]{AdvertisementDialogActivity.class, View.class}, void.class);
		// When patched, the constructor returns before target is set, so it stays null.
		return;
	}
    this.target = target;

    // The ids match the @BindView ids on the activity's fields; a missing view or a wrong class
    // throws.
    target.ivClose = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.ivAD = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'ivAD'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdvertisementDialogActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.ivClose = null;
    target.ivAD = null;
  }

}
