/*
 * Binds GuideActivity's guidePageView field from a root view and clears it in unbind, which
 * succeeds once per binding. The one-argument constructor searches from the window's decor view,
 * so any view in the activity's content can be found.
 */
package com.priratia.xgfe.android.kmall.view.guide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.module.view.GuidePageView;

public class GuideActivity_ViewBinding implements Unbinder {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    // The decor view is the window's top view, so the lookup covers the layout set by
    // setContentView; this constructor must therefore run after setContentView.
    this(target, target.getWindow().getDecorView());
    // Because this(...) runs first, this patch check happens after guidePageView is already bound
    // and cannot skip that work.
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "a007a1ef2c3a2e02d6642b1e838de339", 4611686018427387904L, new Class[]{GuideActivity.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "a007a1ef2c3a2e02d6642b1e838de339", new Class[]{GuideActivity.class}, Void.TYPE);
    }
  }

  public GuideActivity_ViewBinding(GuideActivity target, View view) {
    if (PatchProxy.isSupport(new Object[]{target, view}, this, changeQuickRedirect, false, "5cd725dc28e1b2860c89ebd6b2e4809e", 4611686018427387904L, new Class[]{GuideActivity.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target, view}, this, changeQuickRedirect, false, "5cd725dc28e1b2860c89ebd6b2e4809e", new Class[]{GuideActivity.class, View.class}, Void.TYPE);
      return;
    }

    this.target = target;

    // The view is looked up by R.id.guideViewPager starting from the given root view.
    target.guidePageView =b.a(view, R.id.guideViewPager, "field 'guidePageView'", GuidePageView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Only the activity's field is cleared; the pager view itself is left as it is.
    target.guidePageView = null;
  }
}
