/*
 * Binds TagView's flexLayout field from a root view and clears it again in unbind, which succeeds
 * once per binding. The one-argument constructor uses the TagView itself as the root, since its
 * own inflated children hold R.id.flexLayout.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class TagView_ViewBinding implements Unbinder {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Bound instance; unbind sets it to null, and that null is how a repeated unbind is detected.
   */
  private TagView target;

  public TagView_ViewBinding(TagView target) {
    this(target, target);
    // Because this(...) must run first, this patch check comes only after the field is already
    // bound, and with no return it cannot skip anything.
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "a9b6998769e07e607e7716c63c7a5251", 4611686018427387904L, new Class[]{TagView.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "a9b6998769e07e607e7716c63c7a5251", new Class[]{TagView.class}, Void.TYPE);
    }
  }

  public TagView_ViewBinding(TagView target, View view) {
    if (PatchProxy.isSupport(new Object[]{target, view}, this, changeQuickRedirect, false, "774f8749a4a374bd115720a34ca04aaf", 4611686018427387904L, new Class[]{TagView.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target, view}, this, changeQuickRedirect, false, "774f8749a4a374bd115720a34ca04aaf", new Class[]{TagView.class, View.class}, Void.TYPE);
      return;
    }

    this.target = target;

    // The lookup runs against view, which for the one-argument constructor is the TagView itself.
    target.flexLayout =butterknife.internal.b.a(view, R.id.flexLayout, "field 'flexLayout'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    TagView target = this.target;
    if (target == null) {
      // A second unbind throws instead of passing silently.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.flexLayout = null;
  }
}
