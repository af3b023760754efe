/*
 * Binds the name and tips text views of SignModeItem.Holder to the item layout and makes the whole
 * source view clickable. A click on source passes through DebouncingOnClickListener and then goes
 * to the holder's clickItem. unbind clears the view fields, removes the listener and drops source.
 * It may run once after construction; a second call throws because target is already null.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

/**
 * Holder_ViewBinding.
 */
public class SignModeItem$Holder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SignModeItem.Holder target;

  /**
   * Kept so that unbind can remove the click listener set on this same view.
   */
  public View source;

  @UiThread
  public SignModeItem$Holder_ViewBinding(final SignModeItem.Holder target, View source) {
    Object[] objArr = new Object[]{target, source};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ea008d010513c71ab6b53cf1f9b6e3c0", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ea008d010513c71ab6b53cf1f9b6e3c0");
      return;
    }
    this.target = target;

    target.tvSignModeName = Utils.findRequiredViewAsType(source, R.id.tvSignModeName, "field 'tvSignModeName'",
        TextView.class);
    target.tvSignModeTips = Utils.findRequiredViewAsType(source, R.id.tvSignModeTips, "field 'tvSignModeTips'",
        TextView.class);
    this.source = source;
    // The listener captures the final target parameter, not this.target. It therefore keeps
    // calling the holder until unbind removes the listener.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignModeItem.Holder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvSignModeName = null;
    target.tvSignModeTips = null;

    // This must run before source is nulled, since it needs the view that received the listener.
    source.setOnClickListener(null);
    source = null;

  }
}
