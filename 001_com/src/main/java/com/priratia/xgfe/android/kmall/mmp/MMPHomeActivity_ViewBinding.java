/*
 * Binds four view fields and three string fields of a MMPHomeActivity from a root view, and
 * unbind() clears the view fields again. Each view lookup is required: a missing id or a view of
 * the wrong type throws, and the exception message names the field. unbind() may run only once
 * after binding, because a second call throws IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.mmp;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.gray.NeedGrayFrameLayout;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.StopOrderNoticeView;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeBottomTabLayout;
import com.priratia.xgfe.android.kmall.utils.widget.FakeStatusBar;

public class MMPHomeActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  private MMPHomeActivity target;

  public MMPHomeActivity_ViewBinding(MMPHomeActivity target) {
    // A Java constructor must call this(...) first. As a result, binding against the window's
    // decor view has already run before this PatchProxy check.
    this(target, target.getWindow().getDecorView());
    if (PatchProxy.isSupport(new Object[] {target}, this, changeQuickRedirect, false, "54987bba6866befad0c6ac12de96c684", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {target}, this, changeQuickRedirect, false, "54987bba6866befad0c6ac12de96c684");
    }
  }

  public MMPHomeActivity_ViewBinding(MMPHomeActivity target, View source) {
    if (PatchProxy.isSupport(new Object[] {target, source}, this, changeQuickRedirect, false, "c4454c72803d6050cd4329c0abfb4e16", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {target, source}, this, changeQuickRedirect, false, "c4454c72803d6050cd4329c0abfb4e16");
    } else {
      this.target = target;

      target.fakeStatusBar = Utils.findRequiredViewAsType(source, R.id.fake_status_Bar, "field 'fakeStatusBar'", FakeStatusBar.class);
      target.bottomTabLayout = Utils.findRequiredViewAsType(source, R.id.bottomTabLayout, "field 'bottomTabLayout'", HomeBottomTabLayout.class);
      target.popupContainer = Utils.findRequiredViewAsType(source, R.id.main_popup_container, "field 'popupContainer'", NeedGrayFrameLayout.class);
      target.stopOrderNoticeView = Utils.findRequiredViewAsType(source, R.id.vStopOrderNotice, "field 'stopOrderNoticeView'", StopOrderNoticeView.class);

      // The strings come from the resources of the source view's context.
      Context context = source.getContext();
      Resources res = context.getResources();
      target.mmpHomeErrorTitle = res.getString(R.string.str_mmp_home_error_title);
      target.exit = res.getString(R.string.str_exit);
      target.cancel = res.getString(R.string.cancel2);
    }
  }

  @Override
  public void unbind() {
    MMPHomeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first so that a second unbind() hits the check above. The three string
    // fields bound from resources are left set.
    this.target = null;
    target.fakeStatusBar = null;
    target.bottomTabLayout = null;
    target.popupContainer = null;
    target.stopOrderNoticeView = null;
  }
}
