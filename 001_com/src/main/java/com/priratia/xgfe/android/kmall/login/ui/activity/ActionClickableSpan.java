/*
 * A text span that runs an Action0 on each tap and draws its text in the color_73000000 resource
 * color with no link underline.
 */
package com.priratia.xgfe.android.kmall.login.ui.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

import rx.functions.Action0;

/**
 * 点击后执行回调的文本区间
 */
public class ActionClickableSpan extends ClickableSpan {
  /**
   * Patch hook checked at the top of the constructor and both overrides; when PatchProxy.isSupport
   * accepts it, the original body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.c(2256321674430100303L);
  }

  /**
   * Must be non-null because onClick calls it directly with no check.
   */
  @NonNull
  public Action0 action;

  /**
   * Used only to resolve the text color resource in updateDrawState, so it must remain usable for
   * as long as the span can be drawn.
   */
  @NonNull
  public Context context;

  public ActionClickableSpan(@NonNull Context context, @NonNull Action0 action) {
    Object[] os = {context, action};
    ChangeQuickRedirect changeQuickRedirect = ActionClickableSpan.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6470116)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6470116);
      return;
    }
    this.action = action;
    this.context = context;
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    Object[] os = {ds};
    ChangeQuickRedirect changeQuickRedirect = ActionClickableSpan.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15583125)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15583125);
      return;
    }
    // super applies the default link color and underline first; the two lines below then override
    // both, so the span uses the resource color and shows no underline.
    super.updateDrawState(ds);
    ds.setColor(context.getResources().getColor(R.color.color_73000000));
    ds.setUnderlineText(false);
  }

  @Override
  public void onClick(@NonNull View view) {
    Object[] os = {view};
    ChangeQuickRedirect changeQuickRedirect = ActionClickableSpan.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6759392)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6759392);
      return;
    }
    action.call();
  }
}
