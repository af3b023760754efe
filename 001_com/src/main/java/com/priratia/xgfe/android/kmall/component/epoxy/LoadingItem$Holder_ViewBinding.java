/*
 * Binds LoadingItem.Holder fields to the views of an inflated row: the constructor looks up the
 * progress bar and the text view by ID and assigns them, and unbind clears them again.
 */
package com.priratia.xgfe.android.kmall.component.epoxy;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class LoadingItem$Holder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public LoadingItem.Holder target;

  @UiThread
  public LoadingItem$Holder_ViewBinding(LoadingItem.Holder target, View source) {
    Object[] objArr = {target, source};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ea641d55c1905fc69515bbf142eb99e2", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ea641d55c1905fc69515bbf142eb99e2");
      return;
    }
    // Kept so that unbind can later null out the same holder's fields.
    this.target = target;
    // The quoted field name only labels the error raised when the lookup fails.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_more, "field 'progressBar'", ProgressBar.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadingItem.Holder target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.progressBar = null;
    target.tvMore = null;
  }
}
